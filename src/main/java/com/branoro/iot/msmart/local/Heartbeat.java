/*
 * Keeps a device link alive by sending heartbeat datagrams and reporting when the device stops
 * answering. All timing runs as Handler messages on the main looper, handled by HeartbeatHandler:
 * sendHeartbeat sends a packet, and scheduleNext queues the retry start after 4 s and the next
 * heartbeat after 10 s. Incoming data calls resetHeartbeat, which cancels the retries; with no
 * data the retries run and end in onTimeout. stopHeartbeat must be called before the instance is
 * dropped, because queued messages hold it.
 */
package com.branoro.iot.msmart.local;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.WifiDatagram2;

public final class Heartbeat {

    static final int MSG_HEARTBEAT = 0x1001;

    static final int MSG_HEARTBEAT_REPEAT = 0x1002;

    static final int MSG_START_HEARTBEAT = 0x1003;

    static final int MSG_TIMEOUT = 0x1004;

    /**
     * With no traffic, a heartbeat goes out every 10 s, counted from the last send or the last
     * data received.
     */
    private static final int HEARTBEAT_INTERVAL_MS = 10 * 1000;

    static final int ARG_RETRY = 0x01;

    static final int RESPONSE_TIMEOUT_MS = 4 * 1000;

    TimeoutListener timeoutListener;

    volatile boolean running;

    volatile Handler handler;

    final DeviceSocket connection;

    private String deviceKey;

    private final String deviceId;

    public interface TimeoutListener {
        void onTimeout();
    }

    Heartbeat(DeviceSocket connection, String deviceId, String deviceKey) {
        this.connection = connection;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        if (connection == null || !connection.isConnected()) {
            throw new IllegalArgumentException("Socket not connected!");
        }
        // The main looper puts all heartbeat messages and flag changes on one thread.
        handler = new Handler(Looper.getMainLooper(), new HeartbeatHandler(this));
    }

    /**
     * 发送数据到设备端
     *
     * @param bytes 待发送的字节数组
     */
    void sendBytes(byte[] bytes) {
        ThreadPools.getCachedExecutor().execute(new SendTask(this, bytes));
    }

    /**
     * 延时启动心跳
     */
    public final void scheduleNext() {
        // Pending MSG_HEARTBEAT is replaced so any traffic pushes the next heartbeat back a full
        // interval.
        if (handler != null) {
            handler.sendEmptyMessageDelayed(MSG_START_HEARTBEAT, RESPONSE_TIMEOUT_MS);

            // 主动触发延时心跳
            handler.removeMessages(MSG_HEARTBEAT);
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_INTERVAL_MS);
        }
    }

    /**
     * 修改认证密钥
     *
     * @param deviceKey 设备认证密钥
     */
    public final void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    /**
     * 心跳超时监听器设置接口
     *
     * @param listener 心跳超时监听器
     */
    public final void setTimeoutListener(TimeoutListener listener) {
        this.timeoutListener = listener;
    }

    /**
     * 复位心跳超时重试机制
     */
    public final void resetHeartbeat() {
        // Cancels retries and any pending timeout, then queues a new heartbeat 10 s out.
        if (handler != null) {
            running = false;
            handler.removeMessages(MSG_TIMEOUT);
            handler.removeMessages(MSG_START_HEARTBEAT);
            handler.removeMessages(MSG_HEARTBEAT_REPEAT);

            // 主动触发延时心跳
            handler.sendEmptyMessageDelayed(MSG_HEARTBEAT, HEARTBEAT_INTERVAL_MS);
        }
    }

    /**
     * 触发心跳
     */
    public final void sendHeartbeat() {
        if (handler != null) {
            sendBytes(buildHeartbeat());
            scheduleNext();
        }
    }

    /**
     * 停止心跳超时重试机制
     */
    public final void stopHeartbeat() {
        running = false;
        if (handler != null) {
            handler.removeMessages(MSG_TIMEOUT);
            handler.removeMessages(MSG_START_HEARTBEAT);
            handler.removeMessages(MSG_HEARTBEAT_REPEAT);
            handler.removeMessages(MSG_HEARTBEAT);
        }
        // Cleared so that a timeout already in the queue cannot call back into the channel.
        timeoutListener = null;
    }

    /**
     * 构建心跳数据
     *
     * @return 返回心跳数据
     */
    final byte[] buildHeartbeat() {
        WifiDatagram2 dg = WifiDatagram2
            .create(new byte[]{0x00}, (short) 0x7b, 0, deviceKey, true,
                false);
        if (dg == null) {
            // A null datagram becomes an exception, since there is nothing to send.
            throw new IllegalArgumentException();
        }
        return dg.getPacket();
    }
}
