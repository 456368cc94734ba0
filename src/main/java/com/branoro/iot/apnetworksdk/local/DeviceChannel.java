/*
 * Manages one socket connection to a LAN device. updateIpAndPort creates a DeviceSocket and
 * connects it on a pool thread; on success a heartbeat starts and the channel listeners are
 * notified, while on failure the channel closes and the error code is reported. Incoming bytes are
 * appended to a buffer and cut into frames that start with 0x5A 0x5A, with the frame length taken
 * from bytes 4–5. Each parsed WifiDatagram that is not a heartbeat response is posted to the data
 * receivers on a task pool. A socket disconnect or heartbeat failure closes the channel and
 * notifies the listeners.
 */
package com.branoro.iot.apnetworksdk.local;

import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 设备连接管理类
 */

public class DeviceChannel {
    private final String TAG = DeviceChannel.class.getSimpleName();

    private DeviceSocket mDeviceSocket;
    private volatile DeviceHeartbeat mDeviceHeartbeat;

    private String mDeviceSN;
    private String mDeviceID;
    private String mDeviceIP;
    private int mDevicePort;
    private int mConnectTimeout;
    /**
     * Copy-on-write sets let the notify loops iterate while listeners or receivers are being
     * registered or removed.
     */
    private final Set<LanDeviceChannelListener> mLanDeviceListenerSet;
    private final Set<LanDeviceChannelDataReceiver> mLanDeviceChannelDataReceiverSet;
    /**
     * This lock serializes connect attempts from pool threads without holding the instance monitor
     * that isConnected, close and updateIpAndPort use during the blocking connect.
     */
    private final Object mConnectLock = new Object();
    public static final int DEFAULT_CONNECT_TIMEOUT = 3 * 1000;

    /**
     * This flag is true from scheduling a connect until it finishes or close() runs;
     * updateIpAndPort uses it to skip a repeat request for the same address.
     */
    private volatile boolean mConnecting;
    private volatile boolean mEnableHeartbeat;

    private DeviceSocket.DeviceSocketListener mDeviceListener = new DeviceSocket.DeviceSocketListener() {
        @Override
        public void onReceiveData(DeviceSocket socket, byte[] data) {
            notifyDataReceive(data);
        }

        @Override
        public void onDisconnected(DeviceSocket socket) {
            notifyDisconnect();
        }
    };

    /**
     * On heartbeat failure the heartbeat is destroyed first; notifyDisconnect then closes the
     * socket and informs the listeners.
     */
    private DeviceHeartbeat.DeviceHeartbeatListener mHeartbeatListener = new DeviceHeartbeat.DeviceHeartbeatListener() {
        @Override
        public void onHeartbeatFailed(String deviceSN) {
            if (mDeviceHeartbeat != null) {
                mDeviceHeartbeat.destroy();
                mDeviceHeartbeat = null;
            }
            notifyDisconnect();
        }
    };

    /**
     * Holds the bytes of an incomplete frame, which are carried into the next notifyDataReceive;
     * close() empties it.
     */
    private byte[] mDataQueue;

    /**
     * 构造函数
     *
     * @param deviceSN 设备SN
     * @param deviceID 设备ID
     */
    public DeviceChannel(String deviceSN, String deviceID) {
        this.mDeviceID = deviceID;
        this.mDeviceSN = deviceSN;
        this.mLanDeviceListenerSet = new CopyOnWriteArraySet<>();
        this.mLanDeviceChannelDataReceiverSet = new CopyOnWriteArraySet<>();
        this.mConnectTimeout = DEFAULT_CONNECT_TIMEOUT;
        this.mEnableHeartbeat = true;
        this.mDataQueue = new byte[]{};
    }

    /**
     * 注册设备通道回调
     *
     * @param listener 监听器
     * @return
     */
    public boolean registerDeviceChannelListener(LanDeviceChannelListener listener) {
        // A null argument is rejected; adding a listener that is already present returns false
        // because the set ignores duplicates.
        return listener != null && mLanDeviceListenerSet.add(listener);
    }

    /**
     * 移除设备通道回调
     *
     * @param listener 监听器
     * @return
     */
    public boolean removeDeviceChannelListener(LanDeviceChannelListener listener) {
        return listener != null && mLanDeviceListenerSet.remove(listener);
    }

    /**
     * 注册设备通道数据接收器
     *
     * @param receiver
     * @return true 注册成功
     */
    public boolean registerDeviceChannelDataReceiver(LanDeviceChannelDataReceiver receiver) {
        return receiver != null && mLanDeviceChannelDataReceiverSet.add(receiver);
    }

    /**
     * 移除设备通道数据接收器
     *
     * @param receiver
     * @return true 移除成功
     */
    public boolean removeDeviceChannelDataReceiver(LanDeviceChannelDataReceiver receiver) {
        return receiver != null && mLanDeviceChannelDataReceiverSet.remove(receiver);
    }

    public DeviceSocket getDeviceSocket() {
        return mDeviceSocket;
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public String getDeviceID() {
        return mDeviceID;
    }

    /**
     * The new ID is pushed to a running heartbeat so its later packets use it.
     */
    public void setDeviceID(String deviceID) {
        this.mDeviceID = deviceID;
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.setDeviceID(deviceID);
        }
    }

    /**
     * 获取设备SN
     *
     * @return 设备SN
     */
    public String getDeviceSN() {
        return mDeviceSN;
    }

    /**
     * 获取设备IP
     *
     * @return 设备IP
     */
    public String getDeviceIP() {
        return mDeviceIP;
    }

    /**
     * 获取设备端口号
     *
     * @return 端口号
     */
    public int getDevicePort() {
        return mDevicePort;
    }

    /**
     * 获取socket连接超时设置
     *
     * @return 连接超时时间
     */
    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    /**
     * 设置socket连接超时
     *
     * @param connectTimeout
     */
    public void setConnectTimeout(int connectTimeout) {
        this.mConnectTimeout = connectTimeout;
    }

    /**
     * 更新ip和端口号
     *
     * @param ip   设备ip地址
     * @param port 设备端口号
     */
    synchronized public void updateIpAndPort(String ip, int port) {

        DOFLogUtils.i("config_device_info", "初始化DeviceSocket " + " DeviceSocket: " + mDeviceSocket);
        if (mDeviceSocket != null) {
            // A request for the same host and port while the socket is connected or connecting is
            // ignored; anything else disconnects the old socket before a new one is made.
            if (mDeviceSocket.getHost().equals(ip)
                    && mDeviceSocket.getPort() == port
                    && (mDeviceSocket.isConnected() || mDeviceSocket.isConnecting() || mConnecting)) {
                return;
            } else {
                mDeviceSocket.disconnect();
                mDeviceSocket = null;
                mConnecting = false;
            }
        }

        mDeviceIP = ip;
        mDevicePort = port;

        // The socket is created here but connected asynchronously, so isConnected stays false
        // until connect() succeeds.
        mDeviceSocket = new DeviceSocket(mDeviceIP, mDevicePort);
        mDeviceSocket.setListener(mDeviceListener);

        mConnecting = true;

        final DeviceSocket deviceSocket = mDeviceSocket;
        ThreadCache.getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The socket is captured when the task is queued, so a later update may have
                // swapped the field. connect() compares against the field and drops stale sockets.
                connect(deviceSocket);
            }
        });
    }

    /**
     * 发送数据到设备
     *
     * @param wifiDatagram wifi包
     * @return msg id
     */
    public int send(WifiDatagram wifiDatagram) {

        // Returns -1 when there is no connection, the datagram is null, it produces no bytes, or
        // the write fails; otherwise it returns the datagram's message ID.
        if (!isConnected()) {
            return -1;
        }

        if (wifiDatagram == null) {
            return -1;
        }

        byte[] data = wifiDatagram.toBytes();
        if (data == null || !sendSocketData(data)) {
            return -1;
        }

        // The heartbeat is told about outgoing traffic after each successful write.
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.notifyDataSend(data);
        }

        return wifiDatagram.getMsgID();
    }

    /**
     * 当前是否已经连接上
     *
     * @return true 连接上 false 未连接上
     */
    synchronized public boolean isConnected() {
        return mDeviceSocket != null && mDeviceSocket.isConnected();
    }

    /**
     * 关闭数据通道
     */
    synchronized public void close() {

        // Clearing mConnecting first makes any connect() still waiting in the pool return at once.
        mConnecting = false;
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.destroy();
            mDeviceHeartbeat = null;
        }

        if (mDeviceSocket != null) {
            mDeviceSocket.disconnect();
            mDeviceSocket = null;
        }

        // Any partial frame is discarded so stale bytes cannot be joined with a later connection's
        // data.
        mDataQueue = new byte[]{};

    }

    /**
     * 连接设备socket
     *
     * @param deviceSocket 设备Socket
     */
    private void connect(final DeviceSocket deviceSocket) {

        // This quick check outside the lock drops tasks queued before close().
        if (!mConnecting) {
            return;
        }

        synchronized (mConnectLock) {

            // If the channel was closed, the socket was replaced, or a connect is already in
            // progress, this socket is disconnected and the attempt ends.
            if (mDeviceSocket == null || deviceSocket != mDeviceSocket || mDeviceSocket.isConnecting()) {
                deviceSocket.disconnect();
                return;
            }

            // The connect blocks for up to mConnectTimeout ms; 0 means success, and any other
            // value is passed to the listeners as the error code.
            int ret = deviceSocket.connect(mConnectTimeout);
            // This is checked again because updateIpAndPort or close may have replaced or cleared
            // the socket during the blocking connect.
            if (mDeviceSocket == null || deviceSocket != mDeviceSocket) {
                deviceSocket.disconnect();
                return;
            }

            // The instance monitor keeps the result handling, including close() on failure, from
            // interleaving with updateIpAndPort or close.
            synchronized (this) {
                mConnecting = false;
                if (ret == 0) {
                    notifyConnected();
                } else {
                    notifyConnectFailed(ret);
                }
            }
        }
    }

    private void notifyConnected() {

        // Any earlier heartbeat is destroyed so only one runs per connection.
        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.destroy();
            mDeviceHeartbeat = null;
        }

        if (mEnableHeartbeat && isConnected()) {
            mDeviceHeartbeat = new DeviceHeartbeat(mDeviceSocket, mDeviceSN, mDeviceID);
            mDeviceHeartbeat.setHeartbeatListener(mHeartbeatListener);
            mDeviceHeartbeat.sendHeartbeatData();
        }

        // Listeners run on the task pool, so they neither block the connect thread nor run under
        // its locks.
        for (final LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnected(DeviceChannel.this);
                }
            });
        }

    }

    private void notifyConnectFailed(final int errorCode) {
        // The channel is closed before listeners hear of the failure, so a retry needs a new
        // updateIpAndPort call.
        close();
        for (final LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onConnectFailed(DeviceChannel.this, errorCode);
                }
            });
        }
    }

    private void notifyDisconnect() {
        close();
        for (final LanDeviceChannelListener listener : mLanDeviceListenerSet) {
            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onDisconnected(DeviceChannel.this);
                }
            });
        }

    }

    public void notifyDataReceive(byte[] data) {

        if (mDeviceHeartbeat != null) {
            mDeviceHeartbeat.notifyDataReceive(data);
        }

        // Leftover bytes go first, e.g. 10 buffered bytes plus 50 new ones give a 60-byte array
        // that starts with the buffered bytes.
        byte[] allData = new byte[data.length + mDataQueue.length];//将数据往后推
        System.arraycopy(mDataQueue, 0, allData, 0, mDataQueue.length);
        System.arraycopy(data, 0, allData, mDataQueue.length, data.length);
        mDataQueue = new byte[]{};
        handleData(allData);
    }

    private void handleData(byte[] data) {

        // 查找帧头 0x5A 0x5A
        int i = 0;
        // If no header is found, pos stays at data.length, requeueData is empty and all bytes are
        // discarded.
        int pos = data.length;
        for (; i < data.length; i++) {

            byte head = data[i];
            if (head != 0x5A) {
                continue;
            }

            // A 0x5A as the last byte is kept as a possible header whose second byte has not yet
            // arrived.
            if (i != data.length - 1) {
                byte tail = data[i + 1];
                if (tail != 0x5A) {
                    continue;
                }
            }

            pos = i;
            break;

        }

        final byte[] requeueData = new byte[data.length - pos];
        if (0 < requeueData.length) {

            System.arraycopy(data, pos, requeueData, 0, requeueData.length);
            // The length is read only once at least 40 bytes are buffered; shorter data waits in
            // mDataQueue.
            int frameLength = requeueData.length >= 40
                    ? Util.byteToShort(new byte[]{requeueData[4], requeueData[5]}) : 0;
            // A non-positive length means a false header, so one byte is skipped and the rest is
            // scanned again.
            if (requeueData.length >= 40 && frameLength <= 0) {
                LogUtils.e("Found invalid frame length: " + frameLength);
                final byte[] remainData = new byte[requeueData.length - 1];
                System.arraycopy(requeueData, 1, remainData, 0, remainData.length);
                handleData(remainData);
            } else if (requeueData.length >= 40 &&
                    requeueData.length >= frameLength) {
                byte[] frameData = new byte[frameLength];
                // Copying from data at pos gives the same bytes as the start of requeueData.
                System.arraycopy(data, pos, frameData, 0, frameData.length);
                final WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(frameData);
                if (wifiDatagram != null) {
                    if (wifiDatagram.getMsgType() == Command.WifiCommand.COMMAND_SEND_HEART_BEAT_RESPONSE) {
                        LogUtils.i("Heartbeat data!");
                    } else {
                        LogUtils.i("Frame data: " + Util.bytesToHexString(frameData));
                        for (final LanDeviceChannelDataReceiver receiver : mLanDeviceChannelDataReceiverSet) {
                            ThreadCache.getTaskThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    receiver.onReceiveData(DeviceChannel.this, wifiDatagram);
                                }
                            });
                        }
                    }
                } else {
                    LogUtils.e("Found invalid wifi datagram: " + Util.bytesToHexString(frameData));
                }
                // Bytes after the frame are handled recursively, e.g. 100 bytes with a frame
                // length of 60 leave 40 bytes for the next pass.
                final byte[] tailData = new byte[requeueData.length - frameData.length];
                if (tailData.length > 0) {
                    System.arraycopy(requeueData, frameLength, tailData, 0, tailData.length);
                    handleData(tailData);
                }
            } else {
                // An incomplete frame is kept for the next receive, e.g. 50 bytes with a frame
                // length of 80 wait for 30 more.
                mDataQueue = requeueData;
            }
        }
    }

    /**
     * Synchronized with close and updateIpAndPort so the socket cannot be swapped out during a
     * write.
     */
    synchronized private boolean sendSocketData(byte[] socketData) {
        return mDeviceSocket != null && mDeviceSocket.sendData(socketData);
    }

    /**
     * 局域网设备通道监听器
     */
    public interface LanDeviceChannelListener {

        /**
         * 连接成功
         *
         * @param deviceChannel 设备通道
         */
        void onConnected(DeviceChannel deviceChannel);

        /**
         * 连接失败
         *
         * @param deviceChannel 设备通道
         */
        void onConnectFailed(DeviceChannel deviceChannel, int errorCode);

        /**
         * 设备通道断开
         *
         * @param deviceChannel 设备通道
         */
        void onDisconnected(DeviceChannel deviceChannel);
    }

    /**
     * 局域网设备通道数据接收器
     */
    public interface LanDeviceChannelDataReceiver {

        /**
         * 接收WiFi数据回调接口
         *
         * @param deviceChannel 设备通道
         * @param wifiDatagram  wifi包
         */
        void onReceiveData(DeviceChannel deviceChannel, WifiDatagram wifiDatagram);
    }
}
