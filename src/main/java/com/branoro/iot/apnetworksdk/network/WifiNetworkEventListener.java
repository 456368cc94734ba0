/*
 * Callback contract for Wi-Fi connections being made or lost, each given the WifiInfo.
 */
package com.branoro.iot.apnetworksdk.network;

import android.net.wifi.WifiInfo;

/**
 * Wi-Fi 连接状态监听
 */
public interface WifiNetworkEventListener {
    void onWifiConnected(WifiInfo wifiInfo);

    void onWifiDisconnected(WifiInfo wifiInfo);
}
