/*
 * Draws a bar chart through the base chart, then paints up to two unit captions on top, one per
 * axis, each at a corner chosen for it. A bar width given to setBarwith is remembered and applied
 * to the current data and to any data passed to setData later.
 */
package com.branoro.ai.toshiba.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

/**
 * Bar chart that also draws the unit labels of its axes and keeps the bar width it was given.
 */
public class MBarChart extends BarChart {
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private MChartUnit unit;
    private float barWidth = 1f;
    /**
     * Set once setBarwith runs; until then setData leaves the width the data already carries.
     */
    private boolean barWidthSet;

    public MBarChart(Context context) {
        super(context);
    }

    public MBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null draws no unit labels.
     */
    public void setUnit(MChartUnit unit) {
        this.unit = unit;
        invalidate();
    }

    public void setBarwith(float barWidth) {
        this.barWidth = barWidth;
        this.barWidthSet = true;
        if (getBarData() != null) {
            getBarData().setBarWidth(barWidth);
        }
        invalidate();
    }

    @Override
    public void setData(BarData data) {
        if (data != null && barWidthSet) {
            data.setBarWidth(barWidth);
        }
        super.setData(data);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Captions are drawn after the chart so they sit above the bars and axes.
        super.onDraw(canvas);
        if (unit == null) {
            return;
        }
        unitPaint.setColor(unit.getColor());
        // A size of 0 or less keeps whatever size the paint last had.
        if (unit.getTextSize() > 0) {
            unitPaint.setTextSize(unit.getTextSize());
        }
        drawUnit(canvas, unit.getXUnit(), unit.getXPosition(), unit.getXOffSet());
        drawUnit(canvas, unit.getYUnit(), unit.getYPosition(), unit.getYOffSet());
    }

    private void drawUnit(Canvas canvas, String text, int position, int[] offSet) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float textWidth = unitPaint.measureText(text);
        Paint.FontMetrics fontMetrics = unitPaint.getFontMetrics();
        // Positions 2 and 4 take the right edge, 3 and 4 the bottom; any other value draws at the
        // top left.
        boolean right = position == 2 || position == 4;
        boolean bottom = position == 3 || position == 4;
        // offSet needs four entries: [0] moves right and [2] left, [1] down and [3] up. Example:
        // width 400, text 40 wide, position 2, offSet {0,0,10,0} gives x = 400 - 40 - 10 = 350.
        float x = right ? getWidth() - textWidth - offSet[2] + offSet[0] : offSet[0] - offSet[2];
        // At the top, -ascent puts the text's top on the edge; at the bottom, subtracting descent
        // keeps the glyph tails inside the view.
        float y = bottom ? getHeight() - fontMetrics.descent - offSet[3] + offSet[1] : -fontMetrics.ascent + offSet[1] - offSet[3];
        canvas.drawText(text, x, y, unitPaint);
    }
}
