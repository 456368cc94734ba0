/*
 * Reads a Wi-Fi configuration reply whose first byte is a status code to compare with the RESULT_
 * constants. The datagram override passes the body to the static parser, which builds a new
 * result.
 */
package com.branoro.iot.sdk.common.wifimanager;

import com.branoro.iot.sdk.common.config.DeviceDataResult;

public class WifiConfigResult extends DeviceDataResult {
    public static final int RESULT_SUCCESS = 0x00;
    public static final int RESULT_FAILED_SSID_INVALID = 0x01;
    public static final int RESULT_FAILED_PASSWORD_INVALID = 0x02;
    public static final int RESULT_FAILED_BSSID_INVALID = 0x03;

    private byte errorCode;
    public byte getErrorCode() { return errorCode; }

    public static WifiConfigResult parseDataBytes(byte[] data) {
        // Null or empty data returns null, and any bytes after the first are ignored.
        if (data == null || data.length == 0) return null;

        WifiConfigResult wifiConfigResult = new WifiConfigResult();
        wifiConfigResult.errorCode = data[0];
        return wifiConfigResult;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram datagram) {
        return parseDataBytes(datagram.getBody());
    }
}
