/*
 * Handles connectivity callbacks for a requested network. When a network becomes available and the
 * manager asks for process binding, the process is bound to it only if it is Wi-Fi and the current
 * SSID equals the target. Without that flag, any process binding is cleared. Either way the
 * manager is then notified. If no network is delivered, the callback registration is dropped and a
 * connect failure is reported.
 */
package com.branoro.iot.msmart.wifi;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.branoro.iot.msmart.common.utils.LogManager;

/**
 * 网络可用/不可用时的回调实现类，按需将进程绑定到目标WiFi网络
 */
final class WifiNetworkCallback2 extends ConnectivityManager.NetworkCallback {

    private ConnectionManager manager;

    /**
     * SSID
     */
    private String targetSsid;

    WifiNetworkCallback2(ConnectionManager pool, String saved) {
        manager = pool;
        this.targetSsid = saved;
    }

    @Override
    public final void onAvailable(Network network) {
        super.onAvailable(network);
        if (network != null) {
            NetworkInfo info = manager.connectivityManager.getNetworkInfo(network);
            if (manager.bindNetworkToProcess) {
                LogManager.debugTagged("connectWiFi", " bind network to process , check network type");
                if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                    WifiInfo connectionInfo = manager.wifiManager.getConnectionInfo();
                    LogManager.debugTagged("connectWiFi",
                            " bind network to process : " + manager.bindNetworkToProcess + " ," + connectionInfo.getSSID());
                    // This is an exact match against WifiInfo.getSSID(), which Android returns in
                    // quotes for UTF-8 names, so targetSsid must be in that form. A mismatch
                    // leaves the process unbound, but the manager is still notified below.
                    if (targetSsid.equals(connectionInfo.getSSID())) {
                        LogManager.debugTagged("connectWiFi", " bind network to process : success");
                        manager.connectivityManager.bindProcessToNetwork(network);
                    }
                }
            } else {
                // Passing null removes any earlier process binding, so traffic follows the default
                // network again.
                manager.connectivityManager.bindProcessToNetwork(null);
            }
            LogManager.debugTagged("WiFiNetworkMonitor", "" + info);
            manager.notifyNetworkChanged(true, info);
        } else {
            LogManager.debugTagged("WiFiNetworkMonitor", "null");
        }
    }

    @Override
    public final void onUnavailable() {
        super.onUnavailable();
        // The callback is cleared first, and only then is the failure reported.
        manager.clearNetworkCallback();
        manager.notifyConnectFailed();
    }
}
