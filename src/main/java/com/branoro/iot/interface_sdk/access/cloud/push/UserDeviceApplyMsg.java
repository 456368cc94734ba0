package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the apply device push message
 *
 */
public class UserDeviceApplyMsg extends DataPushMsg {

    /**
     * Represents the user id
     *
     */
    public String userId;

    /**
     * Represents the login account
     *
     */
    public String loginAccount;

    /**
     * Represents the tips
     *
     */
    public String tips;

    /**
     * Represents the appliance type
     *
     */
    public String applianceType;

    /**
     * Represents the model number
     *
     */
    public String modelNumber;

    /**
     * Represents the device sn
     *
     */
    public String sn;

    /**
     * Represents the wifi version
     *
     */
    public String wifiVersion;

    /**
     * Represents the device name
     *
     */
    public String applianceName;

    /**
     * Represents the device description
     *
     */
    public String applianceDes;

    /**
     * Represents the appliance id
     *
     */
    public String applianceId;

}
