/*
 * Builds a scan payload of the device type, one SSID length byte and the SSID bytes in the
 * platform default charset.
 */
package com.branoro.iot.apnetworksdk.local.request;

/**
 * 设备扫描Request
 *
 */
public class DeviceScanRequest extends DeviceRequest {
    /** 扫描设备类型，默认为-1*/
    private byte deviceType;
    /** 设备的SSID*/
    private String deviceSSID;

    /**
     * A type of -1 goes out as the byte 0xFF, and with no SSID the payload is [0xFF, 0x00].
     */
    public DeviceScanRequest() {
        this.deviceType = -1;
    }

    public DeviceScanRequest(byte deviceType, String deviceSSID) {
        this.deviceType = deviceType;
        this.deviceSSID = deviceSSID;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    @Override
    public byte[] toBytes() {
        byte[] data;
        // Null, empty or whitespace-only SSIDs send a zero length; a non-blank SSID is sent with
        // its spaces kept. Example: "Lab" gives [type, 3, 'L', 'a', 'b'].
        if(deviceSSID == null || deviceSSID.trim().length() <= 0) {
            // 如果SSID为null
            data = new byte[] {deviceType, 0x00};
        } else {
            // SSID不为null
            data = new byte[deviceSSID.getBytes().length + 2];
            data[0] = deviceType;
            // Stored in one byte, so only the low 8 bits of the length are kept.
            data[1] = (byte) deviceSSID.getBytes().length;
            System.arraycopy(deviceSSID.getBytes(), 0, data, 2, deviceSSID.getBytes().length);
        }
        return data;
    }
}
