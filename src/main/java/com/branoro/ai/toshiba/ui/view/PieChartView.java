/*
 * Draws a ring-shaped pie chart. Each data entry becomes a colored arc whose sweep is its share of
 * the summed values, with white divider strokes between arcs, a rounded label at each arc's
 * midpoint, and a number-and-unit text in the center. setData and setNumberValue store what to
 * show. onSizeChanged lays out the circle, saves the current data as the old set and starts the
 * forward animator, whose progress scales the sweeps of the current arcs. When isFirst is false
 * and the data changes, onDraw redraws the old set, lets a shorter reverse animator cover it with
 * the background ring, then adopts the new set and grows it again. In clock mode a scaled bitmap
 * replaces the colored arcs. All helpers draw on the canvas saved by onDraw, so they only work
 * inside a draw pass.
 */
package com.branoro.ai.toshiba.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.weex.bean.PieCharBean;
import com.branoro.iot.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PieChartView extends View {
    /**
     * The two fade-in alphas rise each frame while new data appears: avgAlpha is for the arc
     * labels and centerAlpha for the center text. The two End alphas fall by 8 per frame while old
     * data is covered, and are reset to 255 when a reverse animation starts. Every update is
     * clamped to 0..255.
     */
    private int avgAlpha = 1;
    private int centerAlpha = 1;
    private int avgAlphaEnd = 255;
    private int centerAlphaEnd = 255;
    private Paint arcPaint;
    private Paint arcDataPaint;
    /**
     * 背景圆弧宽度
     */
    private int circleWidth;

    /**节点分段画笔
     *
     */
    private Paint linePaint;
    /**
     * 中心文本
     */
    private Paint centerPaint;
    /**
     * 中心单位文本
     */
    private Paint centerUnitPaint;
    /**
     * 绘制区域矩形
     */
    private RectF rectf;
    /**
     * View高
     */
    private int measureHeight;
    /**
     * View宽
     */
    private int measureWidth;
    /**
     * 中心X
     */
    private int centerX;
    /**
     * 中心Y
     */
    private int centerY;
    /**
     * 半径
     */
    private float radius;

    private int centerTextSize;
    private int centerUnitSize;
    private int arcDataTextSize;

    /**
     * Saved by onDraw for the drawing helpers. It is only meaningful during the draw pass that
     * stored it.
     */
    private Canvas canvas;
    private String number;//当前数值
    private String oldNumber;//旧的值，动画的时候用
    private String unit;//单位
    private String oldUnit;//动画的时候用
    /**
     * Holds the list passed to setData by reference. In clock mode setData rewrites that list's
     * values in place. oldData is assigned the same object at several points, so both fields can
     * refer to one list.
     */
    private List<PieCharBean.ListDataDTO> mElements = new ArrayList<>();
    private List<PieCharBean.ListDataDTO> oldData = new ArrayList<>();//动画
    /**
     * Sum of the current values. Each arc's sweep is value / totalNum * 360.
     */
    private float totalNum;
    private Rect dataTextBound = new Rect();

    private Paint bitmapPaint;
    private Bitmap bitmap; // 时钟的背景的
    /**
     * Set only by the delayed start in onSizeChanged. Until then clock mode draws the bitmap
     * alone.
     */
    private boolean isClockAnimation;//时钟动画是否已开始

    private float oldTotalNum;
    //正向动画变量
    private float animationValue;
    private boolean isFirst;
    //正向动画
    ValueAnimator startAnimator;
    //反向动画
    ValueAnimator endAnimator;
    //反向动画变量
    private float endAnimationValue;
    //反向动画结束
    private boolean isEndAnimation;
    //true代表选择中心点, false代表选择两端
    private boolean isCenter;//数据节点是选择中心点还是两端，默认是两端
    /**
     * Clock mode draws a bitmap background, suppresses the colored arcs, delays the first
     * animation, and makes setData turn values into gaps.
     */
    private boolean isClock;
    public PieChartView(Context context) {
        super(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // 高度和宽度都是wrap_content
            setMeasuredDimension(800, 800);
            // 宽度是wrap_content 高度是一个精确的数值
            // 宽度 & 高度 的取值应该取非0或者非负数
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(800, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, 800);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // The thresholds test the spec size, not the measured width. An exact 1080 px width takes
        // the first branch: a 35dp ring, 12dp labels, 16dp center text and a 12dp unit, each
        // converted to pixels by display density.
        if (widthSize > 900) {
            circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
            arcDataTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            centerTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            centerUnitSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        } else if (widthSize > 800) {
            circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
            arcDataTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            centerTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            centerUnitSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        } else {
            circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
            arcDataTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
            centerTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            centerUnitSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, getResources().getDisplayMetrics());
        }
        LogUtils.i("winner pie measureWidth ~ measureHeight" + widthSize + "x" + heightSize + ", circleWidth: " + circleWidth);
        // Runs on every measure pass and builds fresh Paint objects, which start opaque. Any alpha
        // set earlier is lost, and the paints exist only after the first measure.
        initPaint();
    }

    private void initPaint() {
        ///绘制背景和选中圆弧画笔
        arcPaint = new Paint();
        // The stroke is centered on the circle path, so the ring spans radius ± circleWidth / 2.
        // Labels and dividers are placed on these edges.
        arcPaint.setStrokeWidth(circleWidth);
        arcPaint.setDither(true);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);

        //绘制圆弧上面的文本数据画笔
        arcDataPaint = new Paint();
        arcDataPaint.setTextSize(arcDataTextSize);
        arcDataPaint.setColor(Color.BLACK);
        arcDataPaint.setAntiAlias(true);
        arcDataPaint.setDither(true);
        arcDataPaint.setStyle(Paint.Style.FILL);


        //中心文字框数值画笔
        centerPaint = new Paint();
        centerPaint.setTextSize(centerTextSize);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setAntiAlias(true);
        centerPaint.setDither(true);
        centerPaint.setStrokeWidth(2);
        centerPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        centerUnitPaint = new Paint();
        centerUnitPaint.setTextSize(centerUnitSize);
        centerUnitPaint.setColor(Color.BLACK);
        centerUnitPaint.setAntiAlias(true);
        centerUnitPaint.setDither(true);
        centerUnitPaint.setStyle(Paint.Style.FILL);


        //节点画笔
        linePaint = new Paint();
        linePaint.setStrokeWidth(10);
        // drawLine replaces this color and the stroke width on every call.
        linePaint.setColor(getResources().getColor(R.color.color_F0F7FF));
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureWidth = getMeasuredWidth();
        measureHeight = getMeasuredHeight();
        // min / 3 is integer division before widening to float. An 800x800 view gives radius 266
        // and a rectf from 134 to 666 on both axes.
        int min = Math.min(measureWidth, measureHeight);
        centerX = measureWidth / 2; // 计算圆心X坐标
        centerY = measureHeight / 2;// 计算圆心Y坐标
        radius = min / 3;   // 计算圆半径
        rectf = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        //动画前保存
        oldData = mElements;
        oldTotalNum = totalNum;
        oldNumber = number;
        oldUnit = unit;
        isFirst = true;
        // Clock mode waits 300 ms on an Rx timer and observes the tick on the main thread, where
        // the animator starts. Only after that does isClockAnimation let the arc layer draw.
        if (isClock) {
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            startAnimation();
                            isClockAnimation = true;
                        }
                    });
        } else {
            startAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        //是否是时钟
        if (!isClock) {
            //第一次进入
            if (isFirst) {
                //画背景圆
                initDrawArc();
                goDrawArc();
            } else {
                LogUtils.i("winner pie onDraw  mElements size:" + mElements.size());
                // With no data, only the background ring and the center text are drawn.
                if (mElements.size() == 0) {
                    //代表无数据，画背景
                    initDrawArc();
                    goDrawArc();
                    return;
                }
                //先移除前面的动画
                cancelAnimation();
                if (endAnimationValue == 1f) {
                    //画中心文字
                    centerContentShow();
                    //开始动画
                    goDrawArc();
                }
            }
        } else {
            // The bitmap is drawn on every frame. drawArc does nothing in clock mode, so after the
            // delayed start only dividers and labels appear over it.
            initClocDrawArc();
            if (isClockAnimation) {
                goDrawArc();
            }
        }
    }

    private void cancelAnimation() {
        LogUtils.i("winner pie cancelAnimation oldData size:" + oldData.size() + ", endAnimationValue: " + endAnimationValue);
        // First branch: old data exists and the cover pass is unfinished. The old chart is drawn
        // at full sweep, its text fades by 8 alpha per frame (255 reaches 0 after 32 frames), and
        // a background arc grows over it. Otherwise the background ring and center text are drawn
        // for the current data.
        if (oldData.size() > 0 && endAnimationValue < 1) {
            //上次的数据

            float endAngle1 = -90, middleAngle = -90;
            // Old arcs use oldTotalNum and no progress factor, so they stay complete underneath
            // the cover arc.
            for (int i = 0; i < oldData.size(); i++) {
                float arcAngle = (float) (oldData.get(i).getValue() / oldTotalNum * 360);
                drawArc(endAngle1, arcAngle, oldData, i);
                endAngle1 += arcAngle;
            }
            oldNumber = TextUtils.isEmpty(oldNumber) ? "0" : oldNumber;
            oldUnit = TextUtils.isEmpty(oldUnit) ? "kWh" : oldUnit;
            //画中间的数值
            float totalWidth = getTextWidth(centerPaint, oldNumber) + getTextWidth(centerPaint, oldUnit) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            float x = centerX - totalWidth / 2f;
            float x2 = getTextWidth(centerPaint, oldNumber) + x + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
            float y = centerY + getTextHeight(centerPaint, oldNumber) / 2f;
            centerAlphaEnd -= 8;
            if (centerAlphaEnd < 0) {
                centerAlphaEnd = 0;
            }
            centerPaint.setAlpha(centerAlphaEnd);
            centerUnitPaint.setAlpha(centerAlphaEnd);
            canvas.drawText(oldNumber, x, y, centerPaint);
            canvas.drawText(oldUnit, x2, y, centerUnitPaint);
            //反向动画
            LogUtils.i("winner pie isEndAnimation: " + isEndAnimation);
            // On the first transition frame this starts the reverse animator and resets both
            // fade-out alphas to full.
            if (!isEndAnimation) {
                LogUtils.i("winner pie oldData: " + oldData.get(0).getValue());
                isEndAnimation = true;
                avgAlphaEnd = 255;
                centerAlphaEnd = 255;
                endAnimation();
            }
            arcPaint.setColor(Color.parseColor("#BBBBBB"));
            // A negative sweep draws counterclockwise from 12 o'clock. At progress 0.25 the cover
            // runs from 12 o'clock back to 9 o'clock.
            float arcAngle = -360 * endAnimationValue;
            canvas.drawArc(rectf, -90, arcAngle, false, arcPaint);

            //上次的数据
            for (int i = 0; i < oldData.size(); i++) {
                float arcAngle1 = (float) (oldData.get(i).getValue() / oldTotalNum * 360);
                middleAngle += arcAngle1;
                float newAngle = ((middleAngle - (arcAngle1 / 2)) + 90);
                drawData(newAngle, oldData, i);
            }
            avgAlphaEnd -= 8;
            if (avgAlphaEnd < 0) {
                avgAlphaEnd = 0;
            }
            // The lowered alpha is applied after this frame's labels are drawn, so it shows on the
            // next frame.
            arcDataPaint.setAlpha(avgAlphaEnd);
        } else {

            // With no old set the cover pass is skipped: progress is set to 1 and the current data
            // is adopted. Center text and labels are hidden so they can fade in. The forward
            // animator starts only if it has not progressed since setData.
            if (oldData.size() == 0) {
                endAnimationValue = 1f;
                //替换当前的
                oldData = mElements;
                oldTotalNum = totalNum;
                oldNumber = number;
                oldUnit = unit;
                centerAlpha = 0;
                centerPaint.setAlpha(0);
                centerUnitPaint.setAlpha(centerAlpha);

                avgAlpha = 0;
                arcDataPaint.setAlpha(0);
                if (animationValue == 0) {
                    //正向动画
                    startAnimation();
                }
            }
            initDrawArc();
        }
    }

    /**
     * Draws the full background ring first, so any arcs drawn later in the same frame sit on top
     * of it.
     */
    private void initDrawArc() {
        arcPaint.setColor(Color.parseColor("#BBBBBB"));
        canvas.drawArc(rectf, -90, 360, false, arcPaint);
        //画中心文字
        centerContentShow();
    }

    //中心文字
    private void centerContentShow() {
        // The defaults are written back into the fields, so later frames and the old-text snapshot
        // see them too.
        number = TextUtils.isEmpty(number) ? "0" : number;
        unit = TextUtils.isEmpty(unit) ? "kWh" : unit;
        //画中间的数值
        float totalWidth = getTextWidth(centerPaint, number) + getTextWidth(centerPaint, unit) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        float x = centerX - totalWidth / 2f;
        float x2 = getTextWidth(centerPaint, number) + x + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        float y = centerY + getTextHeight(centerPaint, number) / 2f;
        // Rises by one per call, that is per frame. Without the forward animator's end listener
        // setting 255, a fade from 0 would take 255 frames.
        centerAlpha++;
        if (centerAlpha > 255) {
            centerAlpha = 255;
        }
        centerPaint.setAlpha(centerAlpha);
        centerUnitPaint.setAlpha(centerAlpha);
        canvas.drawText(number, x, y, centerPaint);
        canvas.drawText(unit, x2, y, centerUnitPaint);
    }

    private void initClocDrawArc() {
        // The resource is decoded and scaled again on every draw. It is stretched on each axis to
        // a square of 2 * radius + 14pt and centered in the view.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.clock_bg);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        // 获取图片的宽与高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 14, getResources().getDisplayMetrics());
        // 算出这张图片应设定的最终大小
        float miniSize = (radius * 2) + padding;
        // 进行缩小或放大
        Matrix matrix = new Matrix();
        matrix.postScale(miniSize / width, miniSize / height);

        // 生成新的Bitmap对象
        Bitmap circleBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        bitmap = circleBitmap;
        canvas.drawBitmap(bitmap, measureWidth / 2 - bitmap.getWidth() / 2, canvas.getHeight() / 2 - bitmap.getHeight() / 2, bitmapPaint);
    }

    private void goDrawArc() {
        LogUtils.i("winner pie goDrawArc mElements size" + mElements.size());
        // Arc sweeps scale with animationValue, but label positions use the full share, so labels
        // sit at their final midpoints while the arcs grow.
        if (mElements.size() == 0) {
            return;
        }
        LogUtils.i("PieChart mElements2 size: " + mElements.size() + "<====>" + oldData.size() + "====>animationValue" + animationValue);
        //按动画进度绘制各段圆弧
        float endAngle1 = -90, middleAngle1 = -90;
        for (int i = 0; i < mElements.size(); i++) {
            //animationValue 是动画的变化值，来控制弧度
            float arcAngle = (float) (mElements.get(i).getValue() / totalNum * 360 * animationValue);
            drawArc(endAngle1, arcAngle, mElements, i);
            endAngle1 += arcAngle;
        }
        float arcAngle2 = -90;
        // A divider is drawn at each cumulative boundary, including the last one back at 12
        // o'clock. A single entry gets none.
        for (int i = 0; i < mElements.size(); i++) {
            if (mElements.size() == 1) {
                break;
            }
            float arcLine = (float) (mElements.get(i).getValue() / totalNum * 360 * animationValue);
            arcAngle2 += arcLine;
            drawLine(arcAngle2, 0);
            arcAngle2 += 0;
        }
        for (int i = 0; i < mElements.size(); i++) {
            float arcAngle3 = (float) (mElements.get(i).getValue() / totalNum * 360);
            middleAngle1 += arcAngle3;
            // Midpoint of the arc, converted to calculatePosition degrees by adding 90. For a
            // first share of 180 this is -90 + 180 - 90 + 90 = 90, which is 3 o'clock.
            float newAngle = ((middleAngle1 - (arcAngle3 / 2)) + 90);
            drawData(newAngle, mElements, i);
        }
        avgAlpha += 4;
        if (avgAlpha > 255) {
            avgAlpha = 255;
        }
        arcDataPaint.setAlpha(avgAlpha);
    }

    /**
     * Returns the height of the glyph bounds, not of the font line. Null or empty text gives 0.
     */
    private float getTextHeight(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Returns the width of the glyph bounds. Null or empty text gives 0.
     */
    private float getTextWidth(Paint paint, String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * 绘制数据文本
     */
    private void drawData(float endAngle1, List<PieCharBean.ListDataDTO> list, int i) {
        // The label is centered on the ring's outer edge. Its pill background is padded by 5dp
        // horizontally and 2dp vertically, has 50 px corners, and is filled in a resource color
        // before the text color is restored.
        float[] pos1 = calculatePosition(endAngle1, radius + arcPaint.getStrokeWidth() / 2);
        float x = pos1[0];
        float y = pos1[1];
        int color = arcDataPaint.getColor();
        //测量文本边界。
        arcDataPaint.getTextBounds(list.get(i).getDescription(), 0, list.get(i).getDescription().length(), dataTextBound);
        float measureText = arcDataPaint.measureText(list.get(i).getDescription());
        Paint.FontMetrics fontMetrics = arcDataPaint.getFontMetrics();
        float v = fontMetrics.descent - fontMetrics.ascent;
        arcDataPaint.setColor(getResources().getColor(R.color.color_FFFBCC));
        //画圆角矩形
        RectF rectangle = new RectF(
                x - measureText / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                y - v / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()),
                x + measureText / 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()),
                y + v / 2 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        canvas.drawRoundRect(rectangle, 50, 50, arcDataPaint);
        arcDataPaint.setColor(color);
        // Adding half the glyph height to y puts the baseline so the text sits roughly centered on
        // the pill.
        canvas.drawText(list.get(i).getDescription(), x - dataTextBound.width() / 2, y + getTextHeight(arcDataPaint, list.get(i).getDescription()) / 2, arcDataPaint);
    }


    /**
     * 计算扇形的节点坐标
     */
    private float[] calculatePosition(float currentAngle, float radius) {
        // The angle is measured clockwise from 12 o'clock, since x uses sine and y is subtracted
        // from the center. Canvas arcs count from 3 o'clock instead, which is why callers add 90.
        // Example: 90 with radius r gives (centerX + r, centerY).
        double angleRad = Math.toRadians(currentAngle);
        float x = (float) (Math.sin(angleRad) * radius);
        float y = (float) (Math.cos(angleRad) * radius);

        x += centerX;
        y = centerY - y;
        return new float[]{x, y};
    }

    /**
     * Does nothing in clock mode. Otherwise the entry's color string goes to Color.parseColor,
     * which throws IllegalArgumentException for strings it cannot parse.
     */
    private void drawArc(float endAngle1, float arcAngle, List<PieCharBean.ListDataDTO> list, int i) {
        if (isClock) {
            return;
        }
        arcPaint.setColor(Color.parseColor(list.get(i).getColor()));
        canvas.drawArc(rectf, endAngle1, arcAngle, false, arcPaint);
    }

    /**
     * value1 is a canvas-arc angle. The second argument shifts the line back by half of itself,
     * and every call here passes 0.
     */
    private void drawLine(float value1, float value) {
        //要显示的扇形的中间的角度
        //减去要画的线的角度的一半上去，因为要有个偏差，这样才能是刚好在扇形的中间去
        float angle = value1 + 90 - (value / 2);
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        if (mElements.size() == 1) {
            strokeWidth = 0;
        }
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(Color.parseColor("#FFFFFF"));
        float currentRadius = radius + arcPaint.getStrokeWidth() / 2;
        float currentRadius2 = currentRadius - arcPaint.getStrokeWidth();
        if (isClock) {
            float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, 14, getResources().getDisplayMetrics());
            // 算出这张图片应设定的最终大小
            float miniSize = ((radius * 2) + padding) / 2;
            currentRadius = miniSize;
        }
        // With isCenter the line runs from the center to the outer end. Otherwise it crosses the
        // ring from its inner edge to its outer edge. In clock mode the outer end moves to the
        // bitmap's edge.
        float[] pos1 = calculatePosition(angle, currentRadius);
        float x = pos1[0];
        float y = pos1[1];
        if (isCenter) {
            canvas.drawLine(centerX, centerY, x, y, linePaint);
        } else {
            float[] pos2 = calculatePosition(angle, currentRadius2);
            float x2 = pos2[0];
            float y2 = pos2[1];
            canvas.drawLine(x2, y2, x, y, linePaint);
        }
    }

    /**
     * Resets every progress and fade value, so the next transition-path onDraw starts a new cover
     * pass. A null or empty list clears mElements in place, which also empties oldData when both
     * fields hold the same list.
     */
    public void setData(List<PieCharBean.ListDataDTO> list) {
        avgAlpha = 0;
        animationValue = 0;
        endAnimationValue = 0;
        isEndAnimation = false;
        if (list == null || list.size() == 0) {
            this.mElements.clear();
            invalidate();
            return;
        }
        this.mElements = list;
        totalNum = 0;

        if (isClock) {
            // Each value becomes the next value minus itself, and the last becomes 24 minus
            // itself. [0, 8, 20] turns into [8, 12, 4], summing to 24. Each element reads its
            // successor before that one is rewritten, so ascending input gives positive gaps.
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    list.get(i).setValue(list.get(i + 1).getValue() - list.get(i).getValue());
                } else {
                    list.get(i).setValue(24 - list.get(i).getValue());
                }

            }
        }
        for (int i = 0; i < list.size(); i++) {
            totalNum += list.get(i).getValue();
        }
    }

    /**
     * Setting a new value cancels the reverse animator and jumps a running forward animator to its
     * end, so the arcs are left complete. Canceling still fires onAnimationEnd. For the
     * reverse animator, that end handler adopts the current data and starts the forward animation
     * again.
     */
    public void setNumberValue(String number, String unit) {
        this.number = number;
        this.unit = unit;
        if (endAnimator != null) {
            endAnimator.cancel();
        }
        if (startAnimator != null && startAnimator.isRunning()) {
            startAnimator.end();
        }
    }

    /**
     * 是否时中心点
     */
    public void isCenterPoint(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public void isClock(boolean isClock) {
        this.isClock = isClock;
    }

    /**
     * 第一次进入是否有动画
     */
    public void isFirst(boolean first) {
        isFirst = first;
    }

    /**
     * 正向动画
     */
    public void startAnimation() {
        // Creates a new 300 ms animator from 0 to 1. Each update stores the progress and
        // invalidates. At the end, center text and labels are forced fully opaque.
        startAnimator = ValueAnimator.ofFloat(0f, 1f);
        startAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        startAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.i("winner pie Animation animationValue====>" + animationValue);
                centerAlpha = 255;
                centerPaint.setAlpha(centerAlpha);
                centerUnitPaint.setAlpha(centerAlpha);
                avgAlpha = 255;
                arcDataPaint.setAlpha(avgAlpha);

            }
        });
        startAnimator.setDuration(300);
        startAnimator.start();
    }

    /**
     * 反向动画
     */
    public void endAnimation() {
        // Creates a 150 ms animator from 0 to 1 that drives the cover arc. At the end it adopts
        // the current data as the old set, hides the text for a fresh fade-in, and chains into
        // startAnimation.
        endAnimator = ValueAnimator.ofFloat(0f, 1f);
        endAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                endAnimationValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        endAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogUtils.i("winner pie Animation endAnimationValue====>" + endAnimationValue);
                endAnimationValue = 1;
                //替换当前的
                oldData = mElements;
                oldTotalNum = totalNum;
                oldNumber = number;
                oldUnit = unit;

                centerAlpha = 0;
                centerPaint.setAlpha(centerAlpha);
                centerUnitPaint.setAlpha(centerAlpha);

                avgAlpha = 0;
                arcDataPaint.setAlpha(avgAlpha);
                startAnimation();

            }
        });
        endAnimator.setDuration(150);
        endAnimator.start();

    }


}
