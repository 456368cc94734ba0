/*
 * Weex bar chart component drawn on an MBarChart host. A JSON string under "data" is parsed into
 * MChartBean and two of its flags are stored through ResourcesSpUtil. The series are then
 * normalised: 48 half-hour points are merged into 24, and 24-point series shorter than 24 values
 * are padded with zeros when the unit labels match. setBarChart configures the axes, the unit
 * label and the y range, and setChartData builds one stacked bar per x index with one segment from
 * each y series. The "value" key is accepted but ignored, non-string data is ignored, and any
 * parse or drawing exception is caught and logged.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.MBarChart;
import com.branoro.ai.toshiba.ui.view.MChartUnit;
import com.branoro.ai.toshiba.util.TotalLog;
import com.branoro.ai.toshiba.weex.bean.MChartBean;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Component(lazyload = false)
public class MSmartWXBarChart extends WXComponent<MBarChart> {
    public MSmartWXBarChart(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected MBarChart initComponentHostView(Context context) {
        MBarChart mBarChart = new MBarChart(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBarChart.setLayoutParams(layoutParams);
        TotalLog.e("initMBarChart");

        return mBarChart;
    }


    @Override
    protected boolean setProperty(String key, Object param) {

        TotalLog.e(key);
        // "data" redraws the chart; "value" returns true so it counts as handled even though
        // nothing is done; any other key returns false.
        switch (key) {
            case "data"://数据源
                setValue(param);
                return true;
            case "value":
                return true;
        }
        return false;
    }

    @WXComponentProp(name = "src")
    private void setValue(Object param) {

        TotalLog.e("setValue params=" + param);

        try {
            // Old data is cleared before new data is drawn; a failure here is logged and drawing
            // still goes ahead.
            getHostView().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (null != param) {
                // Only String payloads are processed. convertPoint runs before fillDayData, so a
                // 48-point day is already 24 points when the padding check runs.
                if (param instanceof String) {
                    MChartBean mChartBean = new Gson().fromJson((String) param, MChartBean.class);
                    ResourcesSpUtil.getInstance().save("wx_bar_show_while_line",mChartBean.getIsShowWhileLine());
                    ResourcesSpUtil.getInstance().save("wx_bar_show_type",mChartBean.getOpenType());
                    convertPoint(mChartBean);
                    fillDayData(mChartBean);
                    setBarChart(getHostView(), mChartBean);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            TotalLog.e("e.message=" + e.getMessage());
        }

    }

    /**
     * 48点数据两两合并为24点
     */
    private void convertPoint(MChartBean mChartBean) {
        if (mChartBean == null) {
            return;
        }
        try {
            // A null x axis or x value list throws here and is caught below, leaving the bean
            // unconverted.
            int size = mChartBean.getX().getValue().size();
            //目前只支持48点小时数据转换
            if (size != 48) {
                return;
            }

            List<MChartBean.axis> ys = mChartBean.getY();

            for (MChartBean.axis y : ys) {
                List<Float> floatList = y.getValue();
                int yPoint = floatList.size();
                // Each y series is padded with zeros to 48 values so the pairing of i and i+1
                // below never reads past the end; series longer than 48 keep only their first 48
                // values after merging.
                if (size > yPoint) {
                    for (int i = 0; i < size - yPoint; i++) {
                        floatList.add(0f);
                    }
                    y.setValue(floatList);
                }
            }
            List<Float> convertListPoint = new ArrayList<>();
            // The x values become 1 to 24.
            for (int i = 1; i <= 24; i++) {
                convertListPoint.add((float) i * 1f);
            }
            mChartBean.getX().setValue(convertListPoint);

            List<String> label = new ArrayList<>();
            for (int i = 1; i <= 24; i++) {
                // Odd positions get empty labels and even positions their number: "", "2", "",
                // "4", ... "24".
                label.add(i % 2 != 1 ? i + "" : "");
            }
            mChartBean.getX().setLabel(label);

            for (MChartBean.axis y : ys) {

                List<Float> floatList = y.getValue();
                List<Float> parseListPoint = new ArrayList<>();

                for (int i = 0; i < size; i++) {
                    // Adjacent pairs are summed, e.g. [1, 2, 3, 4, ...] becomes [3, 7, ...],
                    // giving 24 hourly totals.
                    if (i % 2 == 0) {
                        parseListPoint.add(floatList.get(i) + floatList.get(i + 1));
                    }
                }
                y.setValue(parseListPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 补齐24点
     */
    private void fillDayData(MChartBean mChartBean) {
        if (mChartBean == null) {
            return;
        }

        try {
            String xUnit = "", yUnit = "";
            // A null unit leaves both labels empty, so the padding below is skipped.
            if (mChartBean.getUnit() == null) {

            } else {
                xUnit = mChartBean.getUnit().getX();
                yUnit = mChartBean.getUnit() == null ? "" : mChartBean.getUnit().getY();
            }

            // Padding happens only when the x and y unit strings equal exactly these two labels.
            if ("時刻".equals(xUnit) && "次数".equals(yUnit)) {

                if (mChartBean.getX() == null) {
                    return;
                }

                if (mChartBean.getX().getValue() == null) {
                    return;
                }
                int size = mChartBean.getX().getValue().size();//数据总个数
                if (size != 24) {
                    return;
                }
                List<MChartBean.axis> ys = mChartBean.getY();

                if (ys == null || ys.size() == 0) {
                    return;
                }

                for (MChartBean.axis y : ys) {
                    List<Float> floatList = y.getValue();
                    int overZeroSize = floatList.size();
                    if (floatList != null) {

                        // E.g. a series with 20 values gets 4 zeros to reach 24; series with 24 or
                        // more values are left unchanged.
                        if (overZeroSize < size) {
                            for (int i = overZeroSize; i < size; i++) {
                                floatList.add(0f);
                            }
                            y.setValue(floatList);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void setBarChart(MBarChart mBarChart, MChartBean mChartBean) {
        // chatType is a static field, so this value applies to every AxisBase in the process, not
        // only this chart.
        AxisBase.chatType = 1;
        mBarChart.setNoDataText("");


        // 如果启用，则可以在条形图上进行缩放

        mBarChart.setPinchZoom(true);
        mBarChart.setDrawBarShadow(false);

        // 开启动画效果
        mBarChart.animateX(200);
        // 禁止缩放
        mBarChart.setScaleEnabled(false);
        Description description = mBarChart.getDescription();
        description.setEnabled(false);

        //X轴相关设置
        XAxis xAxis = mBarChart.getXAxis();
        // The axis text size comes from a dimension resource in pixels and is reused for the unit
        // label below.
        xAxis.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.x5));

        if (null == mChartBean.getUnit()) {
            mBarChart.setUnit(null);
        } else {
            // Only the y unit text is shown; the x part of the unit label is empty.
            MChartUnit mChartUnit = new MChartUnit("", mChartBean.getUnit().getY());
            mChartUnit.setXPosition(4);
            mChartUnit.setYPosition(1);
            // An unparsable yColor makes Color.parseColor throw out to setValue's catch, so the
            // chart data is never set.
            if (!TextUtils.isEmpty(mChartBean.getUnit().getyColor())) {
                mChartUnit.setColor(Color.parseColor(mChartBean.getUnit().getyColor()));
            } else {
                mChartUnit.setColor(Color.BLACK);
            }

            mChartUnit.setTextSize(xAxis.getTextSize());
            mChartUnit.setXOffSet(getContext().getResources().getDimensionPixelSize(R.dimen.x20), getContext().getResources().getDimensionPixelSize(R.dimen.x4), 0, 0);
            mChartUnit.setYOffSet(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.x7), getContext().getResources().getDimensionPixelSize(R.dimen.x27));
            mBarChart.setUnit(mChartUnit);
        }

        //图例设置
        Legend legend = mBarChart.getLegend();

        legend.setEnabled(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置是否显示文字
        xAxis.setDrawLabels(true);
        // 设置x轴的值
        xAxis.setGranularity(1f);
        // Label count equals the x label list size (24 after conversion); a null label list
        // throws.
        xAxis.setLabelCount(mChartBean.getX().getLabel().size());
        // The 0 to 24 range holds 24 bars placed at i + 0.5.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(24f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // Only even indices get text, e.g. 3.5 gives "" and 4.0 gives "4".
                int index = (int) value;
                if (index % 2 != 0) {

                    return "";
                } else if (index % 2 == 0) {
                    axis.setCenterAxisLabels(false);
                    return String.valueOf((int) value);
                }
                return "";
            }
        });

        YAxis yAxis = mBarChart.getAxisLeft();

        //左边Y轴标签和外边框是否对齐
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //y轴网格设置
        yAxis.setDrawGridLines(false);
        //y轴是否显示文字
        yAxis.setDrawLabels(true);
        //是否画出坐标轴本身
        yAxis.setDrawAxisLine(true);
        yAxis.setSpaceBottom(0);

        mBarChart.getAxisRight().setEnabled(false);
        yAxis.setLabelCount(4);

        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;

                // Values are truncated to int and zero is hidden, e.g. 12.7 gives "12".
                return index == 0 ? "" : String.valueOf(index);
            }
        });

        // The top is at least 10 before the 10% headroom, e.g. yMax 50 and yMin 5 give about 55
        // and 4, while yMax 6 gives 11.
        float endY = mChartBean.getYMax() > 10 ? mChartBean.getYMax() : 10f;

        float startY = mChartBean.getYMin() * 0.8f;
        endY *= 1.1f;
        yAxis.setAxisMinimum(startY);
        yAxis.setAxisMaximum(endY);

        // An empty y list throws here, and the exception is caught in setValue.
        MChartBean.axis mainBean = mChartBean.getY().get(0);
        MChartBean.axis[] lines = new MChartBean.axis[mChartBean.getY().size()];
        setChartData(mBarChart, mChartBean.getY().toArray(lines));

        // Bar width 1 fills each x unit so neighbouring bars touch; this must follow setData
        // because getBarData is only set afterwards.
        mBarChart.getBarData().setBarWidth(1f);
        mBarChart.invalidate();

        mBarChart.setBarwith(1f);

        TotalLog.e("视图类型 openType=" + mChartBean.getOpenType());
    }

    /**
     * An unparsable color string falls back to white.
     */
    private int getColor(String colorStr) {

        try {
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            return Color.parseColor("#FFFFFF");
        }
    }


    private void setChartData(MBarChart mBarChart, MChartBean.axis... data) {
        //总数
        List<Integer> sizeList = new ArrayList<>();
        int[] selectColorList = new int[data.length];
        String[] stringList = new String[data.length];
        for (int k = 0; k < data.length; k++) {
            sizeList.add(data[k].getValue().size());
            selectColorList[k] = getColor(data[k].getColor());
            stringList[k] = data[k].getTitle();
        }

        // The bar count is set by the longest series; shorter series leave 0 in their stack slot.
        // An empty list makes Collections.max throw.
        int size = Collections.max(sizeList);
        ArrayList<BarEntry> mYVals = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            float[] mul = new float[data.length];
            for (int k = 0; k < data.length; k++) {
                MChartBean.axis mainOption = data[k];

                if (mainOption.getValue().size() > i) {
                    mul[k] = mainOption.getValue().get(i);
                }
            }
            // Each bar is centred at i + 0.5 so it sits between integer grid positions, e.g. index
            // 0 spans 0 to 1.
            mYVals.add(new BarEntry(i+0.5f, mul));
        }




        // The data set has no label; stack labels and colors come one per series in the order of
        // the y list.
        BarDataSet set1 = new BarDataSet(mYVals, null);

        set1.setStackLabels(stringList);
        set1.setColors(selectColorList);
        set1.setHighLightAlpha(25);

        BarData data1 = new BarData(set1);
        data1.setValueTextSize(10f);
        mBarChart.setData(data1);


        // The value formatter returns blank text, so no numbers are drawn on the bars.
        data1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "";
            }
        });


    }


}
