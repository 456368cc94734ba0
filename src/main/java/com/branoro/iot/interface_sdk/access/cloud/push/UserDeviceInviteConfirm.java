package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the invite device confirm push message
 *
 */
public class UserDeviceInviteConfirm extends UserDeviceInviteMsg {

    /**
     * Represents the invite success flag
     *
     */
    public static final String ACCEPT = "1";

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
     * Represents the confirm flag (ACCEPT when accepted)
     *
     */
    public String accept;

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
