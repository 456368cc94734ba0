/*
 * Renders a stacked bar chart for Weex from a JSON string. setValue clears the MBarChart host
 * view, parses the JSON into MChartBean, reshapes its series and passes the bean to setBarChart.
 * convertPoint first folds 48 x points into 24 by summing neighbours, and fillDayData then pads
 * count series to 24, so they must run in that order for half-hourly data to reach the day
 * padding. setBarChart sets up the axes, the unit label and the y range, and setChartData turns
 * the y series into one stacked entry per x index. Failures that the helpers do not catch
 * themselves end in setValue's catch.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.AxisBase;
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

/**
 * 组件
 */
@Component(lazyload = false)
public class MSmartWXBarChartWeek extends WXComponent<MBarChart> {

    public MSmartWXBarChartWeek(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData){
        super(instance, parent, basicComponentData);
    }

    @Override
    protected MBarChart initComponentHostView(Context context) {
        MBarChart mBarChart = new MBarChart(context);
        // Fills the parent in both directions, so the chart takes the component's full Weex box.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBarChart.setLayoutParams(params);
        TotalLog.e("initMBarChart");
        return mBarChart;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        TotalLog.e(key);
        // Only "data" triggers a redraw. "value" is accepted and dropped, and any other key
        // returns false without reaching the superclass.
        switch (key) {
            case "value":
                return true;
            case "data":
                setValue(param);
                return true;
        }
        return false;
    }

    /**
     * Annotated as the setter for the "src" attribute, and setProperty also routes "data" here.
     */
    @WXComponentProp(name = "src")
    private void setValue(Object param) {
        TotalLog.e("setValue params="+param);

        try {
            // Clearing first means a failed or non-string update leaves an empty chart rather than
            // the previous data.
            getHostView().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Non-string params are ignored after the clear, and only a JSON string is parsed.
            if (param != null && (param instanceof String)) {
                MChartBean mChartBean = new Gson().fromJson((String)param, MChartBean.class);

                // Stores the bean's two display flags in ResourcesSpUtil under fixed keys before
                // anything is drawn.
                ResourcesSpUtil.getInstance().save("wx_bar_show_while_line", mChartBean.getIsShowWhileLine());
                ResourcesSpUtil.getInstance().save("wx_bar_show_type", mChartBean.getOpenType());
                // 转换点数
                convertPoint(mChartBean);

                // 填充数据
                fillDayData(mChartBean);

                setBarChart(getHostView(), mChartBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TotalLog.e("e.message="+e.getMessage());
        }
    }

    // 48个点时，不足的在后面补零，再两两合并为24个点
    private void convertPoint(MChartBean mChartBean) {
        if (null == mChartBean) return;

        try {
            // Only an x axis with exactly 48 values is converted. A null x axis or value list
            // throws here and is swallowed by the catch, which leaves the bean unchanged.
            int dataSize = mChartBean.getX().getValue().size();

            if (dataSize != 48) {
                return;
            }

            List<MChartBean.axis> axisList = mChartBean.getY();
            for (MChartBean.axis axis : axisList) {
                List<Float> valueList = axis.getValue();
                int size = valueList.size();

                // A y series shorter than 48 is padded with trailing zeros so that every index
                // pair below has two values; for example, 40 values get 8 zeros.
                if (dataSize > size) {
                    for (int j = 0; j < dataSize - size; j++) {
                        valueList.add(0.0f);
                    }

                    axis.setValue(valueList);
                }
            }

            // The x axis becomes 1 to 24, and the labels keep only even hours, so they read "",
            // "2", "", "4" and so on up to "24".
            List<Float> xList = new ArrayList<>();
            for (int i = 1; i <= 24; i++) {
                xList.add(i * 1.0f);
            }
            mChartBean.getX().setValue(xList);

            List<String> xStrList = new ArrayList<>();
            for (int i = 1; i <= 24; i++) {
                String str = "";
                if (i % 2 != 1) {
                    str = i + "";
                }
                xStrList.add(str);
            }
            mChartBean.getX().setLabel(xStrList);

            // 一小时的工作时间汇总
            for (MChartBean.axis axis : axisList) {
                List<Float> valueList = axis.getValue();
                List<Float> newValueList = new ArrayList<>();

                // Sums indices (0,1), (2,3) up to (46,47) into 24 hourly totals, so a pair such as
                // 0.5 and 1.5 becomes 2.0. Values past index 47 in a longer series are dropped.
                for (int j = 0; j < dataSize; j++) {
                    if (j % 2 == 0) {
                        float point = valueList.get(j) + valueList.get(j+1);
                        newValueList.add(point);
                    }
                }
                axis.setValue(newValueList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 按日统计次数时，将不足24个点的数据在后面补零
     */
    private void fillDayData(MChartBean mChartBean) {
        if (null == mChartBean) return;

        try {
            String unitX = "";
            String unitY = "";

            if (mChartBean.getUnit() != null) {
                unitX = mChartBean.getUnit().getX();
            }

            if (mChartBean.getUnit() != null) {
                unitY = mChartBean.getUnit().getY();
            }

            // Runs only when the x unit is "時刻" and the y unit is "次数". A missing unit leaves both
            // strings empty and returns here.
            if (!"時刻".equals(unitX) || !"次数".equals(unitY)) {
                return;
            }

            if (mChartBean.getX() == null) {
                return;
            }

            if (mChartBean.getX().getValue() == null) {
                return;
            }

            int pointCount = 24;

            int size = mChartBean.getX().getValue().size();
            // Needs exactly 24 x values, which includes data that convertPoint has just folded
            // down from 48.
            if (size != pointCount) return;

            List<MChartBean.axis> axisList = mChartBean.getY();

            if (axisList == null || axisList.size() == 0) {
                return;
            }

            for (MChartBean.axis axis: axisList) {
                List<Float> valueList = axis.getValue();
                int length = valueList.size();

                // Series with 24 or more values are left as they are, and shorter ones get
                // trailing zeros up to 24; for example, 20 values gain 4.
                if (valueList == null || length >= pointCount) {
                    continue;
                }

                for (int i = length; i < pointCount; i++) {
                    valueList.add(0f);
                }

                axis.setValue(valueList);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setBarChart(MBarChart chart, MChartBean mChartBean ) {
        // chatType is a static field of AxisBase, so this value is shared by every axis in the
        // process, not only by this chart's axes.
        AxisBase.chatType = 2;

        //设置图表的空数据显示内容
        String noDataTips = "";
        chart.setNoDataText(noDataTips);

        chart.setPinchZoom(true);
        chart.setDrawBarShadow(false);

        // X轴方向动画
        chart.animateX(200);

        chart.setScaleEnabled(false);

        // 不显示 lable
        chart.getDescription().setEnabled(false);

        // Without a unit the chart gets none. Otherwise only the y unit text is drawn, coloured
        // from yColor, or with the secondary text colour when yColor is empty. A malformed yColor
        // makes Color.parseColor throw, which ends in setValue's catch.
        if (mChartBean.getUnit() == null) {
            chart.setUnit(null);
        } else {
            MChartUnit unit = new MChartUnit("", mChartBean.getUnit().getY());
            unit.setXPosition(4);
            unit.setYPosition(1);
            if (!TextUtils.isEmpty(mChartBean.getUnit().getyColor())) {
                unit.setColor(Color.parseColor(mChartBean.getUnit().getyColor()));
            } else {
                unit.setColor(ContextCompat.getColor(getContext(), R.color.textColorSecondary));

            }
            unit.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.x18));
            unit.setXOffSet(0, 25, 2, -20);
            unit.setYOffSet(0,0,getContext().getResources().getDimensionPixelSize(R.dimen.x7),getContext().getResources().getDimensionPixelSize(R.dimen.x27));
            chart.setUnit(unit);
        }


        //获取此图表的图例
        Legend l = chart.getLegend();
        l.setEnabled(false);

        // x轴设置
        XAxis xAxis = chart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        // With granularity 0.5, an axis minimum of 0 and centred labels, the labels line up with
        // bars placed at i + 0.5 in setChartData, one label for each entry in the label list.
        xAxis.setGranularity(0.5f);
        xAxis.setLabelCount(mChartBean.getX().getLabel().size());
        xAxis.setCenterAxisLabels(true);
        xAxis.setValueFormatter(new MChartValueFormatter.MyAxisValueFormatter(mChartBean.getX().getLabel()));

        // y轴设置
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(true);
        yAxis.setSpaceBottom(0);
        yAxis.setLabelCount(4);
        yAxis.setEnabled(true);

        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Casts to int, which truncates toward zero, and hides zero, so 2.7 shows as "2"
                // and 0.4 shows nothing.
                int temp = (int) value;

                return temp == 0 ? "": String.valueOf(temp);
            }
        });

        // The right axis stays enabled but draws no labels or grid lines.
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(true);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);

        // chart 中的数据，设置最大值与最小值
        float max = mChartBean.getYMax() > 10.0f ? mChartBean.getYMax() : 10.0f;
        float min = mChartBean.getYMin();

        yAxis.setAxisMaximum(max * 1.1f);
        yAxis.setAxisMinimum(min * 0.8f);

        // get(0) throws on an empty y list, so such data ends in setValue's catch with the chart
        // left cleared.
        MChartBean.axis oilAxis = mChartBean.getY().get(0);
        MChartBean.axis[] axiss = new MChartBean.axis[mChartBean.getY().size()];
        setChartData(chart, mChartBean.getY().toArray(axiss));

        // The width is in x units, so the bar centred at i + 0.5 spans from i + 0.25 to i + 0.75.
        chart.getBarData().setBarWidth(0.5f);
        // update view
        chart.invalidate();

        float barWidth=1.2f;
        // openType "1" passes 1.0 to the MBarChart, and any other value, null included, passes
        // 1.2.
        if ("1".equals(mChartBean.getOpenType())) {
            barWidth = 1.0f;
        }
        chart.setBarwith(barWidth);

        TotalLog.e("视图类型 openType=" + mChartBean.getOpenType());
    }


    /**
     * parse color, white if it cannot be parsed
     */
    private int getColor(String color) {
        // Color.parseColor throws for null or unrecognised strings, and the empty catch then keeps
        // the white default.
        int result = Color.parseColor("#FFFFFF");

        try {
            result = Color.parseColor(color);
        } catch (Exception e) {
        }
        return result;
    }

    // 每个x点按各轴的值堆叠成一根柱
    private void setChartData(MBarChart mBarChart , MChartBean.axis... axiss) {
        // Series may differ in length. The longest one sets the bar count, and shorter ones add 0
        // at missing indices, because a new float array starts at zeros.
        List<Integer> counts = new ArrayList<>();
        int[] colors = new int[axiss.length];
        String[] labels = new String[axiss.length];

        for (int i = 0; i < axiss.length; i++) {
            counts.add(axiss[i].getValue().size());
            colors[i] = getColor(axiss[i].getColor());
            labels[i] = axiss[i].getTitle();
        }

        int xPointCount = Collections.max(counts);

        List<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < xPointCount; i++) {
            float[] vals = new float[axiss.length];

            for (int j = 0; j < vals.length; j++) {
                MChartBean.axis axisItem = axiss[j];
                if (axisItem.getValue().size() > i) {
                    vals[j] = axisItem.getValue().get(i);
                }
            }

            // Each entry stacks one value per series in y-list order at x = i + 0.5, so the first
            // bar sits at 0.5.
            BarEntry temp = new BarEntry(i + 0.5f, vals);

            yVals.add(temp);
        }

        // A single data set holds every stack, with the series colours and titles applied per
        // stack segment in the same order as the values.
        BarDataSet set = new BarDataSet(yVals, null);
        set.setStackLabels(labels);

        set.setColors(colors);
        set.setHighLightAlpha(25);

        BarData data = new BarData(set);
        data.setValueTextSize(10f);

        mBarChart.setData(data);

        // Returning an empty string for every value keeps numbers off the bars. The formatter is
        // attached to the BarData the chart already holds.
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                return "";
            }
        });
    }

}
