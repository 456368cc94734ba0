/*
 * Holds six string attributes of an appliance behind getter and setter pairs; every field starts
 * as null and each setter stores its argument as given, so callers decide how empty or absent
 * values look.
 */
package com.branoro.ai.toshiba.bean;

import java.io.Serializable;

public class DeviceExtras implements Serializable {

    private String applianceId;
    private String productModel;
    private String modelNumber;
    private String place;
    private String model;
    /**
     * Kept as text rather than a boolean, so it holds whatever string the setter received, null
     * included.
     */
    private String onlineStatus;

    public String getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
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

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and an empty one as '',
     * which keeps the two apart in logs.
     */
    @Override
    public String toString() {
        return "DeviceExtras{" +
                "applianceId='" + applianceId + '\'' +
                ", productModel='" + productModel + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", place='" + place + '\'' +
                ", model='" + model + '\'' +
                ", onlineStatus='" + onlineStatus + '\'' +
                '}';
    }
}
