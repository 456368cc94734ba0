package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the device status report push message
 *
 */
public class DeviceStatusReport extends DataPushMsg {
    /**
     * Both fields are public and start as null until filled in.
     */
    public String applianceId;
    public String msg;
}
