// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * The library's default is TOP.
     */
    private XAxisPosition mPosition = XAxisPosition.BOTTOM;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
