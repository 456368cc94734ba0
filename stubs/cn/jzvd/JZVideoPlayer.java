// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZVideoPlayer (the app's own variant of the library, with
// its StateListener; served by no registry): a plain view holding the video it is given and its play
// state, telling its StateListener of each change. It decodes no video. CurrentOrientation and
// VideoLog beside it are the app's files of that variant.
package cn.jzvd;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.widget.FrameLayout;

public abstract class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;

    /** The player now playing or paused, for the static calls. */
    private static JZVideoPlayer sCurrent;
    private static final CurrentOrientation sOrientation = new CurrentOrientation();

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public String url;
    public Object[] objects;
    private StateListener mStateListener;

    public interface StateListener {
        void onStatePlaying();

        void onStatePause();

        void onStateError();

        void onStateAutoComplete();
    }

    public JZVideoPlayer(Context context) {
        super(context);
    }

    public void setStateListener(StateListener listener) {
        mStateListener = listener;
    }

    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        currentState = CURRENT_STATE_NORMAL;
    }

    public void startVideo() {
        if (url == null || url.isEmpty()) {
            VideoLog.e("startVideo without a url");
            if (mStateListener != null) {
                mStateListener.onStateError();
            }
            return;
        }
        if (sCurrent != null && sCurrent != this) {
            sCurrent.onStateNormal();
        }
        sCurrent = this;
        // This goes straight to playing. The library's player first enters a preparing state and
        // plays only once the media is ready.
        onStatePlaying();
    }

    protected void onStateNormal() {
        currentState = CURRENT_STATE_NORMAL;
    }

    protected void onStatePlaying() {
        currentState = CURRENT_STATE_PLAYING;
        if (mStateListener != null) {
            mStateListener.onStatePlaying();
        }
    }

    protected void onStatePause() {
        currentState = CURRENT_STATE_PAUSE;
        if (mStateListener != null) {
            mStateListener.onStatePause();
        }
    }

    public static void releaseAllVideos() {
        if (sCurrent != null) {
            sCurrent.onStateNormal();
            sCurrent = null;
        }
    }

    public static void goOnPlayOnPause() {
        if (sCurrent != null && sCurrent.currentState == CURRENT_STATE_PLAYING) {
            sCurrent.onStatePause();
        }
    }

    public static void goOnPlayOnResume() {
        if (sCurrent != null && sCurrent.currentState == CURRENT_STATE_PAUSE) {
            sCurrent.onStatePlaying();
        }
    }

    /** Forgets the saved play position of url, or of every video when url is null. */
    public static void clearSavedProgress(Context context, String url) {
        if (url == null) {
            context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE).edit().clear().apply();
        } else {
            context.getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE).edit().remove("newVersion:" + url).apply();
        }
    }

    /** Follows the device's tilt: records each new orientation of a playing video's device. */
    public static class JZAutoFullscreenListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            if (sCurrent == null || sCurrent.currentState != CURRENT_STATE_PLAYING || (x > -12 && x < 12)) {
                return;
            }
            int orientation = x > 0 ? 90 : 270;
            if (sOrientation.getCurOrientation() != orientation) {
                sOrientation.setCurOrientation(orientation);
                VideoLog.e("orientation " + orientation);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
