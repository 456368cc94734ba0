package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the device GasAlarm push message
 *
 */
public class GasAlarmMsg extends DataPushMsg {
    /**
     * Both fields are public and start as null until filled in.
     */
    public String applianceId;
    public String tips;
}
