/*
 * Holds one model's appliance record as a flat set of String fields, beside BaseResBean's common
 * response fields. Every getter and setter reads or writes its field directly, with no checks or
 * conversion. Values that were never set stay null, so callers must test them. Identifiers such as
 * id and categoryId are Strings too, so any numeric comparison or parsing is left to callers. The
 * class also implements Serializable.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;

public class ApplianceGuideInfoByModel extends BaseResBean implements Serializable {

    /**
     * Each of the fifteen fields has exactly one getter and one setter below; none is derived from
     * another, and their order does not matter to the accessors.
     */
    private String applianIcon;
    private String qrWritingInner;
    private String manualEntry;
    private String apPersonalisePic;
    private String applianOfflinePic;
    private String categoryId;
    private String instruction;
    private String applianceType;
    private String name;
    private String model;
    private String qrWritingOut;
    private String moduleType;
    private String wpsPersonalisePic;
    /**
     * id and categoryId are separate raw Strings and nothing here links them; string equality
     * means "01" and "1" count as different.
     */
    private String id;
    private String bluetoothPic;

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

    /**
     * Returns the stored value as is, with no trimming or parsing, so an empty string and null
     * stay distinct.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getBluetoothPic() {
        return bluetoothPic;
    }

    public void setBluetoothPic(String bluetoothPic) {
        this.bluetoothPic = bluetoothPic;
    }
}
