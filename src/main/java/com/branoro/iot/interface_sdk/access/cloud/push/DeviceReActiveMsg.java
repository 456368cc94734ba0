package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the ReActive server push message
 */
public class DeviceReActiveMsg extends DataPushMsg {

    /**
     * Represents the tips
     */
    public String tips;

    /**
     * Represents the new userId
     */
    public String newUserId;

    /**
     * Represents the new user account
     */
    public String newUserAccount;

    /**
     * Represents the old userId
     */
    public String oldUserId;

    /**
     * Represents the old user account
     */
    public String oldUserAccount;

    /**
     * Represents old homegroup id
     */
    public String oldHomegroupId;

    /**
     * Represents old homegroup number
     */
    public String oldHomegroupNumber;

    /**
     * Represents new homegroup id
     */
    public String newHomegroupId;

    /**
     * Represents new homegroup number
     */
    public String newHomegroupNumber;

    /**
     * Represents appliance id
     */
    public String applianceId;

}
