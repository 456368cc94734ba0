/*
 * Weex video component built on a JZVideoPlayerStandard that fills its parent. The player's state
 * listener turns playing, pause, error and auto-complete states into Weex events, but only those
 * the page has bound. An accelerometer listener drives automatic fullscreen. The src property sets
 * the player's URL and grabs a thumbnail frame on a background AsyncTask; autoPlay starts
 * playback. Activity resume and pause re-register or unregister the sensor listener and resume or
 * pause playback through JZVideoPlayer's static helpers; destroy unregisters the listener.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.branoro.ai.toshiba.util.HelperLog;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放组件
 */
@Component(lazyload = false)
public class MSmartVideoView extends WXComponent<JZVideoPlayerStandard> {
    public MSmartVideoView(WXSDKInstance instance, WXVContainer parent, String type, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, type, lazy, basicComponentData);
    }

    public MSmartVideoView(WXSDKInstance instance, WXVContainer parent, boolean lazy, BasicComponentData basicComponentData) {
        super(instance, parent, lazy, basicComponentData);
    }

    public MSmartVideoView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public MSmartVideoView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    /**
     * The same player is returned as the host view; setSrc and setAutoPlay call it directly, so
     * they rely on initComponentHostView having run first.
     */
    private JZVideoPlayerStandard mJzPlayer;


    /**
     * Created lazily in initComponentHostView and shared by the resume, pause and destroy
     * handlers.
     */
    SensorManager mSensorManager;
    JZVideoPlayer.JZAutoFullscreenListener mSensorEventListener;

    @Override
    protected JZVideoPlayerStandard initComponentHostView(Context context) {
        mJzPlayer = new JZVideoPlayerStandard(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mJzPlayer.setLayoutParams(layoutParams);
        mJzPlayer.setStateListener(new JZVideoPlayer.StateListener() {
            @Override
            public void onStatePlaying() {
                // Events are fired only when bound: start sends "play", pause sends "pause", and
                // both fail and finish send "stop" as playStatus.
                if (getEvents().contains("start")) {
                    MSmartVideoView.this.notify("start", "play");
                }

            }

            @Override
            public void onStatePause() {
                if (getEvents().contains("pause")) {
                    MSmartVideoView.this.notify("pause", "pause");
                }
            }

            @Override
            public void onStateError() {

                if (getEvents().contains("fail")) {
                    MSmartVideoView.this.notify("fail", "stop");
                }
            }

            @Override
            public void onStateAutoComplete() {

                if (getEvents().contains("finish")) {
                    MSmartVideoView.this.notify("finish", "stop");
                }
            }
        });

        // Manager and listener are created only once, then the listener is registered right away;
        // onActivityResume registers it again after a pause.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
            mSensorEventListener = new JZVideoPlayer.JZAutoFullscreenListener();
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);


        return mJzPlayer;
    }

    /**
     * Builds the payload, e.g. a pause gives params {playStatus: "pause", timeStamp: current
     * millis}; the same playStatus is also sent under "attrs" in the additional data map.
     */
    private void notify(String eventName, String playStatus) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("playStatus", playStatus);
        params.put("timeStamp", System.currentTimeMillis());

        Map<String, Object> additionalData = new HashMap<>();
        Map<String, Object> attr = new HashMap<>();
        attr.put("playStatus", playStatus);
        additionalData.put("attrs", attr);
        WXSDKManager.getInstance().fireEvent(getInstanceId(), getRef(), eventName, params, additionalData);

    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        if (TextUtils.isEmpty(src)) {
            return;
        }
        // The host view and mJzPlayer are set together in initComponentHostView, so this check
        // also guards mJzPlayer.
        if (getHostView() == null) {
            return;
        }
        HelperLog.e("src=" + src);
        if (!TextUtils.isEmpty(src)) {
            // Starts in the normal (non-fullscreen) window with an empty title.
            mJzPlayer.setUp(src, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
            // 后台截取视频帧作为缩略图
            new AsyncTask<String, Integer, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    // Reads the src with an empty header map; getFrameAtTime() with no argument
                    // returns a frame chosen by the retriever, and any exception results in null,
                    // so no thumbnail is set.
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    try {
                        mmr.setDataSource(src, new HashMap<String, String>());
                        return mmr.getFrameAtTime();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            // Release runs in finally whether or not the frame was read; an
                            // IOException from release is rethrown unchecked.
                            mmr.release();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    // onPostExecute runs on the main thread, so the thumbnail ImageView can be
                    // updated here.
                    if (bitmap != null) {
                        mJzPlayer.thumbImageView.setImageBitmap(bitmap);
                    }


                }
            }.execute(src);


        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        HelperLog.e("onActivityDestroy");
        try {
            // releaseAllVideos is static and releases every JZ player, not only this component's.
            JZVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "autoPlay")
    public void setAutoPlay(boolean autoPlay) {
        // False does nothing; it does not pause a player that is already playing.
        if (autoPlay) {
            mJzPlayer.startVideo();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        HelperLog.e("onActivityResume");
        try {
            // Restores the accelerometer listener that onActivityPause unregistered.
            if (mSensorManager != null) {
                Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JZVideoPlayer.goOnPlayOnResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        HelperLog.e("onActivityPause");
        // Stops the sensor first, then clears saved progress with a null URL argument, then pauses
        // playback.
        mSensorManager.unregisterListener(mSensorEventListener);
        JZVideoPlayer.clearSavedProgress(getContext(), null);
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        HelperLog.e("onActivityCreate");
    }

    @Override
    public void destroy() {
        // The null check covers components whose host view was never created.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
        super.destroy();
    }


}
