/*
 * Strips one pair of enclosing double quotes from an SSID string.
 */
package com.branoro.iot.msmart.wifi;

/**
 * SSID工具
 */
final class SsidUtils {

    private SsidUtils() {
    }

    /**
     * 去掉系统返回的SSID两端的引号；null 得到空串
     */
    static String normalize(String ssid) {
        if (ssid == null) {
            return "";
        }
        // Example: "\"Home\"" becomes Home, while a lone quote of length 1 is returned unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
