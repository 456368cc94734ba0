/*
 * Plain holder for the values a user login returns: tokens, ids, profile fields and a version
 * code.
 */
package com.branoro.iot.interface_sdk.access.cloud.response.user;

public class UserLoginResult {
    public String accessToken;
    public String sessionId;
    public String userId;
    public String nickname;
    public String email;
    public String randomData;
    public String versionCode;
}
