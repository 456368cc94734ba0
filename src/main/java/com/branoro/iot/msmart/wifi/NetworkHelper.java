/*
 * An eagerly created singleton that lazily builds one ConnectionManager from the first non-null
 * context passed to init. Every getter returns that same object, or null before init.
 */
package com.branoro.iot.msmart.wifi;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 网络单例：持有手机的 Wi-Fi 连接管理
 */
public final class NetworkHelper {

    private static final NetworkHelper instance = new NetworkHelper();

    /**
     * volatile lets the unsynchronized getters see the instance written inside synchronized init.
     */
    private volatile ConnectionManager connectionManager;

    private NetworkHelper() {
    }

    public static NetworkHelper getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        // Later calls, even with another context, keep the first manager; a null context leaves it
        // unset.
        if (connectionManager == null && context != null) {
            connectionManager = new ConnectionManager(context);
        }
    }

    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public ConnectionManager getWifiManager() {
        return connectionManager;
    }

    public ConnectionManager getNetworkState() {
        return connectionManager;
    }

    public ConnectionManager getWifiState() {
        return connectionManager;
    }

    public ConnectionManager getConfig() {
        return connectionManager;
    }

    public ConnectivityManager getConnectivityManager() {
        // Returns null rather than throwing when init has not yet built a manager.
        return connectionManager == null ? null : connectionManager.connectivityManager;
    }
}
