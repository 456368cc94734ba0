/*
 * Keeps one socket connection to a device at a fixed host and port, and passes the bytes it
 * receives to a listener. connect calls connectSocket for each attempt. connectSocket creates the
 * socket from a class loaded by name, or falls back to DefaultDeviceSocket, binds it to the
 * current network when there is one, and connects. After a success, a ReadTask thread reads chunks
 * and forwards copies through notifyData until the stream ends or fails. closeConnection then
 * tears down the connection and calls onClose. The volatile flags and the connection field are
 * shared between the caller's thread and the read thread.
 */
package com.branoro.iot.msmart.local;

import android.net.DhcpInfo;
import android.net.Network;
import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.wifi.NetworkHelper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DeviceSocket {
    private final String host;
    private final int port;
    private final String tag = "DeviceSocket";
    /**
     * Both flags are read by the ReadTask thread and by callers on other threads; connect refuses
     * to start while either one is set.
     */
    private volatile boolean connected;
    private volatile boolean connecting;
    private volatile DataListener listener = null;
    /**
     * A new object is stored here on every connection attempt. ReadTask compares this field with
     * the socket it captured to tell whether it still owns the connection.
     */
    private volatile AbstractDeviceSocket connection = null;

    /**
     * connect returns 0 on success, connectBusyCode when already connected or connecting, and
     * connectFailCode when every attempt failed.
     */
    private static int connectFailCode = -2;
    private static int connectBusyCode = -1;

    private static int lastErrorCode = 0;

    /**
     * This is the total number of attempts connect makes, not the number of retries after the
     * first. A value of 0 or 1 still gives one attempt, because the loop is a do-while.
     */
    private int maxRetries = 3;

    public interface DataListener {
        void onData(byte[] data);

        void onClose();
    }

    public DeviceSocket(String host, int port) {
        // An empty host or a non-positive port is only logged; the values are stored anyway, and
        // any failure shows up when connectSocket builds the address.
        if (TextUtils.isEmpty(host) || port <= 0) {
            LogManager.debugTagged(tag, "host==" + host + "port=" +  port);
        }

        this.host = host;
        this.port = port;

        this.connected = false;
        this.connecting = false;
    }

    /**
     * Makes one attempt and returns 0 or connectFailCode. Any exception, including one from the
     * fallback constructor, is caught by the outer try and logged, and the half-made connection is
     * then closed.
     */
    private int connectSocket(String host, int port, int timeout) {
        int retValue = connectFailCode;

        try {
            try {
                // A fresh socket object is created for each attempt. If the named class cannot be
                // loaded or instantiated, a DefaultDeviceSocket is used instead.
                connection = (AbstractDeviceSocket)Class.forName("com.branoro.iot.sdk.local.secsmarts.SstSocket").newInstance();
            } catch (Exception e) {
                try {
                    connection = new DefaultDeviceSocket();
                    System.out.println("SstSocket这个类不存在!");
                } catch (Exception e2) {
                    throw e2;
                }
            }

            // Binding is best effort: a failure here is only logged, and the connect below still
            // runs.
            try {
                Network network = NetworkHelper.getInstance().getConnectionManager().getNetwork();

                if (null != network) {
                    DhcpInfo dhcpInfo = NetworkHelper.getInstance().getConnectionManager().getWifiManager().getDhcpInfo();

                    if (dhcpInfo != null) {
                        int serverIp = dhcpInfo.serverAddress;
                        String serverIpStr = (serverIp & 0xff) + "."
                                + (serverIp >> 8 & 0xff) + "."
                                + (serverIp >> 16 & 0xff) + "."
                                + (serverIp >> 24 & 0xff);
                        LogManager.infoTagged(tag, "bind socket network dhcp service ip=" + serverIpStr);
                    }

                    LogManager.infoTagged(tag, "bind socket network name=" + network.toString());

                    // Network.bindSocket sends this socket's traffic over that network instead of
                    // the system default, and it has to run before the socket connects.
                    network.bindSocket(connection);
                }
            } catch (Exception e) {
                e.printStackTrace();

                String traceInfo = String.format(Locale.getDefault(),
                        "bind socket %s:%d failed,%s",
                        host, port, e.toString()
                );
                LogManager.infoTagged(tag, traceInfo);
            }

            InetSocketAddress address = new InetSocketAddress(host, port);
            // Throws on refusal or timeout, which skips the success path and lands in the outer
            // catch.
            connection.connectTo(address, timeout);

            connection.setKeepAlive(true);
            retValue = 0;

            String traceInfo = String.format(Locale.getDefault(),
                    "Connect %s:%d success",
                    host, port
            );
            LogManager.infoTagged(tag, traceInfo);
        } catch (Exception e) {
            e.printStackTrace();

            String traceInfo = String.format(Locale.getDefault(),
                    "Connect %s:%d failed,%s",
                    host, port, e.toString()
            );
            LogManager.infoTagged(tag, traceInfo);

            // 关闭Socket连接，下次重连重建
            if (connection != null) {
                try {
                    connection.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return retValue;
    }

    private static String ipToString(int ip) {
        String ipStr = (ip & 0xff) + "."
                + (ip >> 8 & 0xff) + "."
                + (ip >> 16 & 0xff) + "."
                + (ip >> 24 & 0xff);

        return ipStr;
    }

    private void notifyData(byte[] data) {
        if (listener != null) {
            listener.onData(data);
        }
    }

    /**
     * Called from the read thread when the stream ends or fails. Unlike disconnect, it also
     * notifies onClose, then drops the listener so that later calls do not notify it again.
     */
    private void closeConnection() {
        connected = false;
        connecting = false;

        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        connection = null;

        if (listener != null) {
            try {
                listener.onClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listener = null;
    }

    /**
     * Blocks the calling thread for up to maxRetries attempts, each bounded by timeout, and starts
     * the read thread only after a success.
     */
    public final int connect(int timeout) {
        if (connected || connecting) {
            LogManager.infoTagged(tag, "Has connected or connecting!");
            return connectBusyCode;
        }
        connecting = true;

        int retValue = connectFailCode;
        int retryCount = maxRetries;

        // With maxRetries 3, attempt one leaves retryCount at 2, attempt two leaves 1 and attempt
        // three leaves 0, which stops the loop; so there are at most three attempts.
        do {
            --retryCount;
            retValue = connectSocket(host, port, timeout);
        }while(retValue != 0 && retryCount > 0);

        String traceInfo = String.format(Locale.getDefault(),
                "Connect %s:%d isSuccess:" + retValue,
                host, port
        );
        LogManager.infoTagged(tag, traceInfo);

        // connecting is cleared before connected is set, so for a short window both flags read
        // false.
        connecting = false;

        if (retValue == 0) {
            connected = true;

            // The task is created after connectSocket returns, so it captures the connection
            // object that just succeeded.
            ReadTask readTask = new ReadTask();
            new Thread(readTask).start();
        } else {
            connected = false;
        }

        return retValue;
    }

    /**
     * Closes and forgets the connection and the listener without calling onClose. The read
     * thread's loop check then fails, and it stops once its current receive returns.
     */
    public final void disconnect() {
        String traceInfo = String.format(Locale.getDefault(),
                "Disconnect %s:%d ",
                host, port
        );
        LogManager.debugTagged(tag, traceInfo);

        connecting = false;
        connected = false;

        if (connection != null) {
            try {
                connection.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        connection = null;
        listener = null;
    }

    public final void setListener(DataListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when connected and the underlying send did not throw. A failure is logged
     * but leaves the connection state unchanged.
     */
    public final boolean send(byte[] data) {
        if (connected) {
            String traceInfo = "Exception";

            try {
                connection.send(data);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                traceInfo  = String.format(Locale.getDefault(),
                        "Send data %s failed, %s",
                        ByteUtils.toHex(data), e.toString()
                );
            } catch (Exception e) {
                e.printStackTrace();
                traceInfo = String.format(Locale.getDefault(),
                        "Send data %s failed, %s",
                        ByteUtils.toHex(data), e.toString()
                );
            }
            LogManager.infoTagged(tag, traceInfo);
        }

        return false;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final boolean isConnecting() {
        return connecting;
    }

    public final String getHost() {
        return host;
    }

    public final int getPort() {
        return port;
    }

    /**
     * Each task is tied to the connection that existed when it was built and stops once that
     * connection is no longer current, so a leftover reader never closes a newer connection.
     */
    final class ReadTask implements Runnable {
        private DeviceSocket owner = null;
        private final AbstractDeviceSocket socket;

        private ReadTask() {
            super();
            this.owner = DeviceSocket.this;
            this.socket = owner.connection;
        }

        @Override
        public final void run() {
            LogManager.info("ReadTask run: ");
            while (owner.connected && owner.connection == socket) {
                LogManager.info("ReadTask run: mConnected");

                try {
                    // A new buffer is used for each read, and the listener gets a trimmed copy it
                    // may keep. A read that returns 0 delivers an empty array.
                    byte[] readBuffer = new byte[1024];
                    int resultLength = socket.receive(readBuffer);
                    LogManager.info("ReadTask run: resultLength=" + resultLength);
                    if (resultLength >= 0) {
                        byte[] respond = Arrays.copyOfRange(readBuffer, 0, resultLength);
                        LogManager.info("ReadData: " + ByteUtils.toHexLog(respond));
                        owner.notifyData(respond);
                    } else {
                        String traceInfo = "ReadData failed as read lent is -1,ip:" + owner.host;
                        LogManager.info(traceInfo);

                        // A result of -1 means end of stream. The ownership check keeps a stale
                        // reader from tearing down a connection that replaced this one.
                        if (owner.connection == socket) {
                            owner.closeConnection();
                        }
                    }
                } catch (SocketTimeoutException e) {
                    // A read timeout is not fatal: the loop waits two seconds and reads again on
                    // the same socket.
                    LogManager.info("ReadData: SocketTimeoutException" + e.getMessage());

                    try {
                        TimeUnit.SECONDS.sleep(2);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                } catch(Exception e) {
                    // Any other failure ends the connection the same way as end of stream.
                    LogManager.info("ReadData: Exception " + e.getMessage());
                    if (owner.connection == socket) {
                        owner.closeConnection();
                    }
                }
            }
        }
    }

}
