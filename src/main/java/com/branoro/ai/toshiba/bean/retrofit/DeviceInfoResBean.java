/*
 * Holds the details of one appliance as a plain bean, in addition to whatever BaseResBean carries.
 * Each field is filled by name from the response and read back through its getter. Every field is
 * a String, so times and model numbers arrive as text and are left for callers to parse. A field
 * the response does not set keeps the Java default of null. The class is Serializable, so the
 * whole bean can be passed between components as long as the fields it inherits are serializable
 * too.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;

/**
 * Result of appliance/user/info/get for one appliance; field names as the cloud sends them.
 */
public class DeviceInfoResBean extends BaseResBean implements Serializable {

    private String applianceId;
    private String applianceName;
    private String applianceType;
    private String category;
    private String categoryId;
    private String color;
    /**
     * Kept exactly as the text received; this class applies no parsing and no time zone.
     */
    private String createTime;
    /**
     * Like every field here, the name has to match the key in the response, so keep its spelling
     * as it is when refactoring.
     */
    private String matchApplianId;
    private String matchApplianName;
    /**
     * model, modelNumber and productModel are three separate strings with no link between them in
     * this class, so setting one leaves the others unchanged.
     */
    private String model;
    private String modelNumber;
    private String place;
    private String position;
    private String productModel;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMatchApplianId() {
        return matchApplianId;
    }

    public void setMatchApplianId(String matchApplianId) {
        this.matchApplianId = matchApplianId;
    }

    public String getMatchApplianName() {
        return matchApplianName;
    }

    public void setMatchApplianName(String matchApplianName) {
        this.matchApplianName = matchApplianName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

}
