/*
 * Carries one profile's user id, access token and login values as plain String fields around a
 * Long key; values go in through the key-only or full constructor or the setters and come back
 * unchanged, with no checks or conversion.
 */
package com.branoro.ai.toshiba.data.db.entities;

/**
 * A user profile row of USER_PROFILE_ENTITY (see UserProfileEntityDao).
 */
public class UserProfileEntity {

    /**
     * Boxed Long so it can be null; the empty constructor leaves it, and every other field, null.
     */
    private Long id;
    private String userId;
    private String accessToken;
    private String loginAccount;
    private String loginPassword;
    private String loginPassword32;

    public UserProfileEntity() {
    }

    public UserProfileEntity(Long id) {
        this.id = id;
    }

    /**
     * Five of the six arguments are Strings, so swapping any two of them, for example
     * loginPassword and loginPassword32, compiles and stores each value in the other's field.
     */
    public UserProfileEntity(Long id, String userId, String accessToken, String loginAccount, String loginPassword, String loginPassword32) {
        this.id = id;
        this.userId = userId;
        this.accessToken = accessToken;
        this.loginAccount = loginAccount;
        this.loginPassword = loginPassword;
        this.loginPassword32 = loginPassword32;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getLoginPassword32() {
        return loginPassword32;
    }

    public void setLoginPassword32(String loginPassword32) {
        this.loginPassword32 = loginPassword32;
    }

}
