/*
 * Draws a bar chart as an Android view: two overlapping bar series per slot (previous and current
 * values) in year mode, or a single series in day mode, with a labelled y-axis grid, x-axis labels
 * in the top band, year markers, an optional target line and a no-data placeholder. setData parses
 * the string values, picks a rounded axis top and tick labels, measures the y-label column and
 * assigns bar colours. onDraw then picks the placeholder, year or day layout from the stored
 * lists. Callers set the x labels and y unit before setData, because setYDates measures labels
 * with the unit and creates the axis text paint every drawing path uses; setTargetValue comes
 * after setData, and isYear and setCurrentYear before the first draw. A tap on a bar slot stores
 * the selected index, which gets alternate colours, and reports it to the ResponseOnTouch
 * listener.
 */
package com.branoro.ai.toshiba.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.branoro.ai.toshiba.R;
import com.branoro.iot.sdk.utils.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BarChartView extends View {
    /**
     * Runs the 0-to-1 growth animation started by initAnimation; its updates write scale.
     */
    protected ValueAnimator animator;
    private int widthSize;
    /**
     * Baseline y of the plot: the measured height, less half the target marker's height when a
     * marker exists; bars grow upward from here.
     */
    private int heightSize;
    private Paint linePaint;
    private Paint linePaint2;
    private Paint zhouPaint;
    private Paint zhouTextPaint;
    /**
     * Pixel height of one grid step, heightSize divided by the number of y labels; with N labels
     * the top grid line sits one step below the view top, leaving that band for x-axis and year
     * labels. showNoData overwrites it during its own draw.
     */
    private float yStepDistance;
    /**
     * Pixel width of one x slot: the plot width right of the y-label column divided by one less
     * than the number of x labels.
     */
    private float xStepDistance;
    private Paint XZhouTextPaint;
    //竖折线进度
    private Bitmap bitmap;
    /**
     * Paint for the target marker bitmap, created together with it in initDrawTarget.
     */
    private Paint bitmapPaint;
    //竖折线进度
    private float targetValue;
    private Paint targetPaint;

    private List<String> xItems = new ArrayList<>();
    private List<String> yItems = new ArrayList<>();
    private final List<Double> lastYearValue = new ArrayList<>();
    private final List<Double> currentValue = new ArrayList<>();
    /**
     * Data units mapped to the full plot height. After setData it is the top tick plus one tick
     * step, e.g. top tick 400 with step 100 gives 500, so each grid step of heightSize/5 covers
     * exactly 100 units and bars line up with the grid.
     */
    private double maxValue = 100;
    /**
     * Value of the highest y tick, chosen by initYItemData; 10 whenever the largest value is below
     * 10.
     */
    private double maxYValue = 10;
    /**
     * Number of touchable bar slots, one less than the x label count.
     */
    private int length;
    /**
     * Index of the highlighted bar, drawn with the alternate colour pair in both series.
     */
    private int selectPosition = 0;
    /**
     * Fraction of full bar height currently drawn; 1 unless initAnimation is running it up from 0.
     */
    protected float scale = 1;
    private Rect histogramPaintRect;
    /**
     * Gradient colour pairs keyed by series: 0 for the previous-year bars, 1 for the current bars;
     * filled by setHistogramColor.
     */
    private final SparseArray<int[]> histogramShaderColorArray = new SparseArray<>();
    private String yUnit;
    private String xUnit;
    private String yearUnit;
    /**
     * Whether the last draw found values to plot; touches are ignored while false.
     */
    private boolean isData = false;
    /**
     * Power of ten of the largest value, floored and never negative.
     */
    private double maxValueExponent;
    private boolean isYear = false;
    /**
     * Axis text size in pixels from dp; the y labels, year labels and target label use it through
     * zhouTextPaint.
     */
    private int zhouTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    private int xZhouTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
    private int currentYear;
    /**
     * Width in pixels of the y-label column left of the plot: the widest y label plus 13dp.
     */
    private int yTextWidth = 0;

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Restarts bar growth: scale is zeroed first so bars begin flat, then each animation frame
     * stores the interpolated fraction and schedules a redraw through postInvalidate.
     */
    public void initAnimation(int duration) {
        scale = 0;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            scale = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.setDuration(duration);
        animator.start();
    }

    /**
     * Falls back to 800 pixels for any dimension measured as AT_MOST (wrap_content), keeps the
     * given sizes otherwise, and rebuilds the paints on every measure pass. When the offered width
     * exceeds 800 pixels, the x labels are raised from 11dp to the 12dp axis size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(800, 800);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(800, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, 800);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (widthSize > 800) {
            zhouTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            xZhouTextSize = zhouTextSize;
        }
        initPaint();
    }

    /**
     * Creates the bar, grid, x-label and target paints; zhouTextPaint is not built here but in
     * setYDates, where label widths are first measured.
     */
    private void initPaint() {
        //柱状图画笔
        linePaint = new Paint();
        // The two bar paints are set up alike; linePaint is made translucent per bar in
        // showYearData while linePaint2 stays opaque.
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint2 = new Paint();
        linePaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint2.setAntiAlias(true);
        linePaint2.setStrokeJoin(Paint.Join.ROUND);
        linePaint2.setStrokeCap(Paint.Cap.ROUND);
        //坐标轴
        zhouPaint = new Paint();
        zhouPaint.setColor(Color.parseColor("#A3AFB8"));
        zhouPaint.setStrokeWidth(1);
        zhouPaint.setAntiAlias(true);
        //X轴文字画笔
        XZhouTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        XZhouTextPaint.setTextSize(xZhouTextSize);
        //柱状图画笔
        histogramPaintRect = new Rect();
        //折线进度
        targetPaint = new Paint();
        targetPaint.setColor(Color.parseColor("#F7A88F"));
        // A thick translucent stroke for the horizontal target line.
        targetPaint.setStrokeWidth(5);
        targetPaint.setAlpha(150);
        targetPaint.setAntiAlias(true);
    }


    /**
     * Recomputes sizes from the measured view on every draw, so the no-data path's changes to
     * yStepDistance do not build up between frames.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        widthSize = this.getMeasuredWidth();
        if (bitmap != null) {
            // Reserves half the marker height below the baseline so a marker centred on a low
            // target line stays inside the view.
            heightSize = this.getMeasuredHeight() - (bitmap.getHeight() / 2);
        } else {
            heightSize = this.getMeasuredHeight();
        }
        // With 6 y labels and a 300 pixel plot, each step is 50 pixels.
        yStepDistance = (heightSize * 1f / yItems.size());

        if (isYear) {
            // Year mode has data if either series has values; day mode draws only the current
            // series, so it checks only that one.
            isData = lastYearValue.size() > 0 || currentValue.size() > 0;
        } else {
            isData = currentValue.size() > 0;
        }

        if (!isData) {
            showNoData(canvas);
        } else
            initData(canvas);
    }

    private void initData(Canvas canvas) {
        if (isYear) {
            showYearData(canvas);
        } else {
            showDayData(canvas);
        }
    }

    /**
     * Draws the year layout: grid and y labels, vertical dividers with x labels in the top band,
     * year markers, the optional target, then previous-year bars followed by current bars so the
     * current series paints on top.
     */
    private void showYearData(Canvas canvas) {
        // At least two x labels are needed; bar i fills the slot between dividers i and i+1.
        xStepDistance = ((widthSize - yTextWidth) * 1f / (xItems.size() - 1));
        for (int i = 0; i < yItems.size(); i++) {
            String yValue;
            // Only the bottom tick carries the unit suffix, and each label sits 5dp above its grid
            // line at the far left.
            if (i == 0) {
                yValue = yItems.get(i) + yUnit;
            } else {
                yValue = yItems.get(i);
            }
            canvas.drawText(yValue, 0, (heightSize - (yStepDistance * i) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())), zhouTextPaint);
            canvas.drawLine(0, heightSize - (yStepDistance * i), yTextWidth + (xStepDistance * (xItems.size() - 1)), heightSize - (yStepDistance * i), zhouPaint);
        }
        for (int i = 0; i < xItems.size(); i++) {
            // Dividers rise from the baseline past the top grid line by the height of the x unit
            // plus 3dp.
            canvas.drawLine((xStepDistance * i) + yTextWidth, heightSize, (xStepDistance * i) + yTextWidth, yStepDistance - getTextHeight(zhouTextPaint, xUnit) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), zhouPaint);
            getShowYear(canvas, i);
            // The first x label is never shown; the others are drawn right-aligned 3dp left of
            // their divider in the top band, the last one followed by the x unit.
            if (i == 0) {
                canvas.drawText("", 0, ((heightSize * 1f) / yItems.size()), zhouTextPaint);
            } else {
                String value;
                if (i != xItems.size() - 1)
                    value = String.valueOf(xItems.get(i));
                else
                    value = xItems.get(i) + xUnit;
                float xWidthText = getTextWidth(XZhouTextPaint, value);
                float xHeightText = getTextHeight(XZhouTextPaint, xItems.get(i));
                canvas.drawText(value, (xStepDistance * i) + yTextWidth - xWidthText - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), yStepDistance - xHeightText / 2f, XZhouTextPaint);
            }
        }

        // Pixels per data unit, e.g. a 300 pixel plot over maxValue 500 gives 0.6.
        double hig = heightSize / maxValue;

        // The target is shown only when set and below the top tick, so its line always falls
        // inside the labelled grid.
        if (targetValue != 0 && targetValue < maxYValue) {
            drawTargetLine(canvas, hig);
            //目标值水平线
            canvas.drawLine(yTextWidth, (float) (heightSize - (targetValue * hig)), yTextWidth + (xStepDistance * (xItems.size() - 1)), (float) (heightSize - (targetValue * hig)), targetPaint);
            //目标值
            String s = new DecimalFormat("#,###,###").format(targetValue);
            // Labels longer than six characters or wider than the column are cut to four
            // characters plus an ellipsis, then centred in the y-label column on the target line.
            if (s.length() > 6 || getTextWidth(zhouTextPaint, s) > yTextWidth) {
                s = s.substring(0, 4) + "...";
            }
            canvas.drawText(s, (yTextWidth * 1f / 2f) - (getTextWidth(zhouTextPaint, s)) / 2f, (float) (heightSize - (targetValue * hig) + getTextHeight(zhouTextPaint, String.valueOf(targetValue)) / 2f), zhouTextPaint);
        }

        // Previous-year bars span from one fifth to four fifths of their slot; with a 50 pixel
        // slot that is 10 to 40 pixels right of the slot's left divider. Height is value times
        // pixels per unit times the animation scale.
        for (int i = 0; i < lastYearValue.size(); i++) {
            histogramPaintRect.left = (int) (xStepDistance * (i + 1) + yTextWidth - xStepDistance + xStepDistance / 5);
            histogramPaintRect.right = (int) (xStepDistance * (i + 1) + yTextWidth - xStepDistance / 5);
            histogramPaintRect.top = (int) (heightSize - lastYearValue.get(i) * hig * scale);
            histogramPaintRect.bottom = heightSize;
            LinearGradient histogramShader = null;
            // Without configured colours the shader stays null and the paint's own colour is used;
            // the selected index swaps in the alternate pair.
            int[] colors = histogramShaderColorArray.get(0);
            if (colors != null && colors.length > 0) {
                if (i == selectPosition) {
                    colors = selectDistanceColor1();
                }
                histogramShader = getHistogramShader(histogramPaintRect.left, histogramPaintRect.top, histogramPaintRect.right, histogramPaintRect.bottom, colors);
            }
            // Alpha 150 keeps previous-year bars translucent.
            linePaint.setAlpha(150);
            linePaint.setShader(histogramShader);

            canvas.drawRect(histogramPaintRect, linePaint);
        }
        //柱状图
        for (int i = 0; i < currentValue.size(); i++) {
            // Current bars span from two fifths of the slot to its right divider, e.g. 20 to 50
            // pixels of a 50 pixel slot, overlapping the right part of the previous-year bar.
            histogramPaintRect.left = (int) (xStepDistance * (i + 1) + yTextWidth - xStepDistance + xStepDistance * 2 / 5);
            histogramPaintRect.right = (int) (xStepDistance * (i + 1) + yTextWidth);
            histogramPaintRect.top = (int) (heightSize - currentValue.get(i) * hig * scale);
            histogramPaintRect.bottom = heightSize;
            LinearGradient histogramShader = null;
            // Series 1 colours, with the alternate pair for the selected index.
            int[] colors = histogramShaderColorArray.get(1);
            if (colors != null && colors.length > 0) {
                if (i == selectPosition) {
                    colors = selectDistanceColor2();
                }
                histogramShader = getHistogramShader(histogramPaintRect.left, histogramPaintRect.top, histogramPaintRect.right, histogramPaintRect.bottom, colors);
            }
            linePaint2.setShader(histogramShader);

            canvas.drawRect(histogramPaintRect, linePaint2);
        }
    }

    //x y轴显示
    private void showDayData(Canvas canvas) {
        // Day layout: y labels and grid as in year mode, then sparse date labels and a single bar
        // series.
        for (int i = 0; i < yItems.size(); i++) {
            String yValue;
            if (i == 0) {
                yValue = yItems.get(i) + yUnit;
            } else {
                yValue = yItems.get(i);
            }
            canvas.drawText(yValue, 0, (heightSize - (yStepDistance * i) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())), zhouTextPaint);
        }
        xStepDistance = ((widthSize - yTextWidth) * 1f / (xItems.size() - 1));
        for (int i = 0; i < yItems.size(); i++)
            canvas.drawLine(0, heightSize - (yStepDistance * i), yTextWidth + (xStepDistance * (xItems.size() - 1)), heightSize - (yStepDistance * i), zhouPaint);
        // j keeps the index of the first marked date label and k the last, used below to decide
        // whether the edge labels would collide with them.
        int j, k;
        j = k = 0;
        for (int i = 0; i < xItems.size(); i++) {
            getShowYear(canvas, i);
            String value = xItems.get(i);
            // Baseline for x labels: 5dp above the top grid line.
            float yWidthText = yStepDistance - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
            float onX = (xStepDistance * i) + yTextWidth;
            // Interior labels appear only for dates ending in /1, /10 or /20; each is drawn
            // starting at the previous slot's divider, which is drawn only for these marked dates,
            // and every other interior label becomes an empty string.
            if (i != 0 && i != xItems.size() - 1) {
                if (value.endsWith("/1") || value.endsWith("/10") || value.endsWith("/20")) {
                    value = xItems.get(i);
                    if (j == 0) {
                        j = i;
                    }
                    canvas.drawLine((xStepDistance * (i - 1) + yTextWidth), heightSize, (xStepDistance * (i - 1) + yTextWidth), yStepDistance, zhouPaint);
                    onX = (xStepDistance * (i - 1) + yTextWidth);
                    k = i;
                } else value = "";
                canvas.drawText(value, onX, yWidthText, XZhouTextPaint);

            } else {
                // The first and last x positions always get full dividers, rising above the top
                // grid line by a text height plus 3dp.
                canvas.drawLine((xStepDistance * i) + yTextWidth, heightSize, (xStepDistance * i) + yTextWidth, yStepDistance - getTextHeight(zhouTextPaint, "月") - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()), zhouPaint);
            }
        }
        String value;
        // Edge labels: the second label is drawn at the left edge only if the first marked date is
        // at index 4 or later, and the last is drawn right-aligned only if more than 5 positions
        // follow the last marked date. E.g. with 31 labels and marks at 10 and 20 both show; with
        // no marks j stays 0 and the left one is skipped.
        for (int i = 0; i < xItems.size(); i++) {
            if (i == 1) {
                value = xItems.get(i);
                if (j > 3) {
                    canvas.drawText(value, yTextWidth + ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())), yStepDistance - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())), XZhouTextPaint);
                }
            } else if (i == xItems.size() - 1) {
                value = xItems.get(i);
                if (xItems.size() - k > 5)
                    canvas.drawText(value, (xStepDistance * i) + yTextWidth - getTextWidth(zhouTextPaint, xItems.get(i)) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics())), yStepDistance - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())), XZhouTextPaint);
            }
        }

        // Pixels per data unit, as in year mode.
        double hig = heightSize / maxValue;
        //柱状图
        for (int i = 0; i < currentValue.size(); i++) {
            // Day bars fill the right four fifths of their slot, e.g. 10 to 50 pixels of a 50
            // pixel slot.
            histogramPaintRect.left = (int) (xStepDistance * (i + 1) + yTextWidth - xStepDistance * 4 / 5);
            histogramPaintRect.right = (int) (xStepDistance * (i + 1) + yTextWidth);
            histogramPaintRect.top = (int) (heightSize - currentValue.get(i) * hig * scale);
            histogramPaintRect.bottom = heightSize;
            LinearGradient histogramShader = null;
            int[] colors = histogramShaderColorArray.get(1);
            if (colors != null && colors.length > 0) {
                if (i == selectPosition) {
                    colors = selectDistanceColor2();
                }
                histogramShader = getHistogramShader(histogramPaintRect.left, histogramPaintRect.top, histogramPaintRect.right, histogramPaintRect.bottom, colors);
            }
            linePaint2.setShader(histogramShader);

            canvas.drawRect(histogramPaintRect, linePaint2);
        }
    }

    /**
     * Draws an empty grid with a shaded plot area and a centred pill with a no-data message. The
     * grid step is stretched by 10% and the column width is remeasured here; yTextWidth stays
     * changed after this draw.
     */
    private void showNoData(Canvas canvas) {
        yTextWidth = 0;
        yStepDistance = yStepDistance + yStepDistance / 10;
        LogUtils.i("trace bar noData heightSize: " + heightSize + ", yStepDistance: " + yStepDistance);
        for (int i = 0; i < yItems.size(); i++) {
            String yValue;
            if (i == 0) {
                yValue = yItems.get(i) + yUnit;
            } else {
                yValue = yItems.get(i);
            }
            canvas.drawText(yValue, 0, (heightSize - (yStepDistance * i) - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())), zhouTextPaint);
            // Widens the column to a label's width plus 13dp whenever that label is wider than the
            // current value.
            if (yTextWidth < getTextWidth(zhouTextPaint, yValue)) {
                yTextWidth = (int) getTextWidth(zhouTextPaint, yValue) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());
            }
        }
        xStepDistance = ((widthSize - yTextWidth) * 1f / (xItems.size() - 1));

        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#E6EDF5"));
        linePaint.setStyle(Paint.Style.FILL);
        // Shades the plot from the column edge to the right edge, between the baseline and the top
        // grid line.
        canvas.drawRect(yTextWidth, heightSize - ((yItems.size() - 1) * yStepDistance), widthSize, heightSize, linePaint);

        for (int i = 0; i < yItems.size(); i++) {
            canvas.drawLine(0, heightSize - (yStepDistance * i), widthSize, heightSize - (yStepDistance * i), zhouPaint);
        }
        // Left and right borders rise above the top grid line by the top label's height plus 5dp;
        // an empty label list measures as zero height.
        canvas.drawLine(yTextWidth, heightSize, yTextWidth, heightSize - ((yItems.size() - 1) * yStepDistance) - getTextHeight(zhouTextPaint, yItems.isEmpty() ? "" : yItems.get(yItems.size() - 1)) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), zhouPaint);
        canvas.drawLine(widthSize, heightSize, widthSize, heightSize - ((yItems.size() - 1) * yStepDistance) - getTextHeight(zhouTextPaint, yItems.isEmpty() ? "" : yItems.get(yItems.size() - 1)) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), zhouPaint);
        // From here yStepDistance is the free band above the top grid line, used to push the
        // message down by half that band so it centres on the grid.
        yStepDistance = heightSize - ((yItems.size() - 1) * yStepDistance);
        Paint paint = new Paint();
        Rect rect = new Rect();
        paint.setTextSize(zhouTextSize);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        String string = "データがありません";
        float w = paint.measureText(string);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = fm.descent - fm.ascent;
        // 反锯齿
        paint.setAntiAlias(true);
        // White pill around the message with 10dp side and 5dp vertical padding; its left edge,
        // like the text, starts at half the width minus the column width.
        RectF rectF = new RectF(widthSize / 2 - yTextWidth - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), heightSize / 2 + yStepDistance / 2 - (y / 2) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics())
                , widthSize / 2 - yTextWidth + w + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()), heightSize / 2 + yStepDistance / 2 + (y / 2) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        //画圆角矩形
        canvas.drawRoundRect(rectF, 50, 50, paint);
        paint.getTextBounds(string, 0, string.length(), rect);
        paint.setColor(Color.parseColor("#4E4E4E"));
        canvas.drawText(string, widthSize / 2 - yTextWidth, heightSize / 2 + yStepDistance / 2 + (getTextHeight(paint, string)) / 2, paint);

    }

    /**
     * Draws the marker at the left edge, vertically centred on the target line at heightSize minus
     * targetValue times hig; nothing is drawn until setTargetValue has created the marker.
     */
    private void drawTargetLine(Canvas canvas, double hig) {
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, (float) (heightSize - (targetValue * hig) - bitmap.getHeight() / 2), bitmapPaint);
    }

    /**
     * Clearing first keeps repeated setData calls to exactly the two series keys.
     */
    private void setHistogramColor() {
        int[] colors = {Color.parseColor("#ADCEFF"), Color.parseColor("#A1D1F8")};
        int[] colors1 = {Color.parseColor("#1171FF"), Color.parseColor("#0A93FC")};

        histogramShaderColorArray.clear();
        histogramShaderColorArray.put(0, colors);
        histogramShaderColorArray.put(1, colors1);
    }

    /**
     * Alternate pair for the selected previous-year bar, as a new array on each call.
     */
    private int[] selectDistanceColor1() {
        int[] colors = {Color.parseColor("#F4D3C9"), Color.parseColor("#F5DCCE")};

        return colors;
    }

    /**
     * Alternate pair for the selected current bar, as a new array on each call.
     */
    private int[] selectDistanceColor2() {
        int[] colors = {Color.parseColor("#FF814E"), Color.parseColor("#FFA964")};

        return colors;
    }

    /**
     * The gradient runs diagonally from the bar's top-left corner to its bottom-right corner; the
     * last two coordinates are an end point, not sizes, and colours clamp beyond it.
     */
    private LinearGradient getHistogramShader(float x, float y, float width, float height, int[] colors) {
        return new LinearGradient(x, y, width, height, colors, null, Shader.TileMode.CLAMP);
    }

    //显示年
    private void getShowYear(Canvas canvas, int xItems) {

        // Draws the year label for the x position passed in, which shadows the field of the same
        // name, so the field is reached as this.xItems. In both modes the current year goes at the
        // divider before the January label, or right-aligned at the end when January is the last
        // label, and the previous year goes at the left edge when January comes late.
        int extraYears;
        if (isYear) {
            String yearText = currentYear + yearUnit;
            // The two measurements are swapped relative to their names: xWidthText holds the text
            // height and xHeightText the width.
            float xWidthText = getTextHeight(zhouTextPaint, yearText);
            float xHeightText = getTextWidth(zhouTextPaint, yearText);
            // Places the year line above the x labels: the top band height less the x unit height
            // and two thirds of the year text height.
            float height = yStepDistance - getTextHeight(zhouTextPaint, xUnit) - (xWidthText * 2f / 3f);
            if (getJanPosition() == xItems) {
                float onX = xStepDistance * (getJanPosition() - 1) + yTextWidth;
                if (getJanPosition() == this.xItems.size() - 1)
                    onX = (xStepDistance * (getJanPosition())) - xHeightText + yTextWidth;
                canvas.drawText(yearText, onX, height, zhouTextPaint);
            }
            // Previous year at the left edge, checked at index 1, unless January is the first or
            // second label.
            if (xItems == 1 && (getJanPosition() != 1 && getJanPosition() != 2)) {
                extraYears = currentYear - 1;
                yearText = extraYears + yearUnit;
                canvas.drawText(yearText, yTextWidth, height, zhouTextPaint);
            }
        } else {
            String yearText = currentYear + yearUnit;
            float xWidthText = getTextHeight(zhouTextPaint, yearText);
            float xHeightText = getTextWidth(zhouTextPaint, yearText);
            float height = yStepDistance - getTextHeight(zhouTextPaint, "月") - (xWidthText * 2f / 3f);
            float onX;
            LogUtils.e("trace bar ===>跨年当前位置：" + getJanPosition() + ", position: " + xItems);
            if (getJanPosition() == xItems) {
                onX = (xStepDistance * (xItems - 1) + yTextWidth);
                if (getJanPosition() == this.xItems.size() - 1)
                    onX = (xStepDistance * (this.xItems.size())) - xHeightText;
                canvas.drawText(yearText, onX, height, zhouTextPaint);
            }
            // Without a 1/1 label the current year marks the left edge; with 1/1 at index 5 or
            // later the previous year does.
            if (getJanPosition() == -1 && xItems == 0) {
                canvas.drawText(yearText, yTextWidth, height, zhouTextPaint);
            } else if (xItems == 0 && (getJanPosition() != 0 && getJanPosition() > 4)) {
                extraYears = currentYear - 1;
                yearText = extraYears + yearUnit;
                canvas.drawText(yearText, yTextWidth, height, zhouTextPaint);
            }
        }
    }

    //获取x轴1月位置
    private int getJanPosition() {
        // Returns the first index whose label is 1 in year mode or 1/1 in day mode, or -1 when
        // none matches; it reads isYear, so that flag must be set before drawing.
        for (int i = 0; i < xItems.size(); i++) {
            if ((isYear && xItems.get(i).equals("1")) || (!isYear && (xItems.get(i).equals("1/1"))))//看传入的月和日
                return i;
        }
        return -1;
    }

    private int getYears() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取文字宽度
     */
    private float getTextWidth(Paint paint, String str) {
        // Returns 0 for null or empty text, otherwise the width of the text's tight bounds in
        // pixels.
        if (TextUtils.isEmpty(str))
            return 0;
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    /**
     * 获取文字高度
     */
    private float getTextHeight(Paint paint, String str) {
        // Same as getTextWidth but returns the bounds height.
        if (TextUtils.isEmpty(str))
            return 0;
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    /**
     * Null or empty entries are replaced by "0" in the caller's list itself before parsing, and a
     * non-numeric entry makes Double.valueOf throw. Both series are rebuilt, then the axis is
     * scaled, the y labels and column width recomputed and the colours reset; no redraw is
     * requested here.
     */
    public void setData(List<String> lastYearValue, List<String> currentValue) {
        this.lastYearValue.clear();
        this.currentValue.clear();
        if (lastYearValue != null && lastYearValue.size() > 0) {
            for (int i = 0; i < lastYearValue.size(); i++) {
                if (TextUtils.isEmpty(lastYearValue.get(i)))
                    lastYearValue.set(i, "0");
                this.lastYearValue.add(i, Double.valueOf(lastYearValue.get(i)));
            }
        }
        if (currentValue != null && currentValue.size() > 0) {
            for (int i = 0; i < currentValue.size(); i++) {
                if (TextUtils.isEmpty(currentValue.get(i)))
                    currentValue.set(i, "0");
                this.currentValue.add(i, Double.valueOf(currentValue.get(i)));
            }
        }

        // Order matters: initYItemData needs the exponent from maxValue, and setYDates inside it
        // overwrites maxValue with the axis range.
        maxValue();
        initYItemData();
        setHistogramColor();
    }

    /**
     * Largest value across both series, but only when the current series has values; otherwise it
     * stays 100 even if previous-year values exist. The exponent is floor(log10): 350 gives 2,
     * while 0 gives negative infinity, clamped to 0.
     */
    private void maxValue() {
        maxValue = 100;
        if (currentValue.size() > 0) {
            if (lastYearValue.size() > 0) {
                maxValue = 0;
                for (Double d : lastYearValue) {
                    if (d > maxValue)
                        maxValue = d;
                }
            } else
                maxValue = 0;
            for (Double d : currentValue) {
                if (d > maxValue)
                    maxValue = d;
            }
        }
        maxValueExponent = Math.floor(Math.log10(maxValue));
        if (maxValueExponent < 0)
            maxValueExponent = 0;
    }

    /**
     * Rounds the largest value up to a tidy axis top and chooses 4 or 5 steps. With n =
     * 10^exponent, every value of at least 10 falls in one of the ranges between n and 10n; e.g.
     * 350 gives n 100, top 400 and 4 steps, ticks 0 to 400 by 100. Values below 10 keep top 10
     * with 5 steps of 2.
     */
    private void initYItemData() {
        int lines = 5;
        maxYValue = 10;
        double n = Math.pow(10, maxValueExponent);

        if (n >= 10) {
            if (maxValue >= n && maxValue < 1.2 * n) {
                maxYValue = (int) (1.2 * n);
                lines = 4;
            } else if (maxValue >= (1.2 * n) && maxValue < (1.5 * n)) {
                maxYValue = (int) (1.5 * n);
                lines = 5;
            } else if (maxValue >= (1.5 * n) && maxValue < (2.0 * n)) {
                maxYValue = (2.0 * n);
                lines = 4;
            } else if (maxValue >= (2.0 * n) && maxValue < (2.5 * n)) {
                maxYValue = (int) (2.5 * n);
                lines = 5;
            } else if (maxValue >= (2.5 * n) && maxValue < (4 * n)) {
                maxYValue = (4 * n);
                lines = 4;
            } else if (maxValue >= (4 * n) && maxValue < (6 * n)) {
                maxYValue = (6 * n);
                lines = 5;
            } else if (maxValue >= (6 * n) && maxValue < (8 * n)) {
                maxYValue = (8 * n);
                lines = 4;
            } else if (maxValue >= (8 * n) && maxValue < (10 * n)) {
                maxYValue = (10 * n);
                lines = 5;
            }
        }
        setYDates(lines);
    }

    /**
     * Builds lines + 1 tick labels from 0 to maxYValue, creates the axis text paint and measures
     * the column width from them, raises tiny bars, and finally sets maxValue one step beyond the
     * top tick.
     */
    private void setYDates(int lines) {
        double lineElement = maxYValue / lines;
        yItems = new ArrayList<>();
        String s;
        for (int i = 0; i <= lines; i++) {
            // Ticks are formatted with grouping separators and no decimals; those over six
            // characters, such as 1,200,000, become 1,20... .
            s = new DecimalFormat("#,###,###").format(i * lineElement);
            if (s.length() > 6) {
                s = s.substring(0, 4) + "...";
            }
            yItems.add(s);
        }

        zhouTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        zhouTextPaint.setTextSize(zhouTextSize);
        // The bottom label includes the unit, so yUnit must already be set.
        yTextWidth = 0;
        for (int i = 0; i < yItems.size(); i++) {
            String showStr;
            if (i == 0) {
                showStr = yItems.get(i) + yUnit;
            } else {
                showStr = yItems.get(i);
            }
            if (yTextWidth < getTextWidth(zhouTextPaint, showStr)) {
                yTextWidth = (int) getTextWidth(zhouTextPaint, showStr);
            }
        }
        yTextWidth = yTextWidth + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, getResources().getDisplayMetrics());

        // Minimum visible bar: any positive value under 1% of the top tick is raised to that 1%,
        // e.g. 2 becomes 4 when the top tick is 400; zeros stay zero.
        double hig = maxYValue / 100;
        LogUtils.i("trace bar  " + currentValue.size() + "<==" + hig + "==>" + lastYearValue.size());
        for (int i = 0; i < currentValue.size(); i++) {
            if (currentValue.get(i) > 0 && currentValue.get(i) < hig)
                currentValue.set(i, hig);
        }
        for (int i = 0; i < lastYearValue.size(); i++) {
            if (lastYearValue.get(i) > 0 && lastYearValue.get(i) < hig)
                lastYearValue.set(i, hig);
        }
        // Leaves one step of headroom above the top tick, the band where the x labels are drawn.
        maxValue = (maxYValue + lineElement);
    }

    /**
     * Keeps the caller's list itself, so later changes to it show in the chart; length becomes the
     * touch slot count.
     */
    public void setDataScaleX(List<String> xItems, String xUnit) {
        this.xItems = xItems;
        this.xUnit = xUnit;
        length = xItems.size() - 1;
    }

    /**
     * Unit appended to the bottom y label; read when setData measures labels.
     */
    public void setDataScaleY(String yUnit) {
        this.yUnit = yUnit;
    }

    //目标值
    public void setTargetValue(float targetValue) {
        // Any positive target builds the scaled marker at once, so setData must have set the
        // column width and axis paint first; zero or negative values leave any earlier marker in
        // place.
        this.targetValue = targetValue;
        if (targetValue > 0)
            initDrawTarget();
    }

    //初始化竖折线进度
    private void initDrawTarget() {
        // Scales the marker to the y-label column width and to the target text height plus 10dp;
        // e.g. a 40 by 20 pixel image scaled to 80 by 30 uses factors 2 and 1.5.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.target_price);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = (float) (yTextWidth);
        float scaleHeight = getTextHeight(zhouTextPaint, String.valueOf(targetValue)) + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth / width, scaleHeight / height);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * The first four characters are parsed as the year and the rest becomes the suffix for year
     * labels; a year of 0 or less falls back to the calendar year, and a string under four
     * characters or a non-numeric prefix throws.
     */
    public void setCurrentYear(String xMonth) {
        currentYear = getYears();
        yearUnit = xMonth.substring(4);

        int years = Integer.parseInt(xMonth.substring(0, 4));
        if (years > 0)
            currentYear = years;
    }

    /**
     * Chooses the year layout and the January test; read on each draw.
     */
    public void isYear(boolean year) {
        isYear = year;
    }

    /**
     * Tag 0 redraws now; any other tag only stores the index for the next draw.
     */
    public void setSelectPosition(int selectPosition, int tag) {
        this.selectPosition = selectPosition;
        LogUtils.i("trace bar ==>" + currentValue.size() + "<====>" + lastYearValue.size());
        if (tag == 0)
            invalidate();
    }

    /**
     * Tap listener; onTouchEvent calls it directly, so it must be set before a tap lands on a slot
     * while data is shown.
     */
    ResponseOnTouch responseOnTouch;

    /**
     * Returning false with no data lets touches pass on; otherwise the whole gesture is consumed,
     * which keeps ACTION_UP arriving. On release the tap is tested against each slot, from the top
     * grid line to the baseline, and a hit selects that slot, reports it and redraws.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isData) return false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int top = (int) yStepDistance;
        int bottom = heightSize;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < length; i++) {
                int left = (int) (xStepDistance * i) + yTextWidth;
                Rect rect = new Rect(left, top, (int) (xStepDistance * (i + 1)) + yTextWidth, bottom);
                if (rect.contains(x, y)) {
                    selectPosition = i;
                    responseOnTouch.onTouchResponse(i);
                    invalidate();
                }
            }
        }
        return true;
    }

    public void setResponseOnTouch(ResponseOnTouch responseOnTouch) {
        this.responseOnTouch = responseOnTouch;
    }

    /**
     * Receives the slot index selected by a tap, counted from 0.
     */
    public interface ResponseOnTouch {
        void onTouchResponse(int position);
    }
}
