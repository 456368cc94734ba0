/*
 * Carries one appliance category or model guide record as plain strings, plus two app-side fields,
 * color and the drawable id imageView. The 17-argument constructor fills every string except
 * color, and setters fill the rest; nothing is checked or derived, so each getter returns exactly
 * what was last set, null included. No serialVersionUID is declared, so adding, removing or
 * retyping a field changes the one Java computes, and instances serialized before can no longer be
 * read back.
 */
package com.branoro.ai.toshiba.bean;

import java.io.Serializable;

/**
 * An appliance category / model guide entry (appliance/cagtegory/list, appliance/guide/...); imageView is a local drawable id, 0 for none.
 */
public class DeviceTypeBean implements Serializable {

    /**
     * Every identifier here, id and categoryId included, is a String, so compare with equals
     * rather than as numbers.
     */
    private String qrWritingInner;
    private String apPersonalisePic;
    private String manualEntry;
    private String applianOfflinePic;
    private String instruction;
    private String applianceType;
    private String name;
    private String applianIcon;
    private String model;
    private String qrWritingOut;
    private String wpsPersonalisePic;
    private String id;
    /**
     * Kept apart from applianceType and category; the bean keeps no link between these fields.
     */
    private String type;
    private String category;
    private String categoryId;
    private String bluetoothPic;
    private String moduleType;
    /**
     * Filled only through setColor; both constructors leave it null.
     */
    private String color;
    /**
     * A primitive int, so a bean never given a drawable reads 0, which means none.
     */
    private int imageView;

    /**
     * Leaves every string null and imageView 0, to be filled through setters.
     */
    public DeviceTypeBean() {
    }

    /**
     * Every parameter is a String, so the compiler does not catch two swapped arguments; keep
     * calls in this exact order. color and imageView are not parameters.
     */
    public DeviceTypeBean(String qrWritingInner, String apPersonalisePic, String manualEntry, String applianOfflinePic, String instruction, String applianceType, String name, String applianIcon, String model, String qrWritingOut, String wpsPersonalisePic, String id, String type, String category, String categoryId, String bluetoothPic, String moduleType) {
        this.qrWritingInner = qrWritingInner;
        this.apPersonalisePic = apPersonalisePic;
        this.manualEntry = manualEntry;
        this.applianOfflinePic = applianOfflinePic;
        this.instruction = instruction;
        this.applianceType = applianceType;
        this.name = name;
        this.applianIcon = applianIcon;
        this.model = model;
        this.qrWritingOut = qrWritingOut;
        this.wpsPersonalisePic = wpsPersonalisePic;
        this.id = id;
        this.type = type;
        this.category = category;
        this.categoryId = categoryId;
        this.bluetoothPic = bluetoothPic;
        this.moduleType = moduleType;
    }

    public String getQrWritingInner() {
        return qrWritingInner;
    }

    public void setQrWritingInner(String qrWritingInner) {
        this.qrWritingInner = qrWritingInner;
    }

    public String getApPersonalisePic() {
        return apPersonalisePic;
    }

    public void setApPersonalisePic(String apPersonalisePic) {
        this.apPersonalisePic = apPersonalisePic;
    }

    public String getManualEntry() {
        return manualEntry;
    }

    public void setManualEntry(String manualEntry) {
        this.manualEntry = manualEntry;
    }

    public String getApplianOfflinePic() {
        return applianOfflinePic;
    }

    public void setApplianOfflinePic(String applianOfflinePic) {
        this.applianOfflinePic = applianOfflinePic;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getApplianceType() {
        return applianceType;
    }

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplianIcon() {
        return applianIcon;
    }

    public void setApplianIcon(String applianIcon) {
        this.applianIcon = applianIcon;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getQrWritingOut() {
        return qrWritingOut;
    }

    public void setQrWritingOut(String qrWritingOut) {
        this.qrWritingOut = qrWritingOut;
    }

    public String getWpsPersonalisePic() {
        return wpsPersonalisePic;
    }

    public void setWpsPersonalisePic(String wpsPersonalisePic) {
        this.wpsPersonalisePic = wpsPersonalisePic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getBluetoothPic() {
        return bluetoothPic;
    }

    public void setBluetoothPic(String bluetoothPic) {
        this.bluetoothPic = bluetoothPic;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Returns null unless setColor was called.
     */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * 0 when unset; check for 0 before handing it to a view as a resource id.
     */
    public int getImageView() {
        return imageView;
    }

    /**
     * No check is made that the id names a real drawable.
     */
    public void setImageView(int imageView) {
        this.imageView = imageView;
    }

}
