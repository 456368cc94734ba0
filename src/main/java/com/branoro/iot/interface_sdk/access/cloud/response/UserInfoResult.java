/*
 * Plain holder for a user profile returned by the cloud; every field is a public String, including
 * age and register time.
 */
package com.branoro.iot.interface_sdk.access.cloud.response;

public class UserInfoResult {
    public String id;
    public String nickname;
    public String sex;
    public String age;
    public String signature;
    public String address;
    public String mobile;
    public String phone;
    public String registerTime;
    public String email;
    public String profilePicUrl;
}
