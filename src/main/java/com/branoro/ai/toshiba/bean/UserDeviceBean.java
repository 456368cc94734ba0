/*
 * Holds one of the user's appliances as cloud strings, plus its list of SharedUser entries and the
 * app-set typeShare. Values are stored and returned as given, with no checks or derived fields.
 */
package com.branoro.ai.toshiba.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One appliance of appliance/user/list/info; typeShare is set by the app, not sent by the cloud.
 */
public class UserDeviceBean implements Serializable {

    private String applianceId;
    private String applianceName;
    private String applianceType;
    private String type;
    private String category;
    private String deviceSn;
    private String modelName;
    private String modelNumber;
    private String productModel;
    private String place;
    /**
     * Kept as the raw string, with no date parsing here.
     */
    private String createTime;
    private String userId;
    private String userAccount;
    /**
     * Null until set; check before iterating.
     */
    private List<SharedUser> sharedUsers;
    /**
     * A primitive int, so it reads 0 until the app calls setTypeShare.
     */
    private int typeShare;

    public String getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
    }

    public String getApplianceType() {
        return applianceType;
    }

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it change this bean.
     */
    public List<SharedUser> getSharedUsers() {
        return sharedUsers;
    }

    /**
     * Keeps the passed list by reference; later edits to that list show through getSharedUsers.
     */
    public void setSharedUsers(List<SharedUser> sharedUsers) {
        this.sharedUsers = sharedUsers;
    }

    public int getTypeShare() {
        return typeShare;
    }

    /**
     * Any int is accepted; no range check is made.
     */
    public void setTypeShare(int typeShare) {
        this.typeShare = typeShare;
    }

}
