/*
 * Relays the outcome of a Wi-Fi network request from ConnectivityManager to the listener held by a
 * ReconnectHandler. Availability and unavailability are logged and forwarded, capability changes
 * are only logged, and loss goes to the base class alone. The listener is read on every callback,
 * so it may be set or cleared after construction.
 */
package com.branoro.iot.msmart.wifi;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import com.branoro.iot.msmart.common.utils.LogManager;

final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {

    /**
     * 连接处理器
     */
    private ReconnectHandler connector;

    WifiNetworkCallback(ReconnectHandler reconnectHandler) {
        this.connector = reconnectHandler;
    }

    /**
     * 成功
     * - 连接成功回调
     *
     * @param network 网络信息
     */
    @Override
    public final void onAvailable(Network network) {
        LogManager.debugTagged("WiFiConnector", "android Q连接成功");
        super.onAvailable(network);
        // With no listener, success is only logged.
        if (connector.listener != null) {
            connector.listener.onAvailable(network);
        }
    }

    /**
     * 网络性能改变
     */
    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Null capabilities skip only the log line.
        if (networkCapabilities != null) {
            LogManager.debugTagged("WiFiConnector", "networkCapabilities = " + networkCapabilities);
        }
    }

    /**
     * 连接断开
     */
    @Override
    public final void onLost(Network network) {
        super.onLost(network);
    }

    /**
     * 连接失败
     */
    @Override
    public final void onUnavailable() {
        LogManager.debugTagged("WiFiConnector", "android Q连接失败，但是我不提示");
        super.onUnavailable();
        // Failure reaches the listener without being shown to the user.
        if (connector.listener != null) {
            connector.listener.onUnavailable();
        }
    }
}
