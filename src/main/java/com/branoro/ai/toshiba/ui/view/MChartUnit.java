package com.branoro.ai.toshiba.ui.view;

/**
 * Unit labels of a bar chart's axes. A position is a corner of the chart: 1 top left, 2 top
 * right, 3 bottom left, 4 bottom right; an offset moves the label from that corner (left, top,
 * right, bottom, in pixels).
 */
public class MChartUnit {
    private final String xUnit;
    private final String yUnit;
    /**
     * By default the x unit sits bottom right and the y unit top left.
     */
    private int xPosition = 4;
    private int yPosition = 1;
    /**
     * 0 is fully transparent, so the labels stay invisible until a colour is set.
     */
    private int color;
    /**
     * 0 leaves the chart's paint at its current size.
     */
    private float textSize;
    /**
     * Always four entries in the order left, top, right, bottom.
     */
    private final int[] xOffSet = new int[4];
    private final int[] yOffSet = new int[4];

    public MChartUnit(String xUnit, String yUnit) {
        this.xUnit = xUnit;
        this.yUnit = yUnit;
    }

    public String getXUnit() {
        return xUnit;
    }

    public String getYUnit() {
        return yUnit;
    }

    public int getXPosition() {
        return xPosition;
    }

    public void setXPosition(int xPosition) {
        this.xPosition = xPosition;
    }

    public int getYPosition() {
        return yPosition;
    }

    public void setYPosition(int yPosition) {
        this.yPosition = yPosition;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Returns the held array itself, so changes made through it show on the next draw.
     */
    public int[] getXOffSet() {
        return xOffSet;
    }

    public void setXOffSet(int left, int top, int right, int bottom) {
        xOffSet[0] = left;
        xOffSet[1] = top;
        xOffSet[2] = right;
        xOffSet[3] = bottom;
    }

    public int[] getYOffSet() {
        return yOffSet;
    }

    public void setYOffSet(int left, int top, int right, int bottom) {
        yOffSet[0] = left;
        yOffSet[1] = top;
        yOffSet[2] = right;
        yOffSet[3] = bottom;
    }
}
