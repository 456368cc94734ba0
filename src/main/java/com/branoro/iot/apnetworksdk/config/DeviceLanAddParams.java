/*
 * Parameters for adding a device found on the local network: device ID, SN, SSID, family ID and
 * name, each with a plain getter and setter.
 */
package com.branoro.iot.apnetworksdk.config;

/**
 * 设备局域网添加参数
 */
public class DeviceLanAddParams extends DeviceConfigParams {

    /**
     * 设备名称
     */
    String deviceName = null;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * All four start null, and the setters accept any value, including null or empty, without
     * checks.
     */
    private String mDeviceID;
    private String mDeviceSN;
    private String mDeviceSSID;
    private String mFamilyID;

    public String getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public String getDeviceSN() {
        return mDeviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        mDeviceSN = deviceSN;
    }

    public String getDeviceSSID() {
        return mDeviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        mDeviceSSID = deviceSSID;
    }

    public String getFamilyID() {
        return mFamilyID;
    }

    public void setFamilyID(String familyID) {
        mFamilyID = familyID;
    }
}
