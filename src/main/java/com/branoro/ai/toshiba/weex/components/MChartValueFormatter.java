/*
 * Groups two MPAndroidChart formatters that turn a float index into a label from a string list.
 * Both use the same rule: the float is rounded, and a label is returned only when the rounded
 * index is in range and equals the truncated value; otherwise the result is an empty string.
 * MyValueFormatter labels the data values and keeps its own array. MyAxisValueFormatter labels
 * axis positions and relies on the array stored by IndexAxisValueFormatter.
 */
package com.branoro.ai.toshiba.weex.components;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class MChartValueFormatter {
    /**
     * IValueFormatter  指定在磨一个电量下面是怎么显示的
     *
     */
    public static class MyValueFormatter implements IValueFormatter {

        /**
         * Starts as an empty array, so getFormattedValue returns "" until labels are set.
         */
        private String[] mValues = new String[]{};
        private int mValueCount = 0;

        /**
         * A null list leaves the empty default, so every value then formats as "".
         */
        public MyValueFormatter(List<String> values) {
            if (values != null) {
                setValues(values.toArray(new String[values.size()]));
            }
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Rounding and truncation must agree, so only values in [n, n+0.5) map to label n. For
            // 2.4, round gives 2 and the cast gives 2, so label 2 is returned; for 2.6, round
            // gives 3 but the cast gives 2, so the result is "".
            int index = Math.round(value);
            if (index < 0 || index >= getValues().length || index != (int) value) {
                return "";
            }
            //index 对一个电量的位置
            return getValues()[index];
        }

        /**
         * Returns all values that were set to be displayed with the chart.
         *
         * @return the label values
         */
        public String[] getValues() {
            return mValues;
        }

        /**
         * Sets the labels shown for the values; null is treated as empty.
         *
         * @param values the label values
         */
        public void setValues(String[] values) {
            // Replaces null with an empty array, so getValues never returns null and the index
            // check cannot throw.
            if (values == null) {
                values = new String[]{};
            }
            this.mValues = values;
            this.mValueCount = values.length;
        }
    }

    /**
     * Keeps its labels in the IndexAxisValueFormatter superclass; getValues comes from there.
     */
    public static class MyAxisValueFormatter extends IndexAxisValueFormatter {

        public MyAxisValueFormatter(List<String> values) {
            super(values);
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            // avoid invalid x-indices
            int index = Math.round(value);

            // Same acceptance rule as MyValueFormatter, applied to axis positions. Non-integral or
            // out-of-range positions get no label.
            if (index < 0 || index >= getValues().length || index != (int) value) {
                return "";
            }
            //index 对一个电量的位置
            return getValues()[index];
        }
    }
}
