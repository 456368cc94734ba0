/*
 * Plain data holder for one row of the user device table. It links a user ID to a device serial
 * number, with the name the user sees, a role ID and a bind flag.
 */
package com.branoro.iot.sqliteutils.entity;

/**
 * Table user_device: a user's relation to a device, its role and whether it is bound (UserDeviceDao).
 */
public class UserDevice {

    private String userID;
    private String deviceSN;
    private String deviceName;
    private String roleID;
    /**
     * A boolean, so a relation that was never set reads as not bound.
     */
    private boolean bind;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

}
