// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.data;

/** A stacked bar: its y is the sum of its values. */
public class BarEntry extends Entry {
    private final float[] mYVals;

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }

    public float[] getYVals() {
        return mYVals;
    }
}
