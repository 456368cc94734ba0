/*
 * Classifies a scan-result capabilities string by substring checks, strongest first, after
 * uppercasing it so the match ignores case.
 */
package com.branoro.iot.msmart.config.ble.security;

/**
 * 把系统扫描结果的加密能力串（如 "[WPA2-PSK-CCMP][ESS]"）换成写给设备的路由加密类型：
 * 0 开放，1 WEP，2 WPA，3 WPA2
 */
public final class RouterSecurityMapper {

    private RouterSecurityMapper() {
    }

    public static int getSecurityCode(String capabilities) {
        if (capabilities == null) {
            return 0;
        }
        String caps = capabilities.toUpperCase();
        // Order matters: a WPA2 string also contains WPA, so "[WPA2-PSK-CCMP][ESS]" must hit this
        // check first to yield 3. Null or "[ESS]" gives 0.
        if (caps.contains("WPA2") || caps.contains("RSN")) {
            return 3;
        }
        if (caps.contains("WPA")) {
            return 2;
        }
        if (caps.contains("WEP")) {
            return 1;
        }
        return 0;
    }

    public static int toSecurityCode(String capabilities) {
        return getSecurityCode(capabilities);
    }
}
