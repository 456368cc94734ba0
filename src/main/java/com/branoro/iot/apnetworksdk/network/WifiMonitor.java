package com.branoro.iot.apnetworksdk.network;

import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;

import java.util.List;

/**
 * Wi-Fi state, scan and connection of the phone (implemented by WifiMonitorImpl, obtained through
 * NetworkMonitor.getWifiMonitor()).
 */
public interface WifiMonitor {

    /**
     * 热点的加密方式
     */
    enum SecurityType {
        SECURITY_TYPE_NONE,
        SECURITY_TYPE_WEP,
        SECURITY_TYPE_PSK,
        SECURITY_TYPE_EAP,
        SECURITY_TYPE_WPA3
    }

    boolean isWifiEnabled();

    boolean enableWifi();

    boolean disableWifi();

    boolean isWifiConnected();

    boolean startScanWifiAccessPoint();

    List<ScanResult> getScanResultList();

    WifiInfo getConnectWifiInfo();

    Network getNetwork();

    int connectWifiAccessPoint(String ssid, SecurityType type, Bundle bundle);

    int connectWifiAccessPoint(ScanResult scanResult, Bundle bundle);

    int releaseWifiConnector();

    SecurityType parseCapability(String capabilities);

    void stop();

    boolean disconnect();
}
