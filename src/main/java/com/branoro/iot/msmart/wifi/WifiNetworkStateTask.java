/*
 * Handles a Wi-Fi network-state broadcast intent as a Runnable: when the intent reports a
 * connection and the reported SSID matches the target SSID held by the shared ConnectionState, it
 * waits for a nonzero IP address, sets the state to 0, saves the Wi-Fi configuration and counts
 * down the state's latch. The cancelled flag, state field and latch are shared with whatever code
 * created the ConnectionState.
 */
package com.branoro.iot.msmart.wifi;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.LogManager;

final class WifiNetworkStateTask implements Runnable {
    private ConnectionManager.ConnectionState connectionState;
    private Intent intent;

    WifiNetworkStateTask(ConnectionManager.ConnectionState connectionState, Intent intent) {
        this.connectionState = connectionState;
        this.intent = intent;
    }

    @Override
    public final void run() {
        String str;
        String str2;
        int ipAddress;
        String str3;
        String str4;
        // A missing extra defaults to false, so the task does nothing unless the broadcast reports
        // a connection.
        boolean booleanExtra = this.intent.getBooleanExtra("networkState", false);
        LogManager.debugTagged("WiFiNetworkMonitor", "isConnect=" + booleanExtra);
        if (booleanExtra) {
            str = SsidUtils.normalize(this.connectionState.source.getSsid());
            if (this.connectionState.owner.wifiInfo != null) {
                str2 = this.connectionState.owner.wifiInfo.getSSID();
            } else {
                str2 = "";
            }
            // The SSID may be unavailable; fall back to the network's extra info
            if ((TextUtils.isEmpty(str2) || "<unknown ssid>".equalsIgnoreCase(str2)) && this.connectionState.owner.connectivityManager != null) {
                NetworkInfo activeNetworkInfo = this.connectionState.owner.connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    str2 = activeNetworkInfo.getExtraInfo();
                }
            }
            LogManager.infoTagged("WiFiNetworkMonitor", " wifiname= " + str2);
            // Only a case-insensitive SSID match with cached wifiInfo present completes the
            // connection; otherwise the task returns without touching state or latch.
            if (this.connectionState.owner.wifiInfo != null && str.equalsIgnoreCase(str2)) {
                str3 = null;
                // The cached wifiInfo address is tried first; zero means no address has been
                // assigned yet.
                if (this.connectionState.owner.wifiInfo.getIpAddress() != 0) {
                    str3 = "ip 分配完成" + this.connectionState.formatIpAddress(this.connectionState.owner.wifiInfo.getIpAddress());
                } else {
                    // Poll until an IP address is assigned, unless cancelled
                    while (!this.connectionState.cancelled) {
                        WifiInfo connectionInfo = this.connectionState.owner.wifiManager.getConnectionInfo();
                        if (connectionInfo != null && connectionInfo.getIpAddress() != 0) {
                            ipAddress = connectionInfo.getIpAddress();
                            str3 = "ip 分配完成" + this.connectionState.formatIpAddress(ipAddress);
                            break;
                        } else {
                            str4 = "ip没分配";
                            LogManager.infoTagged("WiFiNetworkMonitor", str4);
                        }
                    }
                }
                if (str3 != null) {
                    LogManager.infoTagged("WiFiNetworkMonitor", str3);
                }
                // Runs whether an address was found or the wait was cancelled.
                this.connectionState.state = 0;
                this.connectionState.owner.wifiManager.saveConfiguration();
                // Counted down last, after state is set and the configuration saved.
                this.connectionState.latch.countDown();
            }
        }
    }
}
