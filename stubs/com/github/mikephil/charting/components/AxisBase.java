// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (com.github.PhilJay:MPAndroidChart, served by no registry here).
// chatType is the app's own addition to its copy of the library.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    /** Which of the app's charts is drawn (set to 1 by its bar charts). */
    public static int chatType;

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mDrawLabels = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mCenterAxisLabels;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected float mAxisMinimum;
    protected float mAxisMaximum;

    public void setValueFormatter(IAxisValueFormatter f) {
        mAxisValueFormatter = f;
    }

    public IAxisValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setLabelCount(int count) {
        // Kept as given; the library clamps the count to 2..25.
        mLabelCount = count;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
