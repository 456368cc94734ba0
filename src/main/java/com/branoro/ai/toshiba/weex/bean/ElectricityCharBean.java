/*
 * Serializable holder for the data of an electricity-use chart, filled from JSON by Gson. The
 * "Yunit", "Xunit" and "XInfo" keys map through @SerializedName to the axis units and the nested
 * XInfoBean. The other fields map under their own names, as Gson does by default. XInfoBean
 * carries three string lists: the axis item labels, the previous year's values and the current
 * values.
 */
package com.branoro.ai.toshiba.weex.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ElectricityCharBean implements Serializable {
    /**
     * The JSON keys start with a capital letter, unlike the field names, so these annotations are
     * needed for Gson to fill the fields.
     */
    @SerializedName("Yunit")
    private String yunit;//y轴单位
    @SerializedName("Xunit")
    private String xunit;//x轴单位
    @SerializedName("XInfo")
    private XInfoBean xInfo;//x轴信息
    /**
     * An int that stays 0 when the key is absent from the JSON.
     */
    private int selectPosition;//选中的position
    private String currentYear;// 当前年
    /**
     * Stays 0.0f when the JSON has no targetValue key.
     */
    private float targetValue;
    private String charType;//报表类型
    private int showAnimation;

    public String getYunit() {
        return yunit;
    }

    public void setYunit(String yunit) {
        this.yunit = yunit;
    }

    public String getXunit() {
        return xunit;
    }

    public void setXunit(String xunit) {
        this.xunit = xunit;
    }

    public XInfoBean getXInfo() {
        return xInfo;
    }

    public void setXInfo(XInfoBean xInfo) {
        this.xInfo = xInfo;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public String getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(String currentYear) {
        this.currentYear = currentYear;
    }

    public float getTargetValue() {
        return targetValue;
    }

    public void setTargetValue(float targetValue) {
        this.targetValue = targetValue;
    }

    public String getCharType() {
        return charType;
    }

    public void setCharType(String charType) {
        this.charType = charType;
    }

    public int getShowAnimation() {
        return showAnimation;
    }

    public void setShowAnimation(int showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * Three lists meant to be read side by side by position. The values are held as strings, not
     * numbers, and nothing here checks that the lists have equal length.
     */
    public static class XInfoBean implements Serializable {
        private List<String> item;//月份
        private List<String> lastYearValue;//前一年的用电量值
        private List<String> currentValue;//当年的用电量值

        public List<String> getItem() {
            return item;
        }

        public void setItem(List<String> item) {
            this.item = item;
        }

        public List<String> getLastYearValue() {
            return lastYearValue;
        }

        public void setLastYearValue(List<String> lastYearValue) {
            this.lastYearValue = lastYearValue;
        }

        public List<String> getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(List<String> currentValue) {
            this.currentValue = currentValue;
        }
    }

}
