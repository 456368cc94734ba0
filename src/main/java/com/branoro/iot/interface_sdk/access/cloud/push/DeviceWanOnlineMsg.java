package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the device WAN online push message
 *
 */
public class DeviceWanOnlineMsg extends DataPushMsg {
    /**
     * Both fields are public and start as null until filled in.
     */
    public String applianceId;
    public String tips;
}
