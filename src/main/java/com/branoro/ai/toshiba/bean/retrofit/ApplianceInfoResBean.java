/*
 * Combines one appliance type's data: its type String, a ManualInput, a ManualTitles and a list of
 * ApplianSubType groups, beside the BaseResBean response fields. It has no logic beyond accessors
 * and a multi-line toString.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import com.branoro.ai.toshiba.bean.ManualInput;
import com.branoro.ai.toshiba.bean.ManualTitles;

import java.util.List;

public class ApplianceInfoResBean extends BaseResBean {

    private String applianceType;
    private ManualInput manualInput;
    private ManualTitles manualTitles;
    /**
     * Each ApplianSubType holds its own SubItems list, so the data forms a two-level tree: type,
     * then sub-types, then items.
     */
    private List<ApplianSubType> applianSubType;

    public ManualInput getManualInput() {
        return manualInput;
    }

    public void setManualInput(ManualInput manualInput) {
        this.manualInput = manualInput;
    }

    public ManualTitles getManualTitles() {
        return manualTitles;
    }

    public void setManualTitles(ManualTitles manualTitles) {
        this.manualTitles = manualTitles;
    }

    public String getApplianceType() {
        return applianceType;
    }

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public List<ApplianSubType> getApplianSubType() {
        return applianSubType;
    }

    public void setApplianSubType(List<ApplianSubType> applianSubType) {
        this.applianSubType = applianSubType;
    }

    /**
     * Puts each field on its own line for readable logs; nested values print through their own
     * toString.
     */
    @Override
    public String toString() {
        return "ApplianceInfoResBean{" +
                "\napplianceType='" + applianceType + '\'' +
                ", \napplianSubType=" + applianSubType +
                ", \nmanualInput=" + manualInput +
                ", \nmanualTitles=" + manualTitles +
                '}';
    }

}
