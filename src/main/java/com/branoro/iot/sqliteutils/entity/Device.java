/*
 * Plain data holder for one row of the device table, carried between components as a Serializable.
 * It holds identity and naming strings, type and protocol strings, two online flags and the Lua
 * script fields. Every instance field has a plain getter and setter with no checks. The enterprise
 * code is a class constant shared by all instances, not per-device state.
 */
package com.branoro.iot.sqliteutils.entity;

import java.io.Serializable;

/**
 * Table device: an appliance known to the SDK (DeviceDao), with its online state and the cloud's
 * Lua script data. Passed in Bundles as a Serializable.
 */
public class Device implements Serializable {

    /**
     * Manufacturer code of the appliances' protocol scripts (the code SendDataHelper queries with).
     */
    private static final String DEVICE_ENTERPRISE_CODE = "0008";

    /**
     * Serial number string; every reference field starts null, so callers reading a freshly built
     * Device must expect null.
     */
    private String deviceSN;
    private String deviceID;
    private String deviceName;
    private String deviceSSID;
    private String deviceType;
    private String deviceSubtype;
    private String deviceProtocolVersion;
    /**
     * Reachability on the local network; a boolean, so a new Device reads false until it is set.
     */
    private boolean lanOnline;
    /**
     * Reachability through the wide-area connection, kept apart from lanOnline so both can be true
     * at once; also false by default.
     */
    private boolean wanOnline;
    private String deviceDescription;
    private String masterID;
    private String modelName;
    private String activeTime;
    /**
     * The four lua fields describe the cloud's script for this appliance; they are plain strings,
     * and nothing here checks that they agree with deviceType or deviceSubtype.
     */
    private String luaApplianceType;
    private String luaSubType;
    private String luaVersion;
    private String luaUrl;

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getDeviceProtocolVersion() {
        return deviceProtocolVersion;
    }

    public void setDeviceProtocolVersion(String deviceProtocolVersion) {
        this.deviceProtocolVersion = deviceProtocolVersion;
    }

    public boolean isLanOnline() {
        return lanOnline;
    }

    public void setLanOnline(boolean lanOnline) {
        this.lanOnline = lanOnline;
    }

    public boolean isWanOnline() {
        return wanOnline;
    }

    public void setWanOnline(boolean wanOnline) {
        this.wanOnline = wanOnline;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public String getMasterID() {
        return masterID;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getLuaApplianceType() {
        return luaApplianceType;
    }

    public void setLuaApplianceType(String luaApplianceType) {
        this.luaApplianceType = luaApplianceType;
    }

    public String getLuaSubType() {
        return luaSubType;
    }

    public void setLuaSubType(String luaSubType) {
        this.luaSubType = luaSubType;
    }

    public String getLuaVersion() {
        return luaVersion;
    }

    public void setLuaVersion(String luaVersion) {
        this.luaVersion = luaVersion;
    }

    public String getLuaUrl() {
        return luaUrl;
    }

    public void setLuaUrl(String luaUrl) {
        this.luaUrl = luaUrl;
    }

    /**
     * Returns the static constant, so every Device gives the same code; being static it is not
     * part of the serialized state, and it has no setter.
     */
    public String getDeviceEnterpriseCode() {
        return DEVICE_ENTERPRISE_CODE;
    }
}
