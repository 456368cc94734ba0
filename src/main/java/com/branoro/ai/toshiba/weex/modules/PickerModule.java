/*
 * Weex module that lets script code open native option, date and time pickers and reports the
 * picked value back through a JSCallback. Each entry point reads an options map through getOption,
 * where a key that is absent or null falls back to a built-in default, then parses the color
 * strings with Color.parseColor. It then builds and shows a picker view. On confirm, the picker's
 * listener calls the callback with a map whose RESULT key holds SUCCESS and whose DATA key holds
 * the formatted selection. Every call creates its own formatter, lists and picker, so no picker
 * state is kept between calls.
 */
package com.branoro.ai.toshiba.weex.modules;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.branoro.ai.toshiba.ui.view.pickerview.OptionsPickerView;
import com.branoro.ai.toshiba.ui.view.pickerview.TimePickerView;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.TotalLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXJsonUtils;
import com.taobao.weex.utils.WXResourceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends WXModule, so mWXSDKInstance supplies the Android context for each picker, and only the
 * methods marked JSMethod can be called from script.
 */
public class PickerModule extends WXModule {
    /**
     * Keys and values of the map handed to the callback: RESULT is set to SUCCESS and DATA carries
     * the picked value.
     */
    private final static String ERROR = "error";
    private final static String SUCCESS = "success";
    private final static String CANCEL = "cancel";
    private final static String RESULT = "result";
    private final static String DATA = "data";
    private final static String DATA1 = "data1";
    private final static String DATA2 = "data2";
    private final static String DATA3 = "data3";

    /**
     * Keys read from the script's options map; a default is used only when the key is missing or
     * mapped to null.
     */
    private final static String KEY_VALUE = "value";
    private final static String KEY_FORMAT = "format";
    private final static String KEY_MIN = "min";
    private final static String KEY_MAX = "max";

    /**
     * KEY_ITEMS names the list that pick turns into picker levels, and KEY_LABEL names the
     * dash-separated label string read by pickDate and pickTime.
     */
    private final static String KEY_TEXT_COLOR = "textColor";
    private final static String KEY_INDEX = "index";
    private final static String KEY_INDEX1 = "index1";
    private final static String KEY_INDEX2 = "index2";
    private final static String KEY_INDEX3 = "index3";
    private final static String KEY_LABEL = "label";
    private final static String KEY_ITEMS = "items";
    private final static String KEY_ITEMS1 = "items1";
    private final static String KEY_ITEMS2 = "items2";
    private final static String KEY_ITEMS3 = "items3";


    /**
     * 选项选择器，三级联动
     *
     * @param options
     * @param callback
     */
    @JSMethod()
    public void pick(Map<String, Object> options, final JSCallback callback) {
        // Any Throwable from building the picker is caught and printed here, so nothing reaches
        // the bridge and the callback is never invoked in that case.
        HelperLog.e("pick 01");
        try {
            performOptionsPick(options, callback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 日期选择，默认最小值2013-00-01
     * @param options
     * @param callback
     */
    @JSMethod()
    public void pickDate(Map<String, Object> options, final JSCallback callback) {
        HelperLog.e("pick 02 options=" + options);
        try {
            // One flag per field in year, month, day, hour, minute, second order, found by
            // case-sensitive substring tests. For example, "yyyy-MM-dd HH:mm" gives {true, true,
            // true, true, true, false}, because "MM" and "mm" are told apart by case.
            String format = getOption(options, KEY_FORMAT, "yyyy-MM-dd");
            boolean[] type = new boolean[]{
                    format.contains("yyyy"),
                    format.contains("MM"),
                    format.contains("dd"),
                    format.contains("HH"),
                    format.contains("mm"),
                    format.contains("ss")
            };
            // These defaults apply only when the key is absent; they use dashes, so they are
            // parsed with the dashed pattern below rather than the caller's format.
            final String value = getOption(options, KEY_VALUE, "2017-12-07");
            final String minStr = getOption(options, KEY_MIN, "2013-00-01");

            final String title = getOption(options, "title", "");
            final String cancelStr = getOption(options, "cancelTxt", "キャンセル");
            final String confirmStr = getOption(options, "confirmTxt", "設定  ");
            final String cancelColorStr = getOption(options, "cancelTxtColor", "#FF057dff");
            final String confirmColorStr = getOption(options, "confirmTxtColor", "#FF057dff");
            final String titleColorStr = getOption(options, "titleColor", "#FF000000");
            final String titleBgColorStr = getOption(options, "titleBgColor", "#FFf5f5f5");

            //标签
            final String[] labels = getOption(options, KEY_LABEL, "").split("-");
            // At most six dash-separated parts are kept. With no label option, splitting "" yields
            // one empty part, so label1 is "" and the rest default to "".
            int len = labels.length <= 6 ? labels.length : 6;
            final String label1 = len > 0 ? labels[0] : "";
            final String label2 = len > 1 ? labels[1] : "";
            final String label3 = len > 2 ? labels[2] : "";
            final String label4 = len > 3 ? labels[3] : "";
            final String label5 = len > 4 ? labels[4] : "";
            final String label6 = len > 5 ? labels[5] : "";

            //日期控件初始化
            final SimpleDateFormat sdf = new SimpleDateFormat(format);
            // The built-in default value, default minimum and fixed maximum are written with dashes.
            final SimpleDateFormat dashed = new SimpleDateFormat("yyyy-MM-dd");
            //时间选择器
            try {
                // Picks the parser by where the text came from. The built-in default is read with
                // the dashed pattern, and a caller's value is read with the caller's format. An
                // empty caller value is first replaced by today formatted with that same format,
                // so it always parses back.
                Date defaultDate = options.get(KEY_VALUE) == null ? dashed.parse(value) : sdf.parse(TextUtils.isEmpty(value) ? sdf.format(new Date()) : value);
                //默认时间
                Calendar defaultCal = Calendar.getInstance();
                defaultCal.setTime(defaultDate);

                Calendar minCal = Calendar.getInstance();
                // The lower bound follows the same rule: the dashed pattern for the built-in
                // default, the caller's format for a supplied min.
                minCal.setTime(options.get(KEY_MIN) == null ? dashed.parse(minStr) : sdf.parse(minStr));

                // The fixed upper bound is written with dashes, so it is parsed with a dashed
                // pattern whatever the caller's format is.
                Date maxDate = dashed.parse("2999-12-31");
                Calendar maxCal = Calendar.getInstance();
                maxCal.setTime(maxDate);

                //时间选择器
                TimePickerView pvTime = new TimePickerView.Builder(mWXSDKInstance.getContext(), new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Map<String, Object> result = new HashMap<>(2);
                        result.put(RESULT, SUCCESS);
                        result.put(DATA, sdf.format(date));
                        callback.invoke(result);
                    }
                }).setType(type)
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(true)
                        .setCancelText(cancelStr)
                        .setCancelColor(Color.parseColor(cancelColorStr))
                        .setSubmitText(confirmStr)
                        .setSubmitColor(Color.parseColor(confirmColorStr))
                        .setTitleText(title)
                        .setTitleColor(Color.parseColor(titleColorStr))
                        .setTitleBgColor(Color.parseColor(titleBgColorStr))
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(21)
                        .setDate(defaultCal)
                        .setRangDate(minCal, maxCal)
                        .setDecorView(null)
                        .build();

                // The picker is shown only after every parse and color conversion above has
                // succeeded; a failure in any of them skips showing it.
                pvTime.show();
            } catch (Exception e) {
                // Reached by ParseException from the date strings or IllegalArgumentException from
                // Color.parseColor; only a log is written and the callback is not invoked.
                e.printStackTrace();
                TotalLog.e("pickDate aa " + e.getMessage());
            }
        } catch (Exception e) {
            // Catches what the inner block cannot, such as an invalid pattern passed to the
            // SimpleDateFormat constructor or a ClassCastException when an option is not a String.
            e.printStackTrace();
            TotalLog.e("pickDate bb " + e.getMessage());
        }
    }

    /**
     * 时间选择
     *
     * @param options(format:HH:mm:ss、HH:mm:ss)
     * @param callback
     */
    @JSMethod()
    public void pickTime(Map<String, Object> options, final JSCallback callback) {
        HelperLog.e("pick 03");
        try {
            // An empty value is filled with the current time below, so a missing value preselects
            // now.
            String value = getOption(options, KEY_VALUE, "");
            String format = getOption(options, KEY_FORMAT, "HH:mm:ss");

            final String title = getOption(options, "title", "");
            final String cancelStr = getOption(options, "cancelTxt", "キャンセル");
            final String confirmStr = getOption(options, "confirmTxt", "設定  ");
            final String cancelColorStr = getOption(options, "cancelTxtColor", "#FF057dff");
            final String confirmColorStr = getOption(options, "confirmTxtColor", "#FF057dff");
            final String titleColorStr = getOption(options, "titleColor", "#FF000000");
            final String titleBgColorStr = getOption(options, "titleBgColor", "#FFf5f5f5");

            //标签
            final String[] labels = getOption(options, KEY_LABEL, "").split("-");
            int len = labels.length <= 3 ? labels.length : 3;
            final String label1 = len > 0 ? labels[0] : "";
            final String label2 = len > 1 ? labels[1] : "";
            final String label3 = len > 2 ? labels[2] : "";

            // The current time is formatted with the caller's format so the split below finds the
            // same separator it would in a supplied value.
            if (TextUtils.isEmpty(value)) {
                value = new SimpleDateFormat(format).format(new Date());
            }

            //时
            List<String> hourList = null;
            // A column list exists only when the format has its field; null is passed to
            // setNPicker for a column that is left out.
            if (format.contains("HH")) {
                hourList = new ArrayList<>();
                for (int i = 0; i < 24; i++) {
                    hourList.add("" + i);
                }
            }
            //分
            List<String> minuteList = null;
            if (format.contains("mm")) {
                minuteList = new ArrayList<>();
                for (int i = 0; i < 60; i++) {
                    minuteList.add("" + i);
                }
            }

            //新列表，选中项
            String[] valueDetail = value.split(format.substring(2, 3));

            // valueDetail is value split on the third character of format, the separator after HH.
            // For example, "HH:mm:ss" with "09:30:00" splits on ":" into ["09", "30", "00"],
            // giving selectH 9 and selectM 30.
            int selectH = 0;
            int selectM = 0;
            if (valueDetail.length > 0) {
                // The part is read as a number so a zero-padded "05" matches the unpadded entry
                // "5" among "0".."23".
                selectH = hourList == null ? 0 : hourList.indexOf(String.valueOf(Integer.parseInt(valueDetail[0])));
            }
            // The minute is read only when the split produced a second part. A number outside
            // 0..59 gives -1 from indexOf, and a non-numeric part throws NumberFormatException,
            // which the outer catch handles.
            if (valueDetail.length > 1) {
                // Same numeric lookup against "0".."59"; "05" and "5" both give index 5.
                selectM = minuteList == null ? 0 : minuteList.indexOf(String.valueOf(Integer.parseInt(valueDetail[1])));
            }
            int size = valueDetail.length;

            // Final copies, because the anonymous listener can only capture effectively final
            // locals.
            final List<String> finalHourList = hourList;
            final List<String> finalMinuteList = minuteList;
            OptionsPickerView pvOptions = new OptionsPickerView.Builder(mWXSDKInstance.getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int option3, View v) {
                    try {
                        Map<String, Object> result = new HashMap<>();

                        // Only hour and minute are joined, unpadded, from the picked indices. For
                        // example, options1 9 and options2 5 give "9:5", and a format without mm
                        // gives just "9".
                        String time = (finalHourList != null ? finalHourList.get(options1) : "") +
                                (finalMinuteList != null ? ":" + finalMinuteList.get(options2) : "");

                        result.put(DATA, time);
                        result.put(RESULT, SUCCESS);
                        callback.invoke(result);
                    } catch (Exception e) {
                    }
                }
            })
                    .setSelectOptions(selectH, selectM, 0)
                    .isCenterLabel(true)
                    .setLabels("时", "分", "秒")
                    .setCancelText(cancelStr)
                    .setCancelColor(Color.parseColor(cancelColorStr))
                    .setSubmitText(confirmStr)
                    .setSubmitColor(Color.parseColor(confirmColorStr))
                    .setTitleText(title)
                    .setTitleColor(Color.parseColor(titleColorStr))
                    .setTitleBgColor(Color.parseColor(titleBgColorStr))
                    .build();

            // Lists are attached after build(); the third column is always null, so no seconds
            // column is supplied.
            pvOptions.setNPicker(hourList, minuteList, null);
            pvOptions.show();
        } catch (Exception e) {
            // Any failure, including parse or color errors, is printed and the picker is not
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * 三级联动
     *
     * @param options 选项数据
     * @param callback
     */
    private void performOptionsPick(Map<String, Object> options, final JSCallback callback) {
        try {
            final String title = getOption(options, "title", "");
            final String cancelStr = getOption(options, "cancelTxt", "キャンセル");
            final String confirmStr = getOption(options, "confirmTxt", "設定  ");
            final String cancelColorStr = getOption(options, "cancelTxtColor", "#FF057dff");
            final String confirmColorStr = getOption(options, "confirmTxtColor", "#FF057dff");
            final String titleColorStr = getOption(options, "titleColor", "#FF000000");
            final String titleBgColorStr = getOption(options, "titleBgColor", "#FFf5f5f5");

            // KEY_ITEMS must hold a list. safeConvert turns each element into a String, and each
            // one must be JSON object text. An empty list returns without showing a picker or
            // invoking the callback.
            List<String> list = (List<String>) getOption(options, KEY_ITEMS, new ArrayList<String>());
            list = safeConvert(list);
            if (list == null || list.size() <= 0) {
                return;
            }

            List<Integer> indexes = new ArrayList<>();
            List<List<String>> itemsList = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (int i=0; i<list.size(); i++) {
                // Each entry supplies an int "index" used as the preselected position, an "item"
                // string parsed as a list of strings for that level, and a "label". A missing key
                // or malformed text throws JSONException, which the outer catch swallows.
                JSONObject json = new JSONObject(list.get(i));
                indexes.add(json.getInt("index"));
                itemsList.add(WXJsonUtils.getList(json.getString("item"), String.class));
                labels.add(json.getString("label"));
            }

            //最多支持三级联动
            List<String> items1 = null, items2 = null, items3 = null;
            // Only the first three entries become levels; for example, five entries still give
            // three columns, and fewer leave the later levels null with index 0 and an empty
            // label.
            int len = itemsList.size() <= 3 ? itemsList.size() : 3;
            if (len > 0) items1 = itemsList.get(0);
            if (len > 1) items2 = itemsList.get(1);
            if (len > 2) items3 = itemsList.get(2);

            int select1 = 0, select2 = 0, select3 = 0;
            if (len > 0) select1 = indexes.get(0);
            if (len > 1) select2 = indexes.get(1);
            if (len > 2) select3 = indexes.get(2);
            String label1 = "";
            String label2 = "";
            String label3 = "";
            if (len > 0) label1 = labels.get(0);
            if (len > 1) label2 = labels.get(1);
            if (len > 2) label3 = labels.get(2);

            OptionsPickerView pvOptions = new OptionsPickerView.Builder(mWXSDKInstance.getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int option3, View v) {
                    try {
                        Map<String, Object> result = new HashMap<>();
                        List<Integer> idx = new ArrayList<>();
                        idx.add(options1);
                        idx.add(options2);
                        idx.add(option3);
                        result.put(DATA, WXJsonUtils.fromObjectToJSONString(idx));
                        result.put(RESULT, SUCCESS);
                        callback.invoke(result);
                    } catch (Exception e) {
                    }
                }
            })
                    .setSelectOptions(select1, select2, select3)
                    .isCenterLabel(true)
                    .setCancelText(cancelStr)
                    .setCancelColor(Color.parseColor(cancelColorStr))
                    .setSubmitText(confirmStr)
                    .setSubmitColor(Color.parseColor(confirmColorStr))
                    .setTitleText(title)
                    .setTitleColor(Color.parseColor(titleColorStr))
                    .setTitleBgColor(Color.parseColor(titleBgColorStr))
                    .setLabels(label1, label2, label3)
                    .build();

            // The level lists are attached after build(), in entry order; null lists stand for
            // levels that were not supplied.
            pvOptions.setNPicker(items1, items2, items3);
            pvOptions.show();
        } catch (Exception e) {
        }
    }

    /**
     * 日期选择控件
     *
     * @param options
     * @param callback
     */
    private void performPickDate(Map<String, Object> options, final JSCallback callback) {
        // Variant with a fixed dashed pattern that shows only year, month and day. Its labels come
        // from a JSON array string rather than a dash-separated one.
        HelperLog.e("pick 04");
        final String value = getOption(options, KEY_VALUE, "2017-12-07");
        final String minStr = getOption(options, KEY_MIN, "2013-00-01");
        // The label option defaults to the text "[]", which parses to an empty list, so all six
        // labels become "".
        final List<String> list = WXJsonUtils.getList(getOption(options, KEY_LABEL, "[]"), String.class);
        int len = list.size() <= 6 ? list.size() : 6;
        final String label1 = len > 0 ? list.get(0) : "";
        final String label2 = len > 1 ? list.get(1) : "";
        final String label3 = len > 2 ? list.get(2) : "";
        final String label4 = len > 3 ? list.get(3) : "";
        final String label5 = len > 4 ? list.get(4) : "";
        final String label6 = len > 5 ? list.get(5) : "";

        //日期控件初始化
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //时间选择器
        try {
            // A value or min that does not match the dashed pattern ends in the empty
            // ParseException handler, so no picker appears.
            Date defaultDate = sdf.parse(value);
            //默认时间
            Calendar defaultCal = Calendar.getInstance();
            defaultCal.setTime(defaultDate);

            Calendar minCal = Calendar.getInstance();
            minCal.setTime(sdf.parse(minStr));

            Date maxDate = sdf.parse("2999-12-31");
            Calendar maxCal = Calendar.getInstance();
            maxCal.setTime(maxDate);

            //时间选择器
            TimePickerView pvTime = new TimePickerView.Builder(mWXSDKInstance.getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Map<String, Object> result = new HashMap<>(2);
                    result.put(RESULT, SUCCESS);
                    result.put(DATA, sdf.format(date));
                    callback.invoke(result);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setLabel(label1, label2, label3, label4, label5, label6)
                    .isCenterLabel(true)
                    .setDividerColor(Color.DKGRAY)
                    .setContentSize(21)
                    .setDate(defaultCal)
                    .setRangDate(minCal, maxCal)
                    .setDecorView(null)
                    .build();

            pvTime.show();
        } catch (ParseException e) {
        }
    }

    /**
     * Copies elements as Strings with String.valueOf, so a null element becomes the text "null"
     * and non-strings use their toString. The list itself must be non-null.
     */
    private List<String> safeConvert(List normal) {
        List<String> safe = new ArrayList<>(normal.size());
        for (Object obj : normal) {
            safe.add(String.valueOf(obj));
        }
        return safe;
    }

    /**
     * Unchecked cast: a stored value of the wrong type is not detected here but throws
     * ClassCastException where the caller assigns the result. The default is returned only when
     * the key is absent or mapped to null.
     */
    private <T> T getOption(Map<String, Object> options, String key, T defaultValue) {
        Object value = options.get(key);
        return value == null ? defaultValue : (T) value;
    }

    /**
     * Any non-null value is converted through toString and resolved by WXResourceUtils.getColor,
     * which is given defaultValue as its fallback.
     */
    private int getColor(Map<String, Object> options, String key, int defaultValue) {
        Object value = getOption(options, key, null);
        return value == null ? defaultValue : WXResourceUtils.getColor(value.toString(), defaultValue);
    }

    /**
     * Formats with a fixed pattern that includes seconds, independent of any format option.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private int selected;
    private View selectedView;
}
