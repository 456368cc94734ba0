/*
 * Weex component that turns a DateTimeWheelLayout into a date, year-month or time picker.
 * setProperty collects type, step, value, min, max, fontSize and fillZero. The value, min and max
 * strings are parsed into the chooseTime, minTime and maxTime entities by separator: three slash
 * parts are a full date, two are a year and month, and a colon gives hour and minute. The parsing
 * relies on initComponentHostView having created those entities first. Once type, min, max, value
 * and fillZero are all non-empty, each recognised key builds the picker for the type: "1" a date,
 * "4" a time (which also needs step), "5" a year and month. Each build fires an initial
 * "mideaPickerChange" event and another on every selection, both formatted by convertTime.
 */
package com.branoro.ai.toshiba.weex.components;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.DateTimeWheelLayout;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.contract.OnDateTimeSelectedListener;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity.DateEntity;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity.DateTimeEntity;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity.TimeEntity;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 自科会月份选择 可联动时分选择
 */
public class MSmartDateWheelView extends WXComponent<DateTimeWheelLayout> {
    /**
     * year through minute hold the parsed value, and that is what the initial event reports.
     */
    private DateTimeWheelLayout wheelLayout;
    /**
     * Created in initComponentHostView and handed to setRange as the lower bound, upper bound and
     * initial selection.
     */
    private DateTimeEntity minTime,maxTime,chooseTime;
    private Context mContext;
    /**
     * The raw strings double as readiness flags in the non-empty check at the end of setProperty.
     */
    private String type,value,min,max,fontSizeStr,stepStr;
    /**
     * Starts as "no", so it already counts as non-empty; it is passed to setHourFillZero.
     */
    private String fillZero ="no";
    /**
     * Only the "value" case writes these. A time-only value leaves year, month and day at 0 or at
     * their earlier values.
     */
    private int year,month,day,hour,minute;
    private float fontSize =18;
    /**
     * Set together in the "type" case and passed unchanged to setDateMode and setTimeMode. They
     * stay 0 if type never arrives.
     */
    private int dateMode,timeMode;
    /**
     * The time wheel's step, used by initTime. Replaced by the "step" property.
     */
    private int step =5;

    public MSmartDateWheelView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected DateTimeWheelLayout initComponentHostView(Context context) {
        mContext = context;
        minTime = new DateTimeEntity();
        maxTime = new DateTimeEntity();
        chooseTime = new DateTimeEntity();
        return new DateTimeWheelLayout(mContext);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        DOFLogUtils.i("weex_view_info","DateWheelView setProperty key: " + key + ", param: " + param);
        switch (key) {
            case "type":
                type = WXUtils.getString(param, "");
                // Any type other than "4" or "5", including "1", keeps these defaults.
                dateMode =  1;
                timeMode = - 1;
                if (type.equals("4")){ //只有时间
                    dateMode = - 1;
                    timeMode = 0;
                }else if (type.equals("5")){ //只有年月
                    dateMode = 5;
                    timeMode = - 1;

                }
                break;
            case "step":
                stepStr = WXUtils.getString(param, "");
                // An empty or non-numeric step throws NumberFormatException. stepStr is already
                // assigned by then.
                step =  Integer.parseInt(stepStr);
                break;

            case "value":
                value = WXUtils.getString(param, "");
                String[] selectValue;
                //当前选择的，selectedValue可能是年月日，也可能是时分。所以我们通过/还是：来判断
                if (value.split("/").length == 3) { //年月日
                    selectValue =  value.split("/");
                    year = Integer.parseInt(selectValue[0]);
                    month = Integer.parseInt(selectValue[1]);
                    day = Integer.parseInt(selectValue[2]);
                    DateEntity date = DateEntity.target(year, month, day);
                    chooseTime.setDate(date);
                } else if (value.split("/").length == 2) {//年月
                    selectValue =  value.split("/");
                    year = Integer.parseInt(selectValue[0]);
                    month = Integer.parseInt(selectValue[1]);
                    DateEntity date = DateEntity.target(year, month);
                    chooseTime.setDate(date);
                } else if (value.contains(":")) {//时分
                    selectValue =  value.split(":");
                    hour = Integer.parseInt(selectValue[0]);
                    minute = Integer.parseInt(selectValue[1]);
                    TimeEntity time = TimeEntity.target(hour, minute);
                    chooseTime.setTime(time);

                }
                break;
            case "max":
                max = WXUtils.getString(param, "");
                String[] maxMDate;
                int year, month, day, hour, minute; // bound parsing here and in "min" uses locals
                //最大值可能是年月日，也可能是时分。所以我们通过/还是：来判断
                if (max.split("/").length == 3) { //年月日
                    maxMDate =  max.split("/");
                    year = Integer.parseInt(maxMDate[0]);
                    month = Integer.parseInt(maxMDate[1]);
                    day = Integer.parseInt(maxMDate[2]);
                    DateEntity date = DateEntity.target(year, month, day);
                    maxTime.setDate(date);
                } else if (max.split("/").length == 2) {//年月
                    maxMDate =  max.split("/");
                    year = Integer.parseInt(maxMDate[0]);
                    month = Integer.parseInt(maxMDate[1]);
                    DateEntity date = DateEntity.target(year, month);
                    maxTime.setDate(date);
                } else if (max.contains(":")) {//时分
                    maxMDate =  max.split(":");
                    hour = Integer.parseInt(maxMDate[0]);
                    minute = Integer.parseInt(maxMDate[1]);
                    TimeEntity time = TimeEntity.target(hour, minute);
                    maxTime.setTime(time);
                }
                break;
            case "min":
                min = WXUtils.getString(param, "");
                String[] minSelectValue;
                //最小值可能是年月日，也可能是时分。所以我们通过/还是：来判断
                if (min.split("/").length == 3) { //年月日
                    minSelectValue =  min.split("/");
                    year = Integer.parseInt(minSelectValue[0]);
                    month = Integer.parseInt(minSelectValue[1]);
                    day = Integer.parseInt(minSelectValue[2]);
                    DateEntity date = DateEntity.target(year, month, day);
                    minTime.setDate(date);
                } else if (min.split("/").length == 2) {//年月
                    minSelectValue =  min.split("/");
                    year = Integer.parseInt(minSelectValue[0]);
                    month = Integer.parseInt(minSelectValue[1]);
                    DateEntity date = DateEntity.target(year, month);
                    minTime.setDate(date);
                } else if (min.contains(":")) {//时分
                    minSelectValue =  min.split(":");
                    hour = Integer.parseInt(minSelectValue[0]);
                    minute = Integer.parseInt(minSelectValue[1]);
                    TimeEntity time = TimeEntity.target(hour, minute);
                    minTime.setTime(time);
                }
                break;
            case "fontSize":
                fontSizeStr = WXUtils.getString(param, "");
                if (fontSizeStr.contains("px")){
                    // For example, "18px" becomes 18.0. A non-numeric string throws
                    // NumberFormatException.
                    fontSize = Float.parseFloat(fontSizeStr.replace("px",""));
                }else {
                    fontSize = Float.parseFloat(fontSizeStr);
                }
                break;
            case "fillZero":
                // An empty string here makes the readiness check fail, so no picker is built.
                fillZero = WXUtils.getString(param, "");
                break;
            default:
                // Unrecognised keys go straight to the superclass and never trigger a build.
                return super.setProperty(key, param);
        }
        // Evaluated after every recognised key, so the picker is built when the last required key
        // arrives and rebuilt on each later one. For type "4", a build waits until step has also
        // arrived.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(fillZero)){
            if (type.equals("1")){
                initDateWheelView();
            }else if (type.equals("4") && !TextUtils.isEmpty(stepStr)){
                initTime();
            }else if (type.equals("5")){
                initDataYearMonth();
            }
            // Returns true even when type matches none of the three branches and nothing was
            // built.
            return true;
        }
        return super.setProperty(key, param);
    }


    /**
     * Time picker: sets the time layout, applies the step to the inner time wheel, then applies
     * the modes and the range built from min, max and value.
     */
    private void initTime(){
        wheelLayout = getHostView();
        wheelLayout.setLLTimeLayout();
        wheelLayout.getTimeWheelLayout().setTimeStep(step);
        wheelLayout.setDateMode(dateMode);
        wheelLayout.setTimeMode(timeMode);
        // The entities must already hold the parsed bounds and selection; an entity that was never
        // set is passed as created.
        wheelLayout.setRange(minTime,maxTime,chooseTime);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setIndicatorEnabled(false);
        // A 2dp indicator in pixels, computed the same way as in the content wheel.
        wheelLayout.setIndicatorSize(2 * mContext.getResources().getDisplayMetrics().density);
        wheelLayout.setTextColor(Color.TRANSPARENT);
        wheelLayout.setTextSize(mContext.getResources().getDimension(R.dimen.x42));
        wheelLayout.setSelectedTextColor(Color.TRANSPARENT);
        wheelLayout.setResetWhenLinkage(false, false);
        wheelLayout.setHourFillZero(fillZero);
        // The initial event reports year through minute as parsed from value.
        convertTime(year, month, day,hour,minute,4);
        // Every later selection fires an event in the same hour:minute form. The second argument
        // is ignored.
        wheelLayout.setOnDateTimeSelectedListener(new OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute, int second) {
                convertTime(year, month, day,hour,minute, 4);
            }
        });


    }

    /**
     * Full-date picker for type "1". It uses the same configuration as initTime, but without a
     * time step.
     */
    private void initDateWheelView(){
        wheelLayout = getHostView();
        wheelLayout.setLLTimeLayout();
        wheelLayout.setDateMode(dateMode);
        wheelLayout.setTimeMode(timeMode);
        wheelLayout.setRange(minTime,maxTime,chooseTime);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setIndicatorEnabled(false);
        wheelLayout.setIndicatorSize(2 * mContext.getResources().getDisplayMetrics().density);
        wheelLayout.setTextColor(Color.TRANSPARENT);
        wheelLayout.setTextSize(mContext.getResources().getDimension(R.dimen.x42));
        wheelLayout.setSelectedTextColor(Color.TRANSPARENT);
        wheelLayout.setResetWhenLinkage(false, false);
        wheelLayout.setHourFillZero(fillZero);
        // Reports the value parsed from "value" in year/month/day form.
        convertTime(year, month, day,hour,minute,1);
        wheelLayout.setOnDateTimeSelectedListener(new OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute, int second) {
                convertTime(year, month, day,hour,minute, 1);
            }
        });
    }


    //年月
    private void initDataYearMonth(){
        // Year-month picker for type "5". It uses the same configuration, and events use mode 5.
        wheelLayout = getHostView();
        wheelLayout.setLLTimeLayout();
        wheelLayout.setDateMode(dateMode);
        wheelLayout.setTimeMode(timeMode);
        wheelLayout.setRange(minTime,maxTime,chooseTime);
        wheelLayout.setCurtainEnabled(false);
        wheelLayout.setIndicatorEnabled(false);
        wheelLayout.setIndicatorSize(2 * mContext.getResources().getDisplayMetrics().density);
        wheelLayout.setTextColor(Color.TRANSPARENT);
        wheelLayout.setTextSize(mContext.getResources().getDimension(R.dimen.x42));
        wheelLayout.setSelectedTextColor(Color.TRANSPARENT);
        wheelLayout.setResetWhenLinkage(false, false);
        wheelLayout.setHourFillZero(fillZero);
        // Day, hour and minute are passed along but mode 5 does not print them.
        convertTime(year, month, day,hour,minute, 5);
        wheelLayout.setOnDateTimeSelectedListener(new OnDateTimeSelectedListener() {
            @Override
            public void onDateTimeSelected(int year, int month, int day, int hour, int minute, int second) {
                convertTime(year, month, day,hour,minute, 5);
            }
        });
    }

    // mode: 1 = year/month/day, 4 = hour:minute, 5 = year/month
    private void convertTime(int year, int month, int day,int hour,int minute,int mode) {
        String formatMonth = String.valueOf(month), formatDay = String.valueOf(day);
        String formatHour = String.valueOf(hour), formatMinute = String.valueOf(minute);
        if (month < 10) formatMonth = "0" + month;
        if (day < 10) formatDay = "0" + day;
        if (hour < 10) formatHour = "0" + hour;
        if (minute < 10) formatMinute = "0" + minute;
        Map<String, Object> result = new HashMap<>();
        result.put("result", "success");
        if (mode == 1){
            result.put("data", String.format("%s/%s/%s", year, formatMonth, formatDay));
        }else if (mode == 4){
            result.put("data",String.format("%s:%s",formatHour,formatMinute));
        } else if (mode == 5) {
            result.put("data",String.format("%s/%s",year,formatMonth));
        }
        DOFLogUtils.i("weex_view_info", "DateWheelView onDateSelected result: " + result);
        // Uses the same event name as the content wheel, so listeners on the page handle both
        // alike.
        fireEvent("mideaPickerChange", result);
    }

}
