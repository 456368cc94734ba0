package com.branoro.iot.interface_sdk.access.cloud.push;

/**
 * Represents the server push re login message
 *
 */
public class UserReLoginMsg extends DataPushMsg {

    /**
     * Only field of this message, null until filled in.
     */
    public String tips;

}
