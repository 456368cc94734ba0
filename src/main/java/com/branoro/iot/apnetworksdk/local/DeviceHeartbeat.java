/*
 * Keeps a device TCP link alive and detects a silent device by scheduling messages on a
 * main-looper Handler. Callers report each outgoing packet through notifyDataSend and each reply
 * through notifyDataReceive. A send arms a 4 s reply timeout and pushes the next keep-alive
 * heartbeat 10 s out, while a reply cancels any detection and schedules a keep-alive. When the
 * timeout fires, detection sends three heartbeats and, if no reply has cleared it 4 s after the
 * third, reports the serial number to the listener. Heartbeat bytes are built on the main looper
 * but written to the socket on the shared task pool.
 */
package com.branoro.iot.apnetworksdk.local;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

/**
 * 设备心跳相关逻辑
 *
 */
public class DeviceHeartbeat {

    /**心跳监听器*/
    public interface DeviceHeartbeatListener {
        /**
         * 心跳连续失败监听
         */
        void onHeartbeatFailed(String sn);
    }

    /**
     * Handler message kinds: keep-alive tick, one detection heartbeat, start of detection, and the
     * failure check.
     */
    private static final int MSG_HEARTBEAT_KEEPING = 0x1001;
    private static final int MSG_HEARTBEAT_DETECTION = 0x1002;
    private static final int MSG_TIMEOUT_DETECTION = 0x1003;
    private static final int MSG_HEARTBEAT_FAILED = 0x1004;
    /**
     * Set in arg1 of the third detection heartbeat only, so only that heartbeat schedules the
     * failure check.
     */
    private static final int FLAG_TIMEOUT_DETECTION = 1;
    /**
     * Both intervals are in milliseconds, as passed to sendEmptyMessageDelayed.
     */
    private final static int HEARTBEAT_KEEPING_INTERVAL = 10000;
    private final static int DATA_RESPONSE_TIMEOUT = 4000;
    private final DeviceSocket mDeviceChannel;
    private final String mDeviceSN;
    private String mDeviceID;
    private DeviceHeartbeatListener mListener;

    /**
     * True from the start of detection until a reply, the failure callback or destroy; volatile
     * because the Handler reads it on the main looper while public methods callable from any
     * thread write it.
     */
    private volatile boolean mDetecting;
    private volatile Handler mHandler;

    /**
     * Throws IllegalArgumentException when the channel is null or not yet connected, so the
     * DeviceSocket must be connected before this object is built.
     */
    public DeviceHeartbeat(DeviceSocket deviceChannel, String sn, String deviceID) {
        this.mDeviceChannel = deviceChannel;
        this.mDeviceSN = sn;
        this.mDeviceID = deviceID;
        if (deviceChannel == null || !deviceChannel.isConnected()) {
            throw new IllegalArgumentException("Socket not connected!");
        }

        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Every message is dropped once the socket reports disconnected, which also ends
                // the keep-alive chain because nothing reschedules it.
                if (mDeviceChannel.isConnected() && mHandler != null) {
                    switch (msg.what) {
                        case MSG_HEARTBEAT_KEEPING: {
                            if (!mDetecting) {
                                // Skipped during detection, which sends its own heartbeats;
                                // sendHeartbeatData re-arms the timeout and the next keep-alive,
                                // so ticks chain every 10 s while the link is idle.
                                sendHeartbeatData();
                            }
                        }
                        break;
                        case MSG_HEARTBEAT_DETECTION: {
                            if (mDetecting) {
                                sendData(getHeartbeatDatagram());
                                // Only the third heartbeat starts the 4 s wait for the failure
                                // check.
                                if (msg.arg1 == FLAG_TIMEOUT_DETECTION) {
                                    mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_FAILED, DATA_RESPONSE_TIMEOUT);
                                }
                            }
                        }
                        break;
                        case MSG_TIMEOUT_DETECTION: {
                            if (!mDetecting) {
                                // Example: data sent at t=0 fires this at t=4 s; heartbeats go out
                                // at 4, 5 and 10 s, and the failure check runs at 14 s unless
                                // notifyDataReceive removed it first. The guard ignores a repeated
                                // timeout while detection is running.
                                mDetecting = true;
                                //立即及1秒后各发送一次心跳
                                mHandler.sendEmptyMessage(MSG_HEARTBEAT_DETECTION);
                                mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_DETECTION, 1000);
                                //第三次心跳后仍无回复，触发心跳失败回调
                                Message m = mHandler.obtainMessage(MSG_HEARTBEAT_DETECTION, FLAG_TIMEOUT_DETECTION, 0);
                                mHandler.sendMessageDelayed(m, 1000 * 6);
                            }
                        }
                        break;
                        case MSG_HEARTBEAT_FAILED: {
                            // Without a listener the failure is not reported and mDetecting stays
                            // true, so keep-alive ticks stay suppressed until a reply or destroy.
                            if (mListener != null && mDetecting) {
                                mListener.onHeartbeatFailed(mDeviceSN);
                                mDetecting = false;
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * 发送心跳数据
     */
    public void sendHeartbeatData() {
        // Goes through notifyDataSend so a heartbeat is timed for a reply just like application
        // data.
        if (mHandler != null) {
            sendData(getHeartbeatDatagram());
            notifyDataSend(null);
        }
    }

    /**
     * 设置心跳监听
     */
    public void setHeartbeatListener(DeviceHeartbeatListener listener) {
        this.mListener = listener;
    }

    /**
     * Cancels every pending message and drops the listener; mHandler stays set, so a later notify
     * call schedules messages again.
     */
    public void destroy(){
        mDetecting = false;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_HEARTBEAT_FAILED);
            mHandler.removeMessages(MSG_TIMEOUT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
        }
        mListener = null;
    }

    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
    }

    /**
     * The data argument is not read; only the moment of the call matters for the timers.
     */
    public void notifyDataSend(byte[] data) {
        if (mHandler != null) {
            //发送消息时开始回复超时计时
            mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_DETECTION, DATA_RESPONSE_TIMEOUT);
            //10秒后没有数据发送，发送心跳
            mHandler.removeMessages(MSG_HEARTBEAT_KEEPING);
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_KEEPING, HEARTBEAT_KEEPING_INTERVAL);
        }
    }

    /**
     * notify data received.
     *
     * @param data 返回的数据
     */
    public void notifyDataReceive(byte[] data) {
        if (mHandler != null) {
            //结束心跳检测
            mDetecting = false;
            // Removing these three kinds is what cancels a pending failure report and any
            // remaining detection heartbeats.
            mHandler.removeMessages(MSG_HEARTBEAT_FAILED);
            mHandler.removeMessages(MSG_TIMEOUT_DETECTION);
            mHandler.removeMessages(MSG_HEARTBEAT_DETECTION);

            //前一消息回复，10秒后发送心跳包
            mHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_KEEPING, HEARTBEAT_KEEPING_INTERVAL);
        }
    }

    /**
     * 发送数据
     */
    private void sendData(final byte[] data) {
        //提交到业务线程池
        ThreadCache.getTaskThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the pool thread because the link may drop between scheduling and
                // running.
                if (mDeviceChannel.isConnected()) {
                    mDeviceChannel.sendData(data);
                }
            }
        });
    }

    /**
     * 心跳数据包
     */
    private byte[] getHeartbeatDatagram() {
        // One zero body byte with message code 0x7B, addressed by the current mDeviceID, which
        // setDeviceID can change between heartbeats; a null datagram becomes an
        // IllegalArgumentException thrown to the caller.
        WifiDatagram datagram = WifiDatagram.buildDatagram(new byte[]{0}, (short) 0x7B, 0, mDeviceID, true, false);
        if (datagram == null) {
            throw new IllegalArgumentException();
        }
        return datagram.toBytes();
    }
}
