/*
 * Wraps a ConnectionManager to ask its WifiManager to reconnect, and carries a listener slot for
 * network availability events.
 */
package com.branoro.iot.msmart.wifi;

import android.net.Network;

/**
 * 重连处理器：网络回调事件转给 listener
 */
final class ReconnectHandler {

    interface Listener {
        void onAvailable(Network network);

        void onUnavailable();
    }

    private final ConnectionManager manager;
    volatile Listener listener;

    ReconnectHandler(ConnectionManager manager) {
        this.manager = manager;
    }

    /**
     * 重新连接当前网络
     */
    void reconnect() {
        // Does nothing when the manager has no WifiManager.
        if (manager.wifiManager != null) {
            manager.wifiManager.reconnect();
        }
    }
}
