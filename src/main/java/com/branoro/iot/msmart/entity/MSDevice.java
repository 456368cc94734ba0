/*
 * Serializable model of one device: identity (ID, SN, SSID, MAC), type and subtype, names, room
 * and family, LAN, WAN and SN online flags, Bluetooth details, random and verification codes, and
 * the sub-devices of a set. Most members are plain accessors; a few keep derived values in step.
 * setDeviceSN and getDeviceEnterpriseCode keep the enterprise code equal to the first four
 * characters of a non-empty SN, setDeviceType adds a 0x prefix to two-character types, and getMap
 * exports a fixed subset of fields as a new map.
 */
package com.branoro.iot.msmart.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备列表--设备。
 */
public class MSDevice implements Serializable {

    /**
     * 企业编码。
     * <p>
     * 默认是"0000"；
     * SN码的前四位。
     */
    private String deviceEnterpriseCode = "0000";

    /**
     * 设备ID。
     */
    private String deviceID;

    /**
     * 设备SN。
     */
    private String deviceSN;

    /**
     * 设备名称。
     */
    private String deviceName;

    /**
     * 设备类型。
     */
    private String deviceType;

    /**
     * 设备子类型。
     */
    private String deviceSubtype;

    /**
     * 设备描述
     */
    private String deviceDescription;

    /**
     * 局域网状态。
     * true在线；
     * false离线。
     */
    private boolean lanOnline;

    /**
     * 广域网状态。
     * <p>
     * true 在线；
     * false 离线。
     */
    private boolean wanOnline;

    private String masterID;

    /**
     * setExtraDevices stores the caller's list reference and getExtraDevices returns that same
     * reference, so changes made on either side are shared.
     */
    private List<CombinationInfo> extraDevices;

    private String familyID;

    private String roomID;
    private String roomName;
    private String showName;


    private String smartProductId;
    private String deviceSSID;
    private String bleToken;

    private String mac;
    /**
     * Starts as WIFI so that getMap and toString, which read moduleType.code directly, have a
     * non-null value even before setModuleType is called.
     */
    private ModuleType moduleType = ModuleType.WIFI;

    private String attrs;

    private int udpVersion;

    private String randomCode;

    /**
     * Stays null until setRandomType is called; toString then prints null under the label
     * mIsCheckRandom.
     */
    private RandomType randomType = null;

    private int bleVersion;

    private int elementCount;
    /**
     * Public field accessed directly, with no getter or setter; it starts null and is left out of
     * both getMap and toString.
     */
    public byte[] changeData = null;

    private boolean wiredStatus = false;
    private boolean supportBleTransport = false;
    private String isOtherEquipment;
    private boolean isSuite = false;//判断是否是套装设备
    /**
     * DiscoveryCallback copies this value from a router scan result; it is not part of getMap or
     * toString.
     */
    private String protocolVersion;

    public String getAdditionalFeatures() {
        return additionalFeatures;
    }

    public void setAdditionalFeatures(String additionalFeatures) {
        this.additionalFeatures = additionalFeatures;
    }

    private String additionalFeatures;

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    private String verificationCode;

    public String getSmartProductId() {
        return smartProductId;
    }

    public void setSmartProductId(String smartProductId) {
        this.smartProductId = smartProductId;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    /**
     * Leaves every field at its declared default: enterprise code "0000", module type WIFI, random
     * type null and all booleans false.
     */
    public MSDevice() {
    }

    public boolean getIsSuite() {
        return isSuite;
    }

    public void setIsSuite(boolean suite) {
        isSuite = suite;
    }

    public String getIsOtherEquipment() {
        return isOtherEquipment;
    }

    public void setIsOtherEquipment(String isOtherEquipment) {
        this.isOtherEquipment = isOtherEquipment;
    }

    public ModuleType getModuleType() {
        return this.moduleType;
    }

    /**
     * Builds a new HashMap on every call with ten fixed keys, and null fields become null entries.
     * moduleConfigType holds the numeric ModuleType code, e.g. 1 for BLEWIFI. The enterprise code,
     * online flags and Bluetooth fields are not included.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> param = new HashMap<>();
        param.put("deviceSN", this.deviceSN);
        param.put("deviceID", this.deviceID);
        param.put("deviceName", this.deviceName);
        param.put("deviceSSID", this.deviceSSID);
        param.put("deviceType", this.deviceType);
        param.put("deviceSubtype", this.deviceSubtype);

        param.put("masterID", this.masterID);
        param.put("mac", this.mac);
        param.put("moduleConfigType", this.moduleType.code);
        param.put("attrs", this.attrs);

        return param;
    }

    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public String getAttrs() {
        return this.attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getUdpVersion() {
        return this.udpVersion;
    }

    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }


    public String getDeviceSN() {
        return this.deviceSN;
    }

    /**
     * Also refreshes the enterprise code from the SN's first four characters: SN "12345678" gives
     * "1234". A non-empty SN shorter than four characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
        // TextUtils.isEmpty is true for both null and "", so in those cases the previous
        // enterprise code stays in place.
        if (!TextUtils.isEmpty(deviceSN)) {
            this.deviceEnterpriseCode = deviceSN.substring(0, 4);
        }

    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }


    public void setDeviceType(String deviceType) {
        // Only values of exactly two characters get the prefix: "AC" becomes "0xAC", while "0xAC"
        // and null are stored unchanged. Setting a stored value again therefore never adds a
        // second prefix.
        this.deviceType = deviceType != null && deviceType.length() == 2 ? "0x" + deviceType : deviceType;

    }

    public String getDeviceSubtype() {
        return this.deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public void setLanOnline(boolean status) {
        this.lanOnline = status;
    }

    public boolean isLanOnline() {
        return this.lanOnline;
    }

    public void setWanOnline(boolean status) {
        this.wanOnline = status;
    }

    public boolean isWanOnline() {
        return this.wanOnline;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public String getDeviceDescription() {
        return this.deviceDescription;
    }


    public String getMasterID() {
        return this.masterID;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }

    public String getRoomID() {
        return this.roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public List<CombinationInfo> getExtraDevices() {
        return extraDevices;
    }

    public void setExtraDevices(List<CombinationInfo> mExtraDevices) {
        this.extraDevices = mExtraDevices;
    }

    public String getBleToken() {
        return bleToken;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public RandomType getRandomType() {
        return randomType;
    }

    public void setRandomType(RandomType randomType) {
        this.randomType = randomType;
    }

    public int getElementCount() {
        return elementCount;
    }

    public void setElementCount(int elementCount) {
        this.elementCount = elementCount;
    }

    public boolean isWiredStatus() {
        return wiredStatus;
    }

    public void setWiredStatus(boolean wiredStatus) {
        this.wiredStatus = wiredStatus;
    }

    public boolean isSupportBleTransport() {
        return supportBleTransport;
    }

    public void setSupportBleTransport(boolean supportBleTransport) {
        this.supportBleTransport = supportBleTransport;
    }

    public boolean isSnOnline() {
        return snOnline;
    }

    /**
     * sn状态。
     * <p>
     * true 在线；
     * false 离线。
     */
    private boolean snOnline;

    public void setSnOnline(boolean snOnline) {
        this.snOnline = snOnline;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }


    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getDeviceID() {
        return this.deviceID;
    }


    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * Reads the enterprise code through getDeviceEnterpriseCode, so printing may re-derive and
     * store it from the SN. The SN, SSID and MAC are left out of the text.
     */
    @Override
    public String toString() {
        return "MSDevice{" +
                "deviceEnterpriseCode='" + getDeviceEnterpriseCode() +
                '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceSubtype='" + deviceSubtype + '\'' +
                ", isLanOnline=" + lanOnline +
                ", isWanOnline=" + wanOnline +
                ", deviceDescription='" + deviceDescription + '\'' +
                ", masterID='" + masterID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", bleToken='" + bleToken + '\'' +
                ", moduleConfigType='" + moduleType.code + '\'' +
                ", attrs='" + attrs + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", mIsCheckRandom='" + randomType +
                '\'' +
                ", mIsWiredStatus='" + wiredStatus +
                '\'' +
                '}';

    }

    /**
     * Returns the cached code when the SN starts with it; otherwise it re-derives the code from
     * the SN's first four characters and stores it. Example: SN "12345678" with the cached "0000"
     * returns and keeps "1234". With no SN, the cached value, "0000" by default, is returned.
     */
    public String getDeviceEnterpriseCode() {
        if (!TextUtils.isEmpty(this.deviceSN)) {
            if (this.deviceSN.startsWith(deviceEnterpriseCode)) {
                return deviceEnterpriseCode;
            }
            deviceEnterpriseCode = deviceSN.substring(0, 4);
            return deviceEnterpriseCode;
        }
        return deviceEnterpriseCode;
    }

    /**
     * Stores the value as given; getDeviceEnterpriseCode keeps it only while the SN is empty or
     * starts with it.
     */
    public void setDeviceEnterpriseCode(String deviceEnterpriseCode) {
        this.deviceEnterpriseCode = deviceEnterpriseCode;
    }
}
