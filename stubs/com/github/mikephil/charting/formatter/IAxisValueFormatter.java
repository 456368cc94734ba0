// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IAxisValueFormatter (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
