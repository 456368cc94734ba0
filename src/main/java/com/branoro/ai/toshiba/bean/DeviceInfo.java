/*
 * Describes one appliance, filled from an Android Bundle, from a UserDeviceBean, or field by field
 * through setters, and can be shallow-copied with clone. deviceID and applianceId hold the same
 * value after either constructor and after setDeviceID; setApplianceId writes only applianceId, so
 * calling it alone lets the two differ. The four lua fields have getters but no setters, so only
 * the Bundle constructor fills them.
 */
package com.branoro.ai.toshiba.bean;

import android.os.Bundle;

import com.branoro.iot.sdk.common.MSmartKeyDefine;

import java.io.Serializable;

public class DeviceInfo  implements Serializable, MSmartKeyDefine, Cloneable {

    private String deviceID;
    private String applianceId;
    private String deviceSSID;
    private String deviceSN;
    private String deviceName;
    private String deviceType;
    private String deviceSubType;
    private boolean online;
    private String deviceDescription;
    private boolean activated;
    private boolean isDeviceOwner;

    private String modelName;//设备类型名
    private String activeTime;
    private String productModel;
    private String protocolVersion;//设备协议版本
    private String abnormalStatus;//异常状态

    // lua key start
    private String luaApplianceType;
    private String luaVersion;
    private String luaSubType;
    private String luaUrl;
    // lua key end

    public String getAbnormalStatus() {
        return abnormalStatus;
    }

    public void setAbnormalStatus(String abnormalStatus) {
        this.abnormalStatus = abnormalStatus;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public DeviceInfo() {
    }

    /**
     * Reads every field with a default, so a key that is missing or mapped to null gives "" or
     * false rather than null. productModel, protocolVersion and abnormalStatus are not read here
     * and stay null.
     */
    public DeviceInfo(Bundle bundle) {
        deviceID = bundle.getString("deviceID", "");
        // applianceId is read from the device id key as well
        applianceId = bundle.getString("deviceID", "");
        deviceSSID = bundle.getString("deviceSSID", "");
        deviceSN = bundle.getString("deviceSN", "");
        deviceName = bundle.getString("deviceName", "");
        deviceType = bundle.getString("deviceType", "");
        deviceSubType = bundle.getString("deviceSubType", "");
        // Several Bundle keys differ from the field names (isOnline, deviceDes, keymodelName,
        // activityTime), so renaming a field does not change the key it is read from.
        online = bundle.getBoolean("isOnline", false);
        deviceDescription = bundle.getString("deviceDes", "");
        activated = bundle.getBoolean("isActivated", false);
        isDeviceOwner = bundle.getBoolean("isDeviceOwner", false);
        modelName = bundle.getString("keymodelName", "");
        activeTime = bundle.getString("activityTime", "");
        luaApplianceType = bundle.getString("luaApplianceType", "");
        luaVersion = bundle.getString("luaVersion", "");
        luaSubType = bundle.getString("luaSubType", "");
        luaUrl = bundle.getString("luaUrl", "");
    }

    /**
     * getApplianceId feeds both deviceID and applianceId. SSID and description become "" and
     * online and activated become false, while isDeviceOwner, activeTime, productModel and the lua
     * fields keep their defaults of false or null.
     */
    public DeviceInfo(UserDeviceBean deviceBean) {
        deviceID = deviceBean.getApplianceId();
        applianceId = deviceBean.getApplianceId();
        deviceSSID = "";
        deviceSN = deviceBean.getDeviceSn();
        deviceName = deviceBean.getApplianceName();
        deviceType = deviceBean.getType();
        deviceSubType = deviceBean.getCategory();
        online = false;
        deviceDescription = "";
        activated = false;
        modelName = deviceBean.getModelName();
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Writes applianceId first so both ids match afterwards; code that later reads getApplianceId
     * after an id change depends on going through this setter.
     */
    public void setDeviceID(String deviceID) {
        setApplianceId(deviceID);
        this.deviceID = deviceID;
    }

    public String getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSubType() {
        return deviceSubType;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isDeviceOwner() {
        return isDeviceOwner;
    }

    public void setDeviceOwner(boolean deviceOwner) {
        isDeviceOwner = deviceOwner;
    }

    public void setActiveTime(String mActiveTime) {
        activeTime = mActiveTime;

    }

    public String getActiveTime() {
        return activeTime;
    }


    public String getProductModel() {
        return productModel;
    }


    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    /**
     * Returns "" for an object built from a Bundle without this key, but null for one built by the
     * no-arg or UserDeviceBean constructor.
     */
    public String getLuaApplianceType() {
        return luaApplianceType;
    }

    public String getLuaVersion() {
        return luaVersion;
    }

    public String getLuaSubType() {
        return luaSubType;
    }

    public String getLuaUrl() {
        return luaUrl;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * Puts each field on its own line for logging; abnormalStatus and the lua fields are not
     * printed.
     */
    @Override
    public String toString() {
        return "DeviceInfo{" +
                "\ndeviceID='" + deviceID + '\'' +
                ", \napplianceId='" + applianceId + '\'' +
                ", \ndeviceSSID='" + deviceSSID + '\'' +
                ", \ndeviceSN='" + deviceSN + '\'' +
                ", \ndeviceName='" + deviceName + '\'' +
                ", \ndeviceType='" + deviceType + '\'' +
                ", \ndeviceSubType='" + deviceSubType + '\'' +
                ", \nonline=" + online +
                ", \ndeviceDescription='" + deviceDescription + '\'' +
                ", \nactivated=" + activated +
                ", \nisDeviceOwner=" + isDeviceOwner +
                ", \nmodelName=" + modelName +
                ", \nactiveTime=" + activeTime +
                ", \nproductModel=" + productModel +
                ", \nprotocolVersion=" + protocolVersion +
                '}';
    }

    /**
     * Object.clone makes a field-by-field shallow copy; all fields are Strings or booleans, so the
     * copy shares only immutable values. If super.clone throws, the stack trace is printed and
     * null is returned.
     */
    @Override
    public Object clone() {
        DeviceInfo deviceInfo = null;
        try {
            deviceInfo = (DeviceInfo) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }
}
