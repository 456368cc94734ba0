package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the apply device confirm push message
 *
 */
public class UserDeviceApplyConfirmMsg extends DataPushMsg {

    /**
     * Represents the accept flag
     *
     */
    public static final String ACCEPT = "1";

    /**
     * Represents the online flag
     *
     */
    public static final String ONLINE = "1";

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
     * Represents the appliance id
     *
     */
    public String applianceId;

    /**
     * Represents the appliance name
     *
     */
    public String applianceName;

    /**
     * Represents the appliance description
     *
     */
    public String applianceDes;

    /**
     * Represents the online status
     *
     */
    public String onlineStatus;

}
