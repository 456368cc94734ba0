package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the device add push message
 *
 */
public class DeviceAddMsg extends DataPushMsg {

    /**
     * Represents the tips
     *
     */
    public String tips;

    /**
     * Represents homegroup id
     *
     */
    public String homegroupId;

    /**
     * Represents homegroup number
     *
     */
    public String homegroupNumber;

    /**
     * Represents appliance id
     *
     */
    public String applianceId;

}
