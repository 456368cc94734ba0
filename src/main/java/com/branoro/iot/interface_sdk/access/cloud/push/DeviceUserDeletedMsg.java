package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the device user deleted push message
 *
 */
public class DeviceUserDeletedMsg extends DataPushMsg {

    /**
     * All fields here are public, unvalidated and null until filled in.
     */
    public String tips;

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
     * Holds the appliance id alongside the account and device details above.
     */
    public String applianceId;


}
