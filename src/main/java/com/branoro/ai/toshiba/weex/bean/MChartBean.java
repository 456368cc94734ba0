package com.branoro.ai.toshiba.weex.bean;

import java.util.List;

/**
 * Data of the bar chart components: the x axis, one y series per stack level, the units and the
 * y range.
 */
public class MChartBean {

    /**
     * Most fields have no setter, so they are filled by field name when the data is parsed;
     * renaming a field loses its value.
     */
    private axis x;
    private List<axis> y;
    private unit unit;
    /**
     * yMax and yMin are primitives, so they are 0 when the data gives no value.
     */
    private float yMax;
    private float yMin;
    private String isShowWhileLine;
    private String openType;

    public axis getX() {
        return x;
    }

    public List<axis> getY() {
        return y;
    }

    public unit getUnit() {
        return unit;
    }

    public float getYMax() {
        return yMax;
    }

    public float getYMin() {
        return yMin;
    }

    public String getIsShowWhileLine() {
        return isShowWhileLine;
    }

    public String getOpenType() {
        return openType;
    }

    /**
     * An axis or a series: its values, labels, colour and title.
     */
    public static class axis {
        /**
         * The values are Float objects, so an entry may be null.
         */
        private List<Float> value;
        private List<String> label;
        private String color;
        private String title;

        public List<Float> getValue() {
            return value;
        }

        public void setValue(List<Float> value) {
            this.value = value;
        }

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public String getColor() {
            return color;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Unit names of the two axes and the colour of the y unit.
     */
    public static class unit {
        private String x;
        private String y;
        private String yColor;

        public String getX() {
            return x;
        }

        public String getY() {
            return y;
        }

        public String getyColor() {
            return yColor;
        }
    }
}
