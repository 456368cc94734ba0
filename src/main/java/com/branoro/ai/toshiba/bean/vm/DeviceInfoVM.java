/*
 * Holds the details of one appliance for data-bound views; most setters store a value and call
 * notifyPropertyChanged with a fixed integer id so bound views refresh. setDeviceInfoResBean fills
 * twelve fields from a DeviceInfoResBean in one pass, while the room code and the boolean flags
 * are set separately. getBelongToRoom turns the stored room code into a localized label. The three
 * event methods forward UI actions to the handler object given to setEventHandle, which must be
 * set before any of them runs.
 */
package com.branoro.ai.toshiba.bean.vm;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.Bindable;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.bean.retrofit.DeviceInfoResBean;
import com.branoro.ai.toshiba.util.Util;

import javax.inject.Inject;

public class DeviceInfoVM extends BaseVM {

    @Bindable
    private String applianceId;
    @Bindable
    private String categoryId;
    @Bindable
    private String createTime;
    @Bindable
    private String applianceName;
    @Bindable
    private String matchApplianId;
    @Bindable
    private String matchApplianName;
    @Bindable
    private String place;
    @Bindable
    private String color;
    @Bindable
    private String model;
    @Bindable
    private String category;
    @Bindable
    private String modelNumber;
    @Bindable
    private String productModel;
    @Bindable
    private String belongToRoom;
    /**
     * Flag defaults: a device starts as not newly added, owned by the current user, needing no
     * matching appliance and no room to set.
     */
    @Bindable
    private boolean newAddDevice = false;
    @Bindable
    private boolean isDeviceOwner = true;
    @Bindable
    private boolean isNeedMatchOtherAppliance = false;
    /**
     * Room code read by getBelongToRoom; it starts at "0", and setBelongToRoomValue never lets it
     * become null or empty.
     */
    private String belongToRoomValue = "0";
    /**
     * Receives onNeedScan, onHandleInput and onNext; it is typed as Object, and each call names
     * its target method by a string.
     */
    private Object eventHandle;
    @Bindable
    private boolean isNeedSetRoom=false;

    @Bindable
    private String applianceType;

    /**
     * Empty constructor marked for injection, so a Dagger factory can create instances with every
     * field at its default.
     */
    @Inject
    public DeviceInfoVM() {

    }

    public String getApplianceId() {
        return applianceId;
    }

    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
        notifyPropertyChanged(5);
    }

    public String getMatchApplianName() {
        return matchApplianName;
    }

    public void setMatchApplianName(String matchApplianName) {
        this.matchApplianName = matchApplianName;
        notifyPropertyChanged(28);
    }

    public String getMatchApplianId() {
        return matchApplianId;
    }

    public void setMatchApplianId(String matchApplianId) {
        this.matchApplianId = matchApplianId;
        notifyPropertyChanged(27);
    }

    public String getApplianceName() {
        return applianceName;
    }

    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
        notifyPropertyChanged(6);
    }

    public String getApplianceType() {
        return applianceType;
    }

    /**
     * Stores the value only; unlike most setters here, it sends no change notification.
     */
    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
        notifyPropertyChanged(32);
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
        notifyPropertyChanged(14);
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        notifyPropertyChanged(11);
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
        notifyPropertyChanged(13);
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
        notifyPropertyChanged(29);
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
        notifyPropertyChanged(10);
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
        notifyPropertyChanged(30);
    }

    public String getProductModel() {
        return productModel;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
        notifyPropertyChanged(33);
    }

    public void setNewAddDevice(boolean newAddDevice) {
        this.newAddDevice = newAddDevice;
        notifyPropertyChanged(31);
    }

    public boolean getNewAddDevice() {
        return newAddDevice;
    }

    public boolean isDeviceOwner() {
        return isDeviceOwner;
    }

    public void setDeviceOwner(boolean deviceOwner) {
        isDeviceOwner = deviceOwner;
        notifyPropertyChanged(20);
    }

    public boolean isNeedMatchOtherAppliance() {
        return isNeedMatchOtherAppliance;
    }

    public void setNeedMatchOtherAppliance(boolean needMatchOtherAppliance) {
        isNeedMatchOtherAppliance = needMatchOtherAppliance;
        notifyPropertyChanged(21);
    }

    public void setBelongToRoomValue(String belongToRoomValue) {
        // Null or empty input falls back to "0", so setBelongToRoomValue(null) makes
        // getBelongToRoom return the vegetable room label.
        this.belongToRoomValue = TextUtils.isEmpty(belongToRoomValue) ? "0" : belongToRoomValue;
        notifyPropertyChanged(8);
    }

    public String getBelongToRoomValue() {
        return belongToRoomValue;
    }


    public void setBelongToRoom(String belongToRoom) {
        this.belongToRoom = belongToRoom;
    }

    /**
     * Derives the label from belongToRoomValue rather than from the belongToRoom field. "1" gives
     * the cold storage room string, "0" the vegetable room string, and "2" or any other code an
     * empty string.
     */
    public String getBelongToRoom() {
        switch (belongToRoomValue) {
            case "1":
                return MainApplication.getInstance().getString(R.string.cold_storage_room);
            case "0":
                return MainApplication.getInstance().getString(R.string.vegetable_room);
            case "2":
            default:
                return "";
        }
    }

    public boolean isNeedSetRoom() {
        return isNeedSetRoom;
    }

    /**
     * Like setApplianceType, it stores the value without notifying bound views.
     */
    public void setNeedSetRoom(boolean needSetRoom) {
        isNeedSetRoom = needSetRoom;
    }

    /**
     * Copies twelve fields through their setters, so each one fires its own notification;
     * applianceType, the room code and the boolean flags keep their current values. A null bean
     * throws NullPointerException at the first getter call.
     */
    public void setDeviceInfoResBean(DeviceInfoResBean deviceInfoResBean) {
        setApplianceId(deviceInfoResBean.getApplianceId());
        setCategoryId(deviceInfoResBean.getCategoryId());
        setCreateTime(deviceInfoResBean.getCreateTime());
        setApplianceName(deviceInfoResBean.getApplianceName());
        setMatchApplianId(deviceInfoResBean.getMatchApplianId());
        setMatchApplianName(deviceInfoResBean.getMatchApplianName());
        setPlace(deviceInfoResBean.getPlace());
        setColor(deviceInfoResBean.getColor());
        setModel(deviceInfoResBean.getModel());
        setCategory(deviceInfoResBean.getCategory());
        setModelNumber(deviceInfoResBean.getModelNumber());
        setProductModel(deviceInfoResBean.getProductModel());
    }

    public void setEventHandle(Object eventHandle) {
        this.eventHandle = eventHandle;
    }

    /**
     * Passes the method name "onNeedScan", the handler, its runtime class and the clicked view to
     * Util.methodInvoke. With no handler set it throws NullPointerException rather than ignoring
     * the click.
     */
    public void onNeedScan(View view) {
        if (eventHandle != null) {
            Util.methodInvoke("onNeedScan", eventHandle, eventHandle.getClass(), view);
        } else {
            throw new NullPointerException("handleEvent is null");
        }
    }

    /**
     * Forwards the same way as onNeedScan but passes no view argument.
     */
    public void onHandleInput() {
        if (eventHandle != null) {
            Util.methodInvoke("onHandleInput", eventHandle, eventHandle.getClass());
        } else {
            throw new NullPointerException("handleEvent is null");
        }
    }

    /**
     * Forwards "onNext" the same way, also without a view; all three event methods require
     * setEventHandle to have been called first.
     */
    public void onNext() {
        if (eventHandle != null) {
            Util.methodInvoke("onNext", eventHandle, eventHandle.getClass());
        } else {
            throw new NullPointerException("handleEvent is null");
        }
    }

    /**
     * Lists every field, including eventHandle, which is rendered through its own toString.
     */
    @Override
    public String toString() {
        return "DeviceInfoVM{" +
                "applianceId='" + applianceId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", applianceName='" + applianceName + '\'' +
                ", matchApplianId='" + matchApplianId + '\'' +
                ", matchApplianName='" + matchApplianName + '\'' +
                ", place='" + place + '\'' +
                ", color='" + color + '\'' +
                ", model='" + model + '\'' +
                ", category='" + category + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", productModel='" + productModel + '\'' +
                ", belongToRoomValue='" + belongToRoomValue + '\'' +
                ", belongToRoom='" + belongToRoom + '\'' +
                ", newAddDevice=" + newAddDevice +
                ", isDeviceOwner=" + isDeviceOwner +
                ", isNeedMatchOtherAppliance=" + isNeedMatchOtherAppliance +
                ", isNeedSetRoom=" + isNeedSetRoom +
                ", applianceType=" + applianceType +
                ", eventHandle=" + eventHandle +
                '}';
    }
}
