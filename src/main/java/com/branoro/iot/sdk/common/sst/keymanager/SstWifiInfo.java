package com.branoro.iot.sdk.common.sst.keymanager;

/**
 * The router's SSID and password, from which the 8370 key agreement derives its key.
 */
public class SstWifiInfo {

    private final String ssid;
    private final String password;

    /**
     * Holds the values as given; nothing here checks for null or empty text.
     */
    public SstWifiInfo(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }
}
