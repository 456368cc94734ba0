/*
 * Parameters for ML provisioning: the device SSID, the router's SSID, password, BSSID and security
 * type, a random code, tsn, family ID and device name. It is a plain holder except that
 * setRandomCodeArray also derives mRandomCodeStr through DeviceRandomCodeManager. That keeps the
 * int array and its string form in step unless the deprecated setRandomCodeStr overrides the
 * string.
 */
package com.branoro.iot.apnetworksdk.config;

import java.util.Arrays;

/**
 * ML配网配置参数
 */
public class DeviceMLConfigParams extends DeviceConfigParams {


    private String mDeviceSSID;
    private String mRouterSSID;
    private String mRouterPassword;
    private String mRouterBSSID;
    private String mRouterSecurityParams;
    /**
     * Held as ints, unlike the byte array in the AP parameters, and converted by
     * DeviceRandomCodeManager rather than hex-formatted here.
     */
    private int[] mRandomCodeArray;
    /**
     * Empty until setRandomCodeArray or setRandomCodeStr runs.
     */
    private String mRandomCodeStr = "";
    private String mTsn;
    private String mFamilyID;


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
     * 设备SSID
     */
    public String getDeviceSSID() {
        return mDeviceSSID;
    }

    public void setDeviceSSID(String mDeviceSSID) {
        this.mDeviceSSID = mDeviceSSID;
    }


    /**
     * 路由器SSID
     */
    public String getRouterSSID() {
        return mRouterSSID;
    }

    public void setRouterSSID(String mRouterSSID) {
        this.mRouterSSID = mRouterSSID;
    }

    /**
     * 路由器WiFi密码
     */
    public String getRouterPassword() {
        return mRouterPassword;
    }

    public void setRouterPassword(String mRouterPassword) {
        this.mRouterPassword = mRouterPassword;
    }


    /**
     * 路由器Wi-Fi AP的BSSID
     */
    public String getRouterBSSID() {
        return mRouterBSSID;
    }

    public void setRouterBSSID(String mRouterBSSID) {
        this.mRouterBSSID = mRouterBSSID;
    }

    /**
     * 路由器所开启无线网络的安全类型
     */
    public String getRouterSecurityParams() {
        return mRouterSecurityParams;
    }

    public void setRouterSecurityParams(String mRouterSecurityParams) {
        this.mRouterSecurityParams = mRouterSecurityParams;
    }

    public int[] getRandomCodeArray() {
        return mRandomCodeArray;
    }

    public void setRandomCodeArray(int[] RandomCodeArray) {
        // The array is stored without copying. The string is recomputed on every call, even for a
        // null array, and its value then depends on DeviceRandomCodeManager.
        mRandomCodeArray = RandomCodeArray;
        mRandomCodeStr =  DeviceRandomCodeManager.getInstance().
                convertRandomArrayToString(mRandomCodeArray);
    }

    public String getRandomCodeStr() {
        return mRandomCodeStr;
    }

    /**
     * @param mRandomCodeStr 用户不可调用
     */
    @Deprecated
    public void setRandomCodeStr(String mRandomCodeStr) {
        this.mRandomCodeStr = mRandomCodeStr;
    }

    public String getFamilyID() {
        return mFamilyID;
    }

    public void setFamilyID(String mFamilyID) {
        this.mFamilyID = mFamilyID;
    }

    public String getTsn() {
        return mTsn;
    }

    public void setTsn(String mTsn) {
        this.mTsn = mTsn;
    }

    @Override
    public String toString() {
        // Prints all fields declared here except tsn and family ID, with the random code both as
        // an array and as its string.
        return "DeviceMLConfigParams{" +
                "mDeviceSSID='" + mDeviceSSID + '\'' +
                ", mRouterSSID='" + mRouterSSID + '\'' +
                ", mRouterPassword='" + mRouterPassword + '\'' +
                ", mRouterBSSID='" + mRouterBSSID + '\'' +
                ", mRouterSecurityParams='" + mRouterSecurityParams + '\'' +
                ", mRandomCodeArray=" + Arrays.toString(mRandomCodeArray) +
                ", mRandomCodeStr='" + mRandomCodeStr +
                "',deviceName='" + deviceName + '\'' +
                '}';
    }
}
