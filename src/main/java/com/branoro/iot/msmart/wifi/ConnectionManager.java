/*
 * Joins a Wi-Fi network by writing a WifiConfiguration and enabling it. It then blocks the calling
 * thread, polling every POLL_INTERVAL_MS until the current SSID matches or the timeout passes. The
 * public connect and connectTo overloads all end in the seven-argument connect, each fixing the
 * BSSID, hidden, bind and security arguments. When bind is set, the first Wi-Fi network found is
 * bound to the process and kept in network until releaseNetwork. notifyNetworkChanged and
 * notifyConnectFailed update that field and wifiInfo from outside.
 */
package com.branoro.iot.msmart.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.LogManager;

import java.util.concurrent.CountDownLatch;

/**
 * 手机Wi-Fi连接管理：加入设备热点、回连路由器。
 * 连接方法阻塞直到连上目标SSID或超时；返回0成功，-2超时，-1失败。
 */
public class ConnectionManager {

    private static final String TAG = "WiFiConnector";

    /**
     * 等待连上目标网络的最长时间
     */
    private static final long CONNECT_TIMEOUT_MS = 30 * 1000;

    /**
     * With the 30-second timeout this gives at most about 60 checks per connect.
     */
    private static final long POLL_INTERVAL_MS = 500;

    WifiManager wifiManager;
    ConnectivityManager connectivityManager;
    /**
     * 连上后是否把进程绑定到该网络
     */
    volatile boolean bindNetworkToProcess;
    ReconnectHandler reconnectHandler;
    /**
     * 最近一次网络变化时的Wi-Fi连接信息
     */
    volatile WifiInfo wifiInfo;

    private volatile ConnectivityManager.NetworkCallback networkCallback;
    private volatile Network network;

    ConnectionManager(Context context) {
        Context app = context.getApplicationContext();
        this.wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.reconnectHandler = new ReconnectHandler(this);
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public boolean isWifiEnabled() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public boolean isWifiConnected() {
        return isConnected();
    }

    public boolean isConnected() {
        WifiInfo info = getConnectionInfo();
        // A network id of -1, an empty name, or <unknown ssid> (the placeholder the platform
        // reports when no SSID is available) all count as not connected.
        return info != null && info.getNetworkId() != -1 && !TextUtils.isEmpty(SsidUtils.normalize(info.getSSID()))
                && !"<unknown ssid>".equalsIgnoreCase(SsidUtils.normalize(info.getSSID()));
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    public WifiInfo getWifiInfo() {
        return getConnectionInfo();
    }

    public Network getNetwork() {
        return network;
    }

    public void connectDeviceAp(String ssid, String security, String password, WifiConnector.ConnectListener listener) {
        connect(ssid, null, security, password, false, true, listener);
    }

    public int connectToDeviceAp(String ssid, String bssid, String security, String password, boolean hidden, boolean bind,
                                 WifiConnector.ConnectListener listener) {
        return connect(ssid, bssid, security, password, hidden, bind, listener);
    }

    public int connectToRouter(String ssid, String security, String password) {
        return connect(ssid, null, security, password, false, false, null);
    }

    public int connectToRouterWithOptions(String ssid, String security, String password, boolean hidden, boolean bind,
                                          WifiConnector.ConnectListener listener) {
        return connect(ssid, null, security, password, hidden, bind, listener);
    }

    /**
     * 重新连接设备AP（安全类型由密码推断），阻塞直到连上或超时
     */
    public int connect(Context context, String ssid, String password, WifiConnector.ConnectListener listener) {
        // The context is not used; with a null security, an empty password gives an open network
        // and any other password gives a pre-shared key.
        return connect(ssid, null, null, password, false, true, listener);
    }

    public int connect(String ssid, String password, String security, boolean hidden, boolean bind,
                       WifiConnector.ConnectListener listener) {
        return connect(ssid, null, security, password, hidden, bind, listener);
    }

    /**
     * 只写入网络配置并发起连接，不等待结果
     */
    public void writeWifiConfig(String ssid, String password, String security, WifiConnector.ConnectListener listener) {
        // The listener is not called and the enable result is dropped.
        enableNetwork(ssid, null, security, password, false);
    }

    public int connect(String ssid, String bssid, String security, String password, boolean hidden, boolean bind,
                       WifiConnector.ConnectListener listener) {
        // Returns before touching bindNetworkToProcess, so a call that fails here leaves the
        // previous flag in place.
        if (TextUtils.isEmpty(ssid) || wifiManager == null) {
            return -1;
        }
        bindNetworkToProcess = bind;
        // When the device is already on the target SSID, no configuration is written and the
        // method goes straight to binding.
        if (!isConnectedTo(ssid)) {
            LogManager.debugTagged(TAG, "connect to " + ssid);
            if (!enableNetwork(ssid, bssid, security, password, hidden)) {
                if (listener != null) {
                    // A failed add or enable also reaches the listener as onTimeout, but it
                    // returns -1, not -2.
                    listener.onTimeout();
                }
                return -1;
            }
            // elapsedRealtime is monotonic, so wall-clock changes do not move the deadline.
            long deadline = SystemClock.elapsedRealtime() + CONNECT_TIMEOUT_MS;
            while (!isConnectedTo(ssid)) {
                if (SystemClock.elapsedRealtime() >= deadline) {
                    LogManager.debugTagged(TAG, "connect to " + ssid + " timeout");
                    if (listener != null) {
                        listener.onTimeout();
                    }
                    return -2;
                }
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // Sleep's exception clears the thread's interrupt flag, and the listener is
                    // not called on this path.
                    return -1;
                }
            }
        }
        if (bind && connectivityManager != null) {
            // Binding follows the wait so that a Wi-Fi network exists to bind to; if none is
            // found, the process stays unbound and the result is still 0.
            Network active = findWifiNetwork();
            if (active != null) {
                network = active;
                connectivityManager.bindProcessToNetwork(active);
            }
        }
        if (listener != null) {
            // onRetry is the listener call made on success, including when the SSID was already
            // connected.
            listener.onRetry();
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    private Network findWifiNetwork() {
        // Takes the first network with Wi-Fi transport in the platform's order, without checking
        // its SSID.
        for (Network n : connectivityManager.getAllNetworks()) {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(n);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return n;
            }
        }
        return null;
    }

    private boolean isConnectedTo(String ssid) {
        WifiInfo info = getConnectionInfo();
        // A null WifiInfo counts as not connected; otherwise both names pass through
        // SsidUtils.normalize before they are compared.
        return info != null && SsidUtils.normalize(ssid).equals(SsidUtils.normalize(info.getSSID()));
    }

    @SuppressWarnings("deprecation")
    private boolean enableNetwork(String ssid, String bssid, String security, String password, boolean hidden) {
        WifiConfiguration config = new WifiConfiguration();
        // The platform expects a plain SSID wrapped in double quotes in WifiConfiguration.
        config.SSID = "\"" + SsidUtils.normalize(ssid) + "\"";
        config.hiddenSSID = hidden;
        if (!TextUtils.isEmpty(bssid)) {
            config.BSSID = bssid;
        }
        String sec = security == null ? "" : security.toUpperCase();
        // The network is open when the password is empty, or when a security type is given that
        // names none of WPA, PSK or WEP; e.g. security NONE with a password still gives an open
        // network.
        if (TextUtils.isEmpty(password) || (!sec.contains("WPA") && !sec.contains("PSK") && !sec.contains("WEP") && !TextUtils.isEmpty(sec))) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (sec.contains("WEP")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            // Everything else, including a null security with a password, becomes a pre-shared
            // key.
            config.preSharedKey = "\"" + password + "\"";
        }
        int id = wifiManager.addNetwork(config);
        // addNetwork returns -1 when the platform rejects the configuration.
        if (id == -1) {
            return false;
        }
        // true disables the other saved networks so the device moves to this one; reconnect then
        // starts the association.
        boolean enabled = wifiManager.enableNetwork(id, true);
        wifiManager.reconnect();
        return enabled;
    }

    /**
     * 取消进程与网络的绑定
     */
    public void releaseNetwork() {
        clearNetworkCallback();
        if (connectivityManager != null) {
            // A null network clears the process binding.
            connectivityManager.bindProcessToNetwork(null);
        }
        network = null;
    }

    public void release() {
        releaseNetwork();
        // Unlike releaseNetwork, this also clears the bind flag.
        bindNetworkToProcess = false;
    }

    void notifyNetworkChanged(boolean connected, NetworkInfo info) {
        LogManager.debugTagged(TAG, "network changed: " + connected + " " + info);
        if (connected && connectivityManager != null) {
            // On connect, network follows the first Wi-Fi network; on disconnect it is kept, while
            // wifiInfo is cleared.
            network = findWifiNetwork();
        }
        wifiInfo = connected ? getConnectionInfo() : null;
    }

    void clearNetworkCallback() {
        ConnectivityManager.NetworkCallback callback = networkCallback;
        // The field is cleared before unregistering, so a second call finds null and does nothing.
        networkCallback = null;
        if (callback != null && connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (IllegalArgumentException ignored) {
                // not registered
            }
        }
    }

    void notifyConnectFailed() {
        LogManager.debugTagged(TAG, "connect failed");
        network = null;
    }

    /**
     * 一次等待连上目标Wi-Fi的状态：连上目标SSID并分到IP后 state 置0并放开 latch；
     * cancelled 置位后不再等IP。
     */
    final class ConnectionState {
        final ConnectionManager owner = ConnectionManager.this;
        /**
         * 要连的目标网络
         */
        Target source;
        /**
         * A count of one: the first countDown releases every waiter, and later calls do nothing.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        volatile boolean cancelled;
        /**
         * 0成功，-1失败
         */
        volatile int state = -1;

        /**
         * WifiInfo.getIpAddress() 的整数（低字节在前）转成点分形式
         */
        String formatIpAddress(int ip) {
            // The mask after each shift drops the sign bits; e.g. 0x0100A8C0 gives 192.168.0.1.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
        }
    }

    /**
     * 连接目标
     */
    interface Target {
        String getSsid();
    }
}
