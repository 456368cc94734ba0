/*
 * Snapshots the phone's current Wi-Fi connection into a JSONObject, with the channel worked out
 * from the frequency, and offers the same data as a string. Every early exit yields an empty
 * object rather than null, so callers can always serialize the result.
 */
package com.branoro.iot.msmart.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.iot.msmart.SdkContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机当前 Wi-Fi 的信息，用于错误上报；频率与信道换算
 */
public final class WifiUtils {

    private WifiUtils() {
    }

    /**
     * 当前连接的 Wi-Fi 信息，取不到时为空对象
     */
    public static JSONObject getWifiInfo() {
        JSONObject json = new JSONObject();
        // Depends on SdkContext already holding a context; without one nothing is queried.
        Context context = SdkContext.getInstance().getContext();
        if (context == null) {
            return json;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        if (info == null) {
            return json;
        }
        try {
            // The SSID is stored exactly as WifiInfo returns it, so it may still carry surrounding
            // quotes; SsidUtils.normalize is not applied here.
            json.put("ssid", info.getSSID());
            json.put("bssid", info.getBSSID());
            json.put("rssi", info.getRssi());
            json.put("frequency", info.getFrequency());
            json.put("channel", frequencyToChannel(info.getFrequency()));
            json.put("linkSpeed", info.getLinkSpeed());
        } catch (JSONException e) {
            LogManager.error(e.toString());
        }
        return json;
    }

    public static String getWifiInfoJson() {
        return getWifiInfo().toString();
    }

    /**
     * 频率(MHz)转信道号，不认识的频率得到 -1
     */
    public static int frequencyToChannel(int frequency) {
        // Examples: 2437 gives (2437-2412)/5+1 = 6, 5180 gives (5180-5170)/5+34 = 36, and 5825
        // gives 165. Integer division truncates, so 2414 still gives 1. 2484 needs this special
        // case because the formula would give 15.
        if (frequency == 2484) {
            return 14;
        }
        if (frequency >= 2412 && frequency < 2484) {
            return (frequency - 2412) / 5 + 1;
        }
        if (frequency >= 5170 && frequency <= 5825) {
            return (frequency - 5170) / 5 + 34;
        }
        return -1;
    }
}
