/*
 * Draws a straight track with one dot per step from 0 to maxValue and a thumb at the current
 * progress, along the width or, in vertical mode, the height. stepPosition maps a step onto the
 * span between trackStart and trackEnd, and onTouchEvent maps a touch back through the same span,
 * so drawing and touch agree. The view redraws while the finger moves, and ResponseOnTouch is told
 * only when the finger lifts.
 */
package com.branoro.ai.toshiba.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.branoro.iot.sdk.utils.DisplayUtil;

/**
 * Stepped slider of the plugin pages: steps 0..maxValue on a line with a text at each end; a
 * touch moves the thumb to the nearest step and reports it when the finger lifts.
 */
public class CustomSeekBar extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean horizontal = true;
    private boolean showThumb = true;
    private String startText = "";
    private String endText = "";
    /**
     * Never below 1 once set, so stepPosition and the touch math never divide by zero.
     */
    private int maxValue = 5;
    private int progress;
    private ResponseOnTouch responseOnTouch;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FFCCCCCC"));
        linePaint.setStrokeWidth(DisplayUtil.dip2px(context, 2));
        thumbPaint.setColor(Color.parseColor("#FF0C77C3"));
        textPaint.setColor(Color.parseColor("#FF999999"));
        textPaint.setTextSize(DisplayUtil.dip2px(context, 12));
    }

    /**
     * "1" lays the bar out horizontally, anything else vertically.
     */
    public void isHorizontal(String horizontal) {
        this.horizontal = "1".equals(horizontal);
        requestLayout();
    }

    /**
     * "0" shows the thumb and takes touches; "1" (disabled) hides it and ignores them.
     */
    public void isShowThumb(String disable) {
        this.showThumb = !"1".equals(disable);
        invalidate();
    }

    public void setStartText(String startText) {
        this.startText = startText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setMaxValue(int maxValue) {
        // Progress is not clamped again here, so set the maximum before the progress.
        this.maxValue = Math.max(1, maxValue);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(maxValue, progress));
        invalidate();
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int thickness = DisplayUtil.dip2px(getContext(), 48);
        if (horizontal) {
            // The track axis takes the full size its spec allows; the cross axis asks for 48dp,
            // limited by the spec.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(thickness, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(thickness, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        }
    }

    private float textSpace() {
        // The wider end text plus an 8dp gap, reserved at both ends so the track stays centred
        // even when the two texts differ in width.
        return Math.max(textPaint.measureText(startText), textPaint.measureText(endText)) + DisplayUtil.dip2px(getContext(), 8);
    }

    private float trackStart() {
        // Vertical mode draws no end texts, so it keeps only a fixed 16dp margin at each end.
        return horizontal ? textSpace() : DisplayUtil.dip2px(getContext(), 16);
    }

    private float trackEnd() {
        return horizontal ? getWidth() - textSpace() : getHeight() - DisplayUtil.dip2px(getContext(), 16);
    }

    private float stepPosition(int step) {
        // Linear map from step to pixel: with width 400, textSpace 50 and maxValue 5, the track
        // runs 50..350 and step 2 lands at 50 + 300 * 2 / 5 = 170.
        return trackStart() + (trackEnd() - trackStart()) * step / maxValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = horizontal ? getHeight() / 2f : getWidth() / 2f;
        float radius = DisplayUtil.dip2px(getContext(), 8);
        float tick = DisplayUtil.dip2px(getContext(), 3);
        if (horizontal) {
            canvas.drawLine(trackStart(), center, trackEnd(), center, linePaint);
            // Adding a third of the text size to the baseline roughly centres the text on the
            // line.
            canvas.drawText(startText, 0, center + textPaint.getTextSize() / 3, textPaint);
            canvas.drawText(endText, getWidth() - textPaint.measureText(endText), center + textPaint.getTextSize() / 3, textPaint);
        } else {
            canvas.drawLine(center, trackStart(), center, trackEnd(), linePaint);
        }
        // The bound is inclusive, giving maxValue + 1 dots, one per step.
        for (int i = 0; i <= maxValue; i++) {
            float p = stepPosition(i);
            if (horizontal) {
                canvas.drawCircle(p, center, tick, linePaint);
            } else {
                canvas.drawCircle(center, p, tick, linePaint);
            }
        }
        if (showThumb) {
            float p = stepPosition(progress);
            if (horizontal) {
                canvas.drawCircle(p, center, radius, thumbPaint);
            } else {
                canvas.drawCircle(center, p, radius, thumbPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showThumb) {
            // Returning false while the thumb is hidden leaves the gesture to the parent.
            return false;
        }
        float position = horizontal ? event.getX() : event.getY();
        float length = trackEnd() - trackStart();
        // Rounds to the nearest step: with the track above, a touch at x = 230 gives (230 - 50) /
        // 300 * 5 = 3. Touches beyond the ends give steps outside 0..maxValue, which setProgress
        // clamps; a track of zero or negative length, when the texts fill the width, maps every
        // touch to 0.
        int step = length <= 0 ? 0 : Math.round((position - trackStart()) / length * maxValue);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setProgress(step);
                // Consuming ACTION_DOWN is what keeps the later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                setProgress(step);
                if (responseOnTouch != null) {
                    // Reports the clamped progress, not the raw step.
                    responseOnTouch.onTouchResponse(progress);
                }
                return true;
            default:
                // Other actions, such as cancel, leave the thumb at the last move's step and
                // report nothing.
                return super.onTouchEvent(event);
        }
    }

    public interface ResponseOnTouch {
        void onTouchResponse(int position);
    }
}
