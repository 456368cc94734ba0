/*
 * Plain data holder for one row of the device type name table, pairing a device type string with
 * its display name; both fields start null and have only plain getters and setters.
 */
package com.branoro.iot.sqliteutils.entity;

/**
 * Table device_type_name: display name of a device type (DeviceTypeNameDao).
 */
public class DeviceTypeName {

    private String deviceType;
    private String deviceTypeName;

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

}
