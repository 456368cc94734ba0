package com.branoro.ai.toshiba.weex.bean;

import java.util.List;

/**
 * Data of the pie chart component: the centre number and unit, clock mode, and the segments.
 */
public class PieCharBean {

    private String sum;
    private String unit;
    /**
     * A primitive, so it is false when the data gives no value.
     */
    private boolean isClock;
    private List<ListDataDTO> listData;

    public String getSum() {
        return sum;
    }

    public String getUnit() {
        return unit;
    }

    public boolean getIsClock() {
        return isClock;
    }

    public List<ListDataDTO> getListData() {
        return listData;
    }

    public static class ListDataDTO {
        /**
         * A primitive double, so it is 0 when the data gives no value.
         */
        private double value;
        private String description;
        private String color;

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public String getDescription() {
            return description;
        }

        public String getColor() {
            return color;
        }
    }
}
