/*
 * Base for the configure implementation. It provides a main-thread handler, an SSID lookup in the
 * Wi-Fi monitor's current scan list, and event dispatch that passes push messages to an optional
 * event handler.
 */
package com.branoro.iot.apnetworksdk.business.impl;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.apnetworksdk.business.internal.MSmartEventHandler;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventDispatcher;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartEvent;

import java.util.List;

public class MSmartDeviceNetworkManager implements MSmartEventDispatcher {
    /**
     * Handle main thread callback
     */
    protected Handler mMainHandle = new Handler(Looper.getMainLooper());

    /**
     * Event handler
     */
    protected MSmartEventHandler mEventHandler;

    /**
     * Get scan result by ssid
     *
     * @param ssid network ssid
     * @return scan result
     */
    protected ScanResult getScanResult(String ssid) {
        // Reads the list the monitor holds now; this method starts no new scan.
        List<ScanResult> scanResultList = NetworkMonitor.getInstance().getWifiMonitor().getScanResultList();
        ssid = Utils.parseSSID(ssid);

        // Returns the first entry whose parsed SSID equals the parsed argument, or null if none
        // does. When several access points share one SSID, list order decides whose BSSID and
        // frequency are used.
        for (ScanResult scanResult : scanResultList) {
            String scanSSID = Utils.parseSSID(scanResult.SSID);
            if (ssid.equals(scanSSID)) {
                return scanResult;
            }
        }

        return null;
    }

    /**
     * Dispatch sdk event
     *
     * @param event sdk event
     */
    @Override
    public MSmartErrorMessage dispatchSDKEvent(MSmartEvent event) {
        // 16387: push message event
        if (16387 == event.getEventCode()) {
            return handlePushMessage(event.getEventMessage());
        } else {
            // Other event codes produce no error.
            return null;
        }
    }

    public MSmartErrorMessage handlePushMessage(String pushMessage) {
        // Read once into a local, so the null check and the call use the same handler. The method
        // returns null whether or not one is set.
        MSmartEventHandler eventHandler = this.mEventHandler;
        if (null != eventHandler) {
            eventHandler.handlePushMsg(pushMessage);
        }

        return null;
    }
}
