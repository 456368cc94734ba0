/*
 * Builds the 38-byte payload that writes a device serial number and device ID. The first 32 bytes
 * hold the serial-number text and the last 6 hold bytes decoded from the hex ID string. Either
 * part stays zeroed when its string is null or empty.
 */
package com.branoro.iot.apnetworksdk.local.request;

import com.branoro.iot.sdk.utils.Util;

/**
 * @desc 写入设备id部分
 */
public class WriteDeviceIDRequest extends DeviceRequest {

    private String deviceSN;
    private String deviceID;

    public WriteDeviceIDRequest(String deviceSN, String deviceID) {
        this.deviceSN = deviceSN;
        this.deviceID = deviceID;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    @Override
    public byte[] toBytes() {
        byte[] requestBytes = new byte[32 + 6];
        if (deviceSN != null && deviceSN.length() > 0) {
            // Copies exactly 32 bytes of the serial encoded in the platform default charset, so a
            // non-empty serial must encode to at least 32 bytes.
            System.arraycopy(deviceSN.getBytes(), 0, requestBytes, 0, 32);
        }
        if (deviceID != null && deviceID.length() > 0) {
            // The decoded ID must supply at least 6 bytes; they fill indexes 32 to 37.
            System.arraycopy(Util.hexStringToBytes(deviceID), 0, requestBytes, 32, 6);
        }
        return requestBytes;
    }
}
