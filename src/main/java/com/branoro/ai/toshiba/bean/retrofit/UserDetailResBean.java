/*
 * Holds a user's profile as ten String fields beside BaseResBean's response fields, with plain
 * accessors and a toString for logs. Every value, including birthYear and familySize, is kept as
 * text, so parsing and range checks fall to callers; the class itself never validates or converts
 * anything.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;

public class UserDetailResBean extends BaseResBean implements Serializable {

    private String userId;
    private String sex;
    private String profilePicUrl;
    /**
     * birthYear stays a String; a caller that needs an age must parse it and handle null or
     * non-numeric text itself.
     */
    private String birthYear;
    private String address;
    private String maritalStatus;
    /**
     * familySize is text as well, so a value such as "3" must be parsed before any arithmetic.
     */
    private String familySize;
    private String jobNature;
    private String childStatus;
    private String apartmentStatus;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getBirthYear() {
        return birthYear;
    }

    public void setBirthYear(String birthYear) {
        this.birthYear = birthYear;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Prints the object under the label result and userId under the label id, so log lines show
     * neither the class name nor that field name; the nine other fields keep their own names, and
     * nulls print as null.
     */
    @Override
    public String toString() {
        return "result{" +
                "id='" + userId + '\'' +
                ", sex='" + sex + '\'' +
                ", profilePicUrl='" + profilePicUrl + '\'' +
                ", birthYear='" + birthYear + '\'' +
                ", address='" + address + '\'' +
                ", maritalStatus='" + maritalStatus + '\'' +
                ", familySize='" + familySize + '\'' +
                ", jobNature='" + jobNature + '\'' +
                ", childStatus='" + childStatus + '\'' +
                ", apartmentStatus='" + apartmentStatus + '\'' +
                '}';
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
