// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpacePercentBottom = 10f;

    /**
     * Only OUTSIDE_CHART exists here; the real enum also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }
}
