package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the device offline push message
 *
 */
public class DeviceOfflineMsg extends DataPushMsg {
    /**
     * Both fields are public and start as null until filled in.
     */
    public String applianceId;
    public String tips;
}
