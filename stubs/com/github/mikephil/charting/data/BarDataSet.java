// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> mValues;
    private final String mLabel;
    private String[] mStackLabels = new String[]{};
    private int[] mColors = new int[]{};
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        // A null list stays null here; the real set puts an empty list in its place and counts
        // stacks.
        mValues = yVals;
        mLabel = label;
    }

    public List<BarEntry> getValues() {
        return mValues;
    }

    public void setStackLabels(String[] labels) {
        mStackLabels = labels;
    }

    public void setColors(int... colors) {
        mColors = colors;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }
}
