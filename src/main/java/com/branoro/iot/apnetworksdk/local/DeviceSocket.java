/*
 * Manages one TCP link to a device over an SstSocket bound to the Wi-Fi network. connect makes up
 * to three attempts and, on success, starts a ReadTask on the cached thread pool that keeps
 * receiving while the connected flag holds, handing each chunk to the listener. End of stream or
 * an IOException in that loop runs notifyDisconnect, which closes the socket, clears the flags and
 * calls onDisconnected; disconnect does the same teardown but clears the listener without calling
 * it. sendData writes only while connected.
 */
package com.branoro.iot.apnetworksdk.local;

import android.net.Network;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.sst.SstSocket;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 设备TCP Socket
 *
 */
public class DeviceSocket {
    /**设备Socket连接监听器*/
    public interface DeviceSocketListener {
        /**
         * 设备回复数据接收
         *
         * @param deviceChannel 设备连接
         * @param data 回复数据
         */
        void onReceiveData(DeviceSocket deviceChannel, byte[] data);

        /**
         * 设备连接断开
         *
         * @param deviceChannel 设备连接
         */
        void onDisconnected(DeviceSocket deviceChannel);
    }

    /**
     * Returned by connect when a link is already up or being made; the private connect also
     * returns -1, the same value, when sstConnect reports failure.
     */
    public static final int ERROR_CODE_COMMON = -1;

    public static final int ERROR_CODE_IO_EXCEPTION = -2;

    public static final int SUCCESS_CODE = 0;

    private final String TAG = "DeviceSocket";

    /** 连接Socket尝试次数 */
    public final int SOCKET_CONNECT_COUNT = 3;

    /** 设备TCP Host*/
    private final String mHost;
    /** 设备TCP端口*/
    private final int mPort;

    /** SST TCP通信 Socket*/
    private SstSocket mSstSocket = null;

    /** TCP连接是否已经成功*/
    private volatile boolean mConnected;
    /** TCP正在连接中*/
    private volatile boolean mConnecting;
    /** 监听器*/
    private volatile DeviceSocketListener mListener = null;

    public DeviceSocket(String host, int port) {
        if (TextUtils.isEmpty(host) || port <= 0) {
            throw new IllegalArgumentException();
        }

        this.mHost = host;
        this.mPort = port;
        mConnected = false;
        mConnecting = false;
    }

    /**
     * Returns true only when send returned without throwing; when disconnected nothing is written
     * and false is returned, and send failures are logged with the buffer in hex.
     */
    public boolean sendData(byte[] buffer) {
        if (this.mConnected) {
            try {
                // send data to device
                mSstSocket.send(buffer);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.i(TAG, String.format(Locale.getDefault(),
                        "Send data %s failed, %s", Util.bytesToHexString(buffer), e.toString()));
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i(TAG, String.format(Locale.getDefault(),
                        "Send data %s failed, %s", Util.bytesToHexString(buffer), e.toString()));
                return false;
            }

        }
        return false;
    }

    public void setListener(DeviceSocketListener listener) {
        this.mListener = listener;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public boolean isConnecting() {
        return mConnecting;
    }

    public String getHost() {
        return mHost;
    }


    public int getPort() {
        return mPort;
    }

    /**
     * Connect method.
     *
     * @return 0 if success
     */
    @SuppressWarnings("SameParameterValue")
    public int connect(int timeout) {
        // Rejects a call while another attempt is running or the link is up.
        if (mConnecting || mConnected) {
            LogUtils.i(TAG, "Has connected or connecting!");
            return ERROR_CODE_COMMON;
        }

        mConnecting = true;

        int isSuccess;
        // The count drops before each try, so the loop makes at most three attempts: tries run at
        // counts 2, 1 and 0 and stop at 0 or on the first success, leaving isSuccess with the last
        // attempt's code.
        int retyrCount = SOCKET_CONNECT_COUNT;
        do {
            retyrCount--;
            isSuccess = connect(mHost, mPort, timeout);
        } while (isSuccess != SUCCESS_CODE && retyrCount > 0);

        LogUtils.i(TAG, String.format(Locale.getDefault(),
                "Connect %s:%d isSuccess:" + isSuccess, mHost, mPort));
        mConnecting = false;
        // The read loop is started only after mConnected is set, since it exits as soon as the
        // flag is false.
        if (isSuccess == SUCCESS_CODE) {
            mConnected = true;
            ThreadCache.getCacheThreadPool().execute(new ReadTask());
        } else {
            mConnected = false;
        }

        return isSuccess;
    }

    /**
     * Closes and forgets the socket and listener without calling onDisconnected; the ReadTask loop
     * stops the next time it checks mConnected.
     */
    public void disconnect() {
        LogUtils.d(TAG, String.format(Locale.getDefault(),
                "Disconnect %s:%d ", mHost, mPort));
        mConnecting = false;
        mConnected = false;
        if (mSstSocket != null) {
            try {
                mSstSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mSstSocket = null;
        mListener = null;
    }

    /**
     * Each attempt builds a fresh SstSocket and stores it in mSstSocket, so a failed attempt
     * leaves a closed socket there until the next attempt replaces it.
     */
    private int connect(String host, int port, int timeout) {
        try {
            SocketAddress socketAddress;
            mSstSocket = new SstSocket();
            Network wifiNetwork = NetworkMonitor.getInstance().getWifiMonitor().getNetwork();
            // Binding to the Wi-Fi Network sends traffic through Wi-Fi even when another network
            // is the default; with no Wi-Fi network known the socket uses default routing.
            if (wifiNetwork != null) {
                wifiNetwork.bindSocket(mSstSocket);
            }
            socketAddress = new InetSocketAddress(host, port);

            if (!mSstSocket.sstConnect((InetSocketAddress)socketAddress, timeout)){
                mSstSocket.close();
                LogUtils.i(TAG, String.format(Locale.getDefault(),
                        "Connect %s:%d failed", host, port));
                return -1;
            }
            // Keep-alive is enabled only after a successful connect.
            mSstSocket.setKeepAlive(true);
            LogUtils.i(TAG, String.format(Locale.getDefault(),
                    "Connect %s:%d success", host, port));
            return SUCCESS_CODE;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(TAG, String.format(Locale.getDefault(),
                    "Connect %s:%d failed,%s", host, port,e.toString()));
            try {
                mSstSocket.close();
            } catch (Exception innerException) {
                innerException.printStackTrace();
            }
            return ERROR_CODE_IO_EXCEPTION;
        }
    }

    /**
     * Runs on the ReadTask thread, so listeners receive data off the thread that called connect.
     */
    private void notifyDataReceive(byte[] data) {
        if (mListener != null) {
            mListener.onReceiveData(this, data);
        }
    }

    /**
     * Called from the ReadTask; the listener is cleared before it is called, so a second call
     * finds null and sends no repeat notice.
     */
    private void notifyDisconnect() {
        mConnecting = false;
        mConnected = false;
        if (mSstSocket != null) {
            try {
                mSstSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        mSstSocket = null;
        // 清空前保留监听器，用于回调断开通知
        DeviceSocketListener listener = mListener;
        mListener = null;

        if (listener != null) {
            listener.onDisconnected(this);
        }
    }

    /** Socket读取数据Task*/
    private class ReadTask implements Runnable {

        @Override
        public void run() {
            while (mConnected) {
                try {
                    byte[] readByte = new byte[1024];
                    // A local copy keeps this pass on one socket even if disconnect nulls the
                    // field meanwhile.
                    SstSocket socket = mSstSocket;
                    if (socket == null) {
                        break;
                    }
                    // Reads at most 1024 bytes per pass, so a longer reply reaches the listener in
                    // several chunks.
                    int readLent = socket.receive(readByte);
                    // A count of zero passes an empty array to the listener; only a negative count
                    // is treated as end of stream.
                    if (readLent >= 0) {
                        byte[] data = Arrays.copyOfRange(readByte, 0, readLent);
                        LogUtils.i("ReadData: " + Util.bytesToHexString(data));
                        notifyDataReceive(data);
                    } else {
                        LogUtils.i("ReadData failed as read lent is -1,ip:" + mHost);
                        // notifyDisconnect clears mConnected, which ends the loop.
                        notifyDisconnect();
                    }
                } catch (SocketTimeoutException e) {
                    LogUtils.i("ReadData: SocketTimeoutException" + e.getMessage());
                    try {
                        // A read timeout is not treated as a disconnect: the task waits 2 s and
                        // reads again.
                        TimeUnit.SECONDS.sleep(2);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                } catch (IOException e) {
                    LogUtils.i("ReadData: IOException " + e.getMessage());
                    notifyDisconnect();
                }
            }
        }
    }
}
