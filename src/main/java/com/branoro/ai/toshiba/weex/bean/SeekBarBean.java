package com.branoro.ai.toshiba.weex.bean;

/**
 * Data of the msmart-wx-custom-seek-bar component; every field arrives as text.
 */
public class SeekBarBean {

    private String horizontal;
    private String disable;
    private String startText;
    private String endText;
    private String maxValue;
    private String currentStep;

    public String getHorizontal() {
        return horizontal;
    }

    public String getDisable() {
        return disable;
    }

    public String getStartText() {
        return startText;
    }

    public String getEndText() {
        return endText;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getCurrentStep() {
        return currentStep;
    }
}
