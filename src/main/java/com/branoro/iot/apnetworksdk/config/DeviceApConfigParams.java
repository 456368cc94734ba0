/*
 * Holds the inputs for AP-mode provisioning of one device. These are the device's own hotspot
 * SSID, password and security, the home router's SSID, BSSID, password and security, a random
 * code, tsn, family ID, frequency, device name, and the country code, time zone and channel
 * segments. It is a plain settable holder apart from two derived outputs: setRandomCodeArray also
 * refreshes the hex string form, and getCountryChannelListBytes packs the channel segments into a
 * flat array of four bytes per segment. Nothing is validated, so callers must fill in what the
 * consuming helper needs before configuration starts.
 */
package com.branoro.iot.apnetworksdk.config;

import com.branoro.iot.apnetworksdk.common.MSmartCountryChannel;
import com.branoro.iot.sdk.utils.Util;

import java.util.Arrays;

/**
 * 设备AP配网参数
 */
public class DeviceApConfigParams extends DeviceConfigParams {

    /**
     * 默认设备密码
     */
    private static final String DEFAULT_DEVICE_AP_PASSWORD = "12345678";


    private String mDeviceSSID;
    /**
     * Starts at DEFAULT_DEVICE_AP_PASSWORD and has no setter in this class, so getDevicePassword
     * returns that default.
     */
    private String mDevicePassword = DEFAULT_DEVICE_AP_PASSWORD;
    private String mDeviceSecurityParams;
    private String mRouterSSID;
    private String mRouterBSSID;
    private String mRouterPassword;
    private String mRouterSecurityParams;
    private byte[] mRandomCodeArray;
    /**
     * Starts empty rather than null. It is overwritten only by setRandomCodeStr or by a non-null
     * setRandomCodeArray.
     */
    private String mRandomCodeStr = "";
    private String mTsn;
    private String mFamilyID;
    /**
     * Reported as channel in toString; stays 0 until setFrequency is called.
     */
    private int frequency = 0;
    boolean mNeedCheck = false;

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

    public String getDevicePassword() {
        return mDevicePassword;
    }

    public String getDeviceSecurityParams() {
        return mDeviceSecurityParams;
    }

    public void setDeviceSecurityParams(String mDeviceSecurityParams) {
        this.mDeviceSecurityParams = mDeviceSecurityParams;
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

    public String getRouterSecurityParams() {
        return mRouterSecurityParams;
    }

    public void setRouterSecurityParams(String mRouterSecurityParams) {
        this.mRouterSecurityParams = mRouterSecurityParams;
    }

    public void setRouterBSSID(String mRouterBSSID) {
        this.mRouterBSSID = mRouterBSSID;
    }

    public String getRouterBSSID() {
        return mRouterBSSID;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public byte[] getRandomCodeArray() {
        return mRandomCodeArray;
    }

    /**
     * Stores the array reference as given, without copying, so later changes by the caller show
     * through getRandomCodeArray.
     */
    public void setRandomCodeArray(byte[] mRandomCodeArray) {
        this.mRandomCodeArray = mRandomCodeArray;
        // A null array leaves mRandomCodeStr at its previous value instead of clearing it. A
        // non-null one rebuilds it as the Util.byteToHexString of each byte joined in array order,
        // so an empty array gives an empty string.
        if (mRandomCodeArray != null) {
            StringBuilder sb = new StringBuilder();
            for (byte b : this.mRandomCodeArray) {
                sb.append(Util.byteToHexString(b));
            }
            mRandomCodeStr = sb.toString();
        }
    }

    public String getRandomCodeStr() {
        return mRandomCodeStr;
    }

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

    String mCountryCode = null;
    /**
     * Defaults to (byte) 0x80, which reads as -128 as a signed Java byte, and is kept until
     * setTimeZone is called.
     */
    byte mTimeZone = (byte) 0x80;
    MSmartCountryChannel[] mCountryChannelList = null;


    public void setCountryCode(String code) {
        this.mCountryCode = code;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public void setCountryChannelList(MSmartCountryChannel[] list) {
        this.mCountryChannelList = list;
    }

    public MSmartCountryChannel[] getCountryChannelList() {
        return this.mCountryChannelList;
    }

    /**
     * 每个信道段占4字节：起始信道、信道数、最大发射功率、是否DFS
     */
    public byte[] getCountryChannelListBytes() {
        // Needs mCountryChannelList to be set, because its length is read directly. Segment i
        // fills offsets 4i to 4i+3; for example, two segments give an 8-byte array with the second
        // segment's DFS flag at index 7, stored as 1 for true and 0 for false.
        byte[] m = new byte[mCountryChannelList.length * 4];

        for (int i = 0; i < mCountryChannelList.length; ++i) {
            m[i * 4] = mCountryChannelList[i].first_channel;
            m[i * 4 + 1] = mCountryChannelList[i].num_of_channel;
            m[i * 4 + 2] = mCountryChannelList[i].max_tx_power;
            m[i * 4 + 3] = mCountryChannelList[i].isDFS ? (byte) 1 : 0;
        }
        return m;
    }

    public void setTimeZone(byte offset) {
        this.mTimeZone = offset;
    }

    public byte getmTimeZone() {
        return mTimeZone;
    }


    @Override
    public String toString() {
        // Lists the device and router fields, the random code in both forms, the frequency and the
        // device name; tsn, family ID, country data and time zone are left out.
        return "DeviceApConfigParams{" +
                "mDeviceSSID='" + mDeviceSSID + '\'' +
                ", mDevicePassword='" + mDevicePassword + '\'' +
                ", mDeviceSecurityParams='" + mDeviceSecurityParams + '\'' +
                ", mRouterSSID='" + mRouterSSID + '\'' +
                ", mRouterBSSID='" + mRouterBSSID + '\'' +
                ", mRouterPassword='" + mRouterPassword + '\'' +
                ", mRouterSecurityParams='" + mRouterSecurityParams + '\'' +
                ", mRandomCodeArray=" + Arrays.toString(mRandomCodeArray) +
                ", mRandomCodeStr='" + mRandomCodeStr + '\'' +
                "," + "channel=" + frequency +
                "',deviceName='" + deviceName + '\'' +
                '}';
    }
}
