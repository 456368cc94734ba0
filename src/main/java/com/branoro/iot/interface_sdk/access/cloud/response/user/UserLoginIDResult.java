package com.branoro.iot.interface_sdk.access.cloud.response.user;

/**
 * Holds only the login id returned by the cloud.
 */
public class UserLoginIDResult {
    /**
     * Login id of user.
     */
    public String loginId;
}
