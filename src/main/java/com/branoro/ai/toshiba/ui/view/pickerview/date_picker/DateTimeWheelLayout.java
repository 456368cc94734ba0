/*
 * Lays out one horizontal row of platform NumberPickers in one of two shapes. The first is the
 * five fixed date and time wheels, created once and attached or detached by setLLTimeLayout. The
 * second is the content wheels, rebuilt on each setSingleMode. setRange sets bounds and values
 * without firing listeners, because NumberPicker.setValue reports no change; only later user
 * scrolls do. A year or month scroll recomputes the month bounds and then the day bounds before
 * the date listener hears about it, so reported days stay inside the month and the range. The
 * minute wheel holds indices, which TimeWheelLayout turns into minutes by its step.
 */
package com.branoro.ai.toshiba.ui.view.pickerview.date_picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.contract.OnDateTimeSelectedListener;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.contract.OnSingleSelectedListener;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity.DateEntity;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity.DateTimeEntity;
import com.branoro.ai.toshiba.ui.view.pickerview.date_picker.entity.TimeEntity;
import com.branoro.ai.toshiba.weex.bean.DataWheelViewBean;
import com.branoro.ai.toshiba.weex.bean.DataWheelViewBeanItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheels of the plugin pages. Time layout: date wheels by date mode (1 year/month/day, 5
 * year/month, -1 none) and time wheels by time mode (0 hour/minute, -1 none), kept inside the
 * range. Single layout: one to three content wheels (single mode 0, 1, 2), each reporting its
 * selected index.
 */
public class DateTimeWheelLayout extends LinearLayout {
    /**
     * Year bounds used when the range has no start or end date.
     */
    private static final int DEFAULT_MIN_YEAR = 1970;
    private static final int DEFAULT_MAX_YEAR = 2100;

    /**
     * Default shape: year, month and day, with no time wheels.
     */
    private int dateMode = 1;
    private int timeMode = -1;
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final NumberPicker hourWheel;
    private final NumberPicker minuteWheel;
    private final TimeWheelLayout timeWheelLayout = new TimeWheelLayout();
    private final List<NumberPicker> singleWheels = new ArrayList<>();
    private DataWheelViewBean singleData;
    private DateTimeEntity startValue;
    private DateTimeEntity endValue;
    private boolean hourFillZero = true;
    private OnDateTimeSelectedListener onDateTimeSelectedListener;
    private OnSingleSelectedListener onSingleSelectedListener;

    public DateTimeWheelLayout(Context context) {
        this(context, null);
    }

    public DateTimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearWheel = createWheel();
        monthWheel = createWheel();
        dayWheel = createWheel();
        hourWheel = createWheel();
        minuteWheel = createWheel();
        // Shared by the three date wheels; a day scroll cannot change any other bounds, so only
        // year and month scrolls recompute them.
        NumberPicker.OnValueChangeListener dateListener = (picker, oldVal, newVal) -> {
            if (picker != dayWheel) {
                updateDayRange();
            }
            notifyDateTimeSelected();
        };
        yearWheel.setOnValueChangedListener(dateListener);
        monthWheel.setOnValueChangedListener(dateListener);
        dayWheel.setOnValueChangedListener(dateListener);
        // Hour and minute scrolls only report; they move no bounds.
        hourWheel.setOnValueChangedListener((picker, oldVal, newVal) -> notifyDateTimeSelected());
        minuteWheel.setOnValueChangedListener((picker, oldVal, newVal) -> notifyDateTimeSelected());
    }

    private NumberPicker createWheel() {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Wheels stop at their ends instead of wrapping, which also makes setValue clamp
        // out-of-range values.
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    private void addWheel(NumberPicker wheel) {
        // Equal weights share the row's width among the attached wheels.
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Shows the date and time wheels.
     */
    public void setLLTimeLayout() {
        // Wheels are detached, not destroyed, so their values and bounds survive a mode switch.
        removeAllViews();
        if (dateMode != -1) {
            addWheel(yearWheel);
            addWheel(monthWheel);
            // Mode 5 leaves out the day wheel, but that wheel still keeps a value and is still
            // reported.
            if (dateMode != 5) {
                addWheel(dayWheel);
            }
        }
        if (timeMode != -1) {
            addWheel(hourWheel);
            addWheel(minuteWheel);
        }
    }

    /**
     * Shows the content wheels.
     */
    public void setLLSingleLayout() {
        // Content wheels replace whatever row was shown, including the date and time wheels.
        removeAllViews();
        for (NumberPicker wheel : singleWheels) {
            addWheel(wheel);
        }
    }

    public void setDateMode(int dateMode) {
        this.dateMode = dateMode;
        // Each mode setter rebuilds the row at once.
        setLLTimeLayout();
    }

    public void setTimeMode(int timeMode) {
        this.timeMode = timeMode;
        setLLTimeLayout();
    }

    public TimeWheelLayout getTimeWheelLayout() {
        return timeWheelLayout;
    }

    /**
     * Range and selection; a missing date or time falls back to the widest range and to now.
     */
    public void setRange(DateTimeEntity startValue, DateTimeEntity endValue, DateTimeEntity defaultValue) {
        this.startValue = startValue;
        this.endValue = endValue;
        Calendar now = Calendar.getInstance();
        DateEntity start = startValue == null ? null : startValue.getDate();
        DateEntity end = endValue == null ? null : endValue.getDate();
        yearWheel.setMinValue(start == null ? DEFAULT_MIN_YEAR : start.getYear());
        // The max never falls below the min, so an end year before the start year gives a one-year
        // wheel.
        yearWheel.setMaxValue(Math.max(yearWheel.getMinValue(), end == null ? DEFAULT_MAX_YEAR : end.getYear()));
        monthWheel.setMinValue(1);
        monthWheel.setMaxValue(12);
        DateEntity date = defaultValue == null ? null : defaultValue.getDate();
        // With no default the wheels start at the current date; values outside the bounds are
        // clamped by the wheel.
        yearWheel.setValue(date == null ? now.get(Calendar.YEAR) : date.getYear());
        monthWheel.setValue(date == null ? now.get(Calendar.MONTH) + 1 : date.getMonth());
        // Runs between the month and the day so the day is set against the narrowed month and that
        // month's length.
        updateDayRange();
        dayWheel.setValue(date == null ? now.get(Calendar.DAY_OF_MONTH) : date.getDay());
        TimeEntity startTime = startValue == null ? null : startValue.getTime();
        TimeEntity endTime = endValue == null ? null : endValue.getTime();
        hourWheel.setMinValue(startTime == null ? 0 : startTime.getHour());
        // Hours are narrowed only by the range's own times, the same on every day; e.g. start
        // 08:00 and end 18:00 give hours 8..18.
        hourWheel.setMaxValue(Math.max(hourWheel.getMinValue(), endTime == null ? 23 : endTime.getHour()));
        TimeEntity time = defaultValue == null ? null : defaultValue.getTime();
        hourWheel.setValue(time == null ? now.get(Calendar.HOUR_OF_DAY) : time.getHour());
        // The minute goes through the step so it lands on an index; e.g. minute 37 with step 5
        // selects index 7, shown as 35.
        timeWheelLayout.applyStep(time == null ? now.get(Calendar.MINUTE) : time.getMinute());
        // Reinstalls the hour formatter with the current fill-zero setting.
        applyHourFormat();
    }

    /**
     * Days of the selected month, within the range's first and last day.
     */
    private void updateDayRange() {
        // Months come first, since the month value may be clamped and the day bounds depend on it.
        updateMonthRange();
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so only the year, the month and day 1 define the date that
        // getActualMaximum measures.
        calendar.clear();
        calendar.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
        int minDay = 1;
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        DateEntity start = startValue == null ? null : startValue.getDate();
        DateEntity end = endValue == null ? null : endValue.getDate();
        // The first day is raised only in the start's own month; e.g. start 2020-03-15 gives days
        // 15..31 for March 2020 and 1..30 for April.
        if (start != null && start.getYear() == yearWheel.getValue() && start.getMonth() == monthWheel.getValue()) {
            minDay = Math.max(1, start.getDay());
        }
        // An end with day 0 has no day cap, so its whole month stays open.
        if (end != null && end.getYear() == yearWheel.getValue() && end.getMonth() == monthWheel.getValue() && end.getDay() > 0) {
            maxDay = Math.min(maxDay, end.getDay());
        }
        // Taking the min keeps min <= max when the start day lies after the end day in the same
        // month.
        dayWheel.setMinValue(Math.min(minDay, maxDay));
        dayWheel.setMaxValue(maxDay);
    }

    /**
     * Months of the selected year, within the range's first and last month.
     */
    private void updateMonthRange() {
        int year = yearWheel.getValue();
        DateEntity start = startValue == null ? null : startValue.getDate();
        DateEntity end = endValue == null ? null : endValue.getDate();
        // Example: start 2020-03 and end 2021-05 give months 3..12 in 2020, 1..5 in 2021 and 1..12
        // for any other year.
        int minMonth = start != null && start.getYear() == year ? Math.max(1, start.getMonth()) : 1;
        int maxMonth = end != null && end.getYear() == year && end.getMonth() > 0 ? Math.min(12, end.getMonth()) : 12;
        monthWheel.setMinValue(Math.min(minMonth, maxMonth));
        monthWheel.setMaxValue(maxMonth);
    }

    private void notifyDateTimeSelected() {
        if (onDateTimeSelectedListener != null) {
            // The minute comes from TimeWheelLayout rather than the raw wheel index, and the last
            // argument is always 0.
            onDateTimeSelectedListener.onDateTimeSelected(yearWheel.getValue(), monthWheel.getValue(),
                    dayWheel.getValue(), hourWheel.getValue(), timeWheelLayout.getMinute(), 0);
        }
    }

    /**
     * The wheels have no curtain behind the selected row.
     */
    public void setCurtainEnabled(boolean enabled) {
    }

    /**
     * The platform wheels always draw their selection dividers.
     */
    public void setIndicatorEnabled(boolean enabled) {
    }

    /**
     * The float size is truncated to whole pixels and applied to every wheel, content wheels
     * included.
     */
    public void setIndicatorSize(float size) {
        for (NumberPicker wheel : allWheels()) {
            wheel.setSelectionDividerHeight((int) size);
        }
    }

    public void setTextColor(int color) {
        for (NumberPicker wheel : allWheels()) {
            wheel.setTextColor(color);
        }
    }

    /**
     * The wheels take a single text color, so the selected row gets the same color as the rest.
     */
    public void setSelectedTextColor(int color) {
        setTextColor(color);
    }

    public void setTextSize(float size) {
        for (NumberPicker wheel : allWheels()) {
            wheel.setTextSize(size);
        }
    }

    /**
     * A change of year or month keeps the day and hour wheels where they are.
     */
    public void setResetWhenLinkage(boolean dateResetWhenLinkage, boolean timeResetWhenLinkage) {
    }

    /**
     * "1" (or anything but "0") shows hours as two digits.
     */
    public void setHourFillZero(String fillZero) {
        // Null also counts as fill zero, since only the exact text "0" turns it off.
        hourFillZero = !"0".equals(fillZero);
        applyHourFormat();
    }

    private void applyHourFormat() {
        // Example: with fill zero, hour 7 shows as 07; without it, as 7.
        hourWheel.setFormatter(value -> hourFillZero && value < 10 ? "0" + value : String.valueOf(value));
    }

    public void setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
        this.onDateTimeSelectedListener = listener;
    }

    /**
     * One content wheel per item of the data for mode 0, 1, 2 (one, two, three wheels).
     */
    public void setSingleMode(int singleMode, DataWheelViewBean data) {
        singleData = data;
        singleWheels.clear();
        // There are never more wheels than data items; e.g. mode 2 with two items gives two
        // wheels.
        int count = Math.min(singleMode + 1, data.size());
        for (int i = 0; i < count; i++) {
            DataWheelViewBeanItem item = data.get(i);
            NumberPicker wheel = createWheel();
            List<String> list = item.getList();
            wheel.setMinValue(0);
            // An empty list still gets a wheel with a single position and no displayed texts.
            wheel.setMaxValue(Math.max(0, list.size() - 1));
            if (!list.isEmpty()) {
                wheel.setDisplayedValues(list.toArray(new String[0]));
            }
            // The saved index is clamped into the list; for an empty list, min(index, -1) is
            // lifted back to 0.
            wheel.setValue(Math.max(0, Math.min(item.getIndex(), list.size() - 1)));
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> notifySingleSelected());
            singleWheels.add(wheel);
        }
        setLLSingleLayout();
    }

    private void notifySingleSelected() {
        if (onSingleSelectedListener == null || singleData == null) {
            return;
        }
        // Always three slots; any slot past the number of wheels stays null.
        DataWheelViewBeanItem[] selected = new DataWheelViewBeanItem[3];
        for (int i = 0; i < singleWheels.size(); i++) {
            // Each report is a new item built from the wheel's position and the same list as the
            // data.
            selected[i] = new DataWheelViewBeanItem(singleWheels.get(i).getValue(), singleData.get(i).getList());
        }
        onSingleSelectedListener.onSingleDataSelected(selected[0], selected[1], selected[2]);
    }

    public void setSingleCurtainEnabled(boolean enabled) {
    }

    public void setSingleIndicatorEnabled(boolean enabled) {
    }

    public void setSingleIndicatorSize(float size) {
        for (NumberPicker wheel : singleWheels) {
            wheel.setSelectionDividerHeight((int) size);
        }
    }

    public void setSingleTextColor(int color) {
        for (NumberPicker wheel : singleWheels) {
            wheel.setTextColor(color);
        }
    }

    public void setSingleSelectedTextColor(int color) {
        setSingleTextColor(color);
    }

    public void setSingleTextSize(float size) {
        for (NumberPicker wheel : singleWheels) {
            wheel.setTextSize(size);
        }
    }

    public void setOnSingleSelectedListener(OnSingleSelectedListener listener) {
        this.onSingleSelectedListener = listener;
    }

    private List<NumberPicker> allWheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels.add(yearWheel);
        wheels.add(monthWheel);
        wheels.add(dayWheel);
        wheels.add(hourWheel);
        wheels.add(minuteWheel);
        // Only content wheels present at call time are included; wheels built later by
        // setSingleMode keep the platform look.
        wheels.addAll(singleWheels);
        return wheels;
    }

    /**
     * The minute wheel, which steps by the time step (5 shows 00, 05, 10, ...).
     */
    public class TimeWheelLayout {
        /**
         * Minutes between two neighbouring indices; 1 shows every minute.
         */
        private int timeStep = 1;

        public void setTimeStep(int timeStep) {
            // Reads the minute before the step changes, so the selection is kept, rounded down to
            // the new step.
            int minute = getMinute();
            this.timeStep = Math.max(1, timeStep);
            applyStep(minute);
        }

        void applyStep(int minute) {
            // Number of positions from 0 up to 59; e.g. step 5 gives 12 positions, 00..55, and
            // step 7 gives 9 positions, 00..56.
            int count = (59 / timeStep) + 1;
            String[] values = new String[count];
            for (int i = 0; i < count; i++) {
                int value = i * timeStep;
                values[i] = value < 10 ? "0" + value : String.valueOf(value);
            }
            // Clears the old texts first, so the wheel never holds a text array shorter than its
            // new range while the bounds change.
            minuteWheel.setDisplayedValues(null);
            minuteWheel.setMinValue(0);
            minuteWheel.setMaxValue(count - 1);
            minuteWheel.setDisplayedValues(values);
            // minute / step picks the position at or below the minute, capped at the last one.
            minuteWheel.setValue(Math.min(count - 1, minute / timeStep));
        }

        int getMinute() {
            // Turns the index back into minutes; e.g. index 7 with step 5 gives 35.
            return minuteWheel.getValue() * timeStep;
        }
    }
}
