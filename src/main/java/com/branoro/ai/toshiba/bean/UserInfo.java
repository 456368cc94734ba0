/*
 * Holds a user's profile, built from an Android Bundle or through setters, and identifies a user
 * by userId alone in equals and hashCode. The Bundle constructor fills the account fields and maps
 * the stored sex code onto Constants.SexType. The birth year, marital, job, family size, child and
 * apartment fields are reachable only through setters.
 */
package com.branoro.ai.toshiba.bean;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.constant.Constants;
import com.branoro.iot.interface_sdk.openapi.common.MSmartConstant;
import com.branoro.iot.sdk.common.MSmartKeyDefine;

import java.io.Serializable;

public class UserInfo implements Serializable, MSmartKeyDefine, MSmartConstant {
    private String userId;
    private String userNickName;
    private String userMobile;
    private String userEmail;
    /**
     * Stays null when the Bundle sex code is not "0", "1" or "2", and after the no-arg
     * constructor.
     */
    private Constants.SexType userSex;
    /**
     * Stored as a short, so the Bundle constructor can only accept ages from -32768 to 32767.
     */
    private short userAge;
    private String userAddress;
    private String userPhone;
    private String userRegisterTime;
    private String userIconUrl;
    private String userSignature;
    /**
     * Neither constructor sets this field or the five after it, so they stay null until their
     * setters run.
     */
    private String userBirthYear;
    private String maritalStatus;//婚姻状况
    private String jobNature;
    private String familySize;
    private String childStatus;
    private String apartmentStatus;//房类型

    public UserInfo() {
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public Constants.SexType getUserSex() {
        return userSex;
    }

    public void setUserSex(Constants.SexType sex) {
        this.userSex = sex;
    }

    public short getUserAge() {
        return userAge;
    }

    public void setUserAge(short userAge) {
        this.userAge = userAge;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserRegisterTime() {
        return userRegisterTime;
    }

    public void setUserRegisterTime(String userRegisterTime) {
        this.userRegisterTime = userRegisterTime;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    /**
     * Each string falls back to a default when its key is missing or mapped to null. The key
     * userID feeds userId, and profilePicUrl feeds userIconUrl.
     */
    public UserInfo(Bundle bundle) {
        userId = bundle.getString("userID", "");
        userNickName = bundle.getString("userNickName", "");
        userMobile = bundle.getString("userMobile", "");
        userEmail = bundle.getString("userEmail", "");
        // The "0" default keeps null out of the switch, since switching on a null String throws.
        // "0" maps to Type_unsetsex, "1" to Type_Male and "2" to Type_Female; any other text
        // leaves userSex null.
        String strSex = bundle.getString("userSex", "0");
        switch (strSex) {
            case "0":
                userSex = Constants.SexType.Type_unsetsex;
                break;
            case "1":
                userSex = Constants.SexType.Type_Male;
                break;
            case "2":
                userSex = Constants.SexType.Type_Female;
                break;
        }

        String strAge = bundle.getString("userAge", "0");
        // Empty text is swapped for "0" before parsing, so "" gives 0 and "25" gives 25. Text that
        // is not a whole number in the short range, such as "abc" or "40000", makes parseShort
        // throw NumberFormatException out of the constructor.
        userAge = Short.parseShort(TextUtils.isEmpty(strAge) ? "0" : strAge);

        userAddress = bundle.getString("userAddress", "");
        userPhone = bundle.getString("userPhone", "");
        userRegisterTime = bundle.getString("userRegisterTime", "");
        userIconUrl = bundle.getString("profilePicUrl", "");
        userSignature = bundle.getString("userSignature", "");
    }

    /**
     * Two users are equal only when userId is non-empty and matches; an object with a null or
     * empty id equals only itself, through the reference check. getClass is compared, so a
     * subclass instance never equals a UserInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        UserInfo that = (UserInfo) obj;
        return !(userId == null || userId.length() <= 0) && userId.equals(that.userId);
    }

    /**
     * Uses only userId, matching equals, so equal objects share a hash; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }

    /**
     * Prints the account fields only; the birth year, marital, job, family size, child and
     * apartment fields are not included.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userID='" + userId + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userEmail='" + userEmail + '\'' +
                ", userSex=" + userSex +
                ", userAge=" + userAge +
                ", userAddress='" + userAddress + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userRegisterTime='" + userRegisterTime + '\'' +
                ", userIconUrl='" + userIconUrl + '\'' +
                ", userSignature='" + userSignature + '\'' +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserBirthYear() {
        return userBirthYear;
    }

    public void setUserBirthYear(String userBirthYear) {
        this.userBirthYear = userBirthYear;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getFamilySize() {
        return familySize;
    }

    public void setFamilySize(String familySize) {
        this.familySize = familySize;
    }

    public String getJobNature() {
        return jobNature;
    }

    public void setJobNature(String jobNature) {
        this.jobNature = jobNature;
    }

    public String getChildStatus() {
        return childStatus;
    }

    public void setChildStatus(String childStatus) {
        this.childStatus = childStatus;
    }

    public String getApartmentStatus() {
        return apartmentStatus;
    }

    public void setApartmentStatus(String apartmentStatus) {
        this.apartmentStatus = apartmentStatus;
    }
}
