// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (com.github.PhilJay:MPAndroidChart, served by no registry here).
package com.github.mikephil.charting.data;

/** One point of a chart. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
