/*
 * Fills a square centred in the content area with a translucent black pie whose uncovered wedge
 * grows clockwise from twelve o'clock as the percentage rises. As progress advances, more of the
 * icon beneath shows through.
 */
package com.branoro.ai.toshiba.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.branoro.iot.sdk.utils.DisplayUtil;

/**
 * Download progress laid over a tile's icon: a translucent disc whose sector shrinks as the
 * percentage (0..100) grows.
 */
public class SectorProgressView extends View {
    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public SectorProgressView(Context context) {
        this(context, null);
    }

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sectorPaint.setColor(0x99000000);
        sectorPaint.setStyle(Paint.Style.FILL);
    }

    public void setPercent(float percent) {
        // Clamped to 0..100 so the sweep in onDraw stays within 0..360 degrees.
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = DisplayUtil.dip2px(getContext(), 48);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the smaller content side, so the disc stays round in a view that is not square.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left, top, left + size, top + size);
        float done = 360f * percent / 100f;
        // -90 degrees is twelve o'clock. At 25 percent, done is 90, so the pie starts at three
        // o'clock and sweeps 270 degrees back to twelve, leaving the top-right quarter clear; at
        // 100 the sweep is 0 and nothing is drawn.
        canvas.drawArc(oval, -90 + done, 360 - done, true, sectorPaint);
    }
}
