/*
 * Builds a bottom-anchored dialog with a title bar and a row of NumberPicker wheels, one for each
 * field switched on in Builder.type, indexed like FIELDS. The dialog is created on the first show
 * and kept, so later shows reuse the same wheels and their positions. Submit dismisses the dialog
 * and passes getSelectedDate to the listener. getSelectedDate starts from a copy of the initial
 * date, overwrites each field that has a wheel, trims the day to the month's length and clamps the
 * result to the start and end dates.
 */
package com.branoro.ai.toshiba.ui.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom dialog with a wheel for each shown field of year, month, day, hour, minute and second;
 * submit reports the picked date, kept inside the range.
 */
public class TimePickerView {
    /**
     * Index order shared by type, labels and wheels: 0 year, 1 month, 2 day, 3 hour, 4 minute, 5
     * second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    /**
     * Entries for fields without a wheel stay null, which getSelectedDate relies on to leave those
     * fields at the initial date.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Dialog dialog;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (dialog == null) {
            // Builder settings are read only here, so they take effect only if made before the
            // first show.
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Context context = builder.context;
        Dialog pickerDialog = new Dialog(context);
        pickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(PickerTitleBar.create(context, builder.titleText, builder.titleColor, builder.titleBgColor,
                builder.cancelText, builder.cancelColor, builder.submitText, builder.submitColor,
                v -> pickerDialog.dismiss(),
                v -> {
                    // getSelectedDate below reads the wheels, which keep their values after the
                    // dialog closes.
                    pickerDialog.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onTimeSelect(getSelectedDate(), v);
                    }
                }));
        // Without setDate the wheels start at the current time.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            // type must have at least six entries; a false entry gets neither a wheel nor a label.
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            // Keeps the wheel's text field from taking focus, so values change by scrolling and
            // not by typing.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i == 0) {
                // Year bounds come from the range dates when set, otherwise 1900..2100; unlike the
                // other wheels, this one does not wrap from last to first.
                wheel.setMinValue(builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900);
                wheel.setMaxValue(builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100);
                wheel.setWrapSelectorWheel(false);
                wheel.setValue(date.get(Calendar.YEAR));
            } else if (i == 1) {
                wheel.setMinValue(1);
                wheel.setMaxValue(12);
                // Calendar.MONTH counts from 0 and the wheel from 1, so January shows as 1.
                wheel.setValue(date.get(Calendar.MONTH) + 1);
            } else if (i == 2) {
                wheel.setMinValue(1);
                // Always 31 days whatever the month; getSelectedDate trims a day the month does
                // not have.
                wheel.setMaxValue(31);
                wheel.setValue(date.get(Calendar.DAY_OF_MONTH));
            } else {
                wheel.setMinValue(0);
                wheel.setMaxValue(i == 3 ? 23 : 59);
                wheel.setValue(date.get(FIELDS[i]));
            }
            wheels[i] = wheel;
            // Zero width with weight 1 shares the row equally among the wheels, while labels take
            // only their text width.
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (builder.labels[i] != null && builder.labels[i].length() > 0) {
                TextView label = new TextView(context);
                label.setText(builder.labels[i]);
                // setTextSize reads contentSize as sp, and only the labels use it, at 70 percent.
                label.setTextSize(builder.contentSize * 0.7f);
                wheelRow.addView(label);
            }
        }
        root.addView(wheelRow);
        pickerDialog.setContentView(root);
        Window window = pickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return pickerDialog;
    }

    private Date getSelectedDate() {
        // Cloned so setting fields never changes the Calendar held by the builder; with no initial
        // date, the base is the time of submit.
        Calendar result = (Calendar) (builder.date != null ? builder.date : Calendar.getInstance()).clone();
        // Lenient resolution lets out-of-range field combinations roll over instead of throwing
        // when the fields are computed.
        result.setLenient(true);
        if (wheels[0] != null) {
            result.set(Calendar.YEAR, wheels[0].getValue());
        }
        if (wheels[1] != null) {
            // Setting day 1 first stops a long day from rolling the month over: from a base on the
            // 31st, picking February would otherwise resolve into March before the day is trimmed.
            result.set(Calendar.DAY_OF_MONTH, 1);
            result.set(Calendar.MONTH, wheels[1].getValue() - 1);
        }
        if (wheels[2] != null) {
            int maxDay = result.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Trims to the month's length: picking February 30 in a non-leap year gives maxDay 28,
            // so the day becomes 28.
            result.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), maxDay));
        }
        for (int i = 3; i < 6; i++) {
            if (wheels[i] != null) {
                result.set(FIELDS[i], wheels[i].getValue());
            }
        }
        // A result before the start or after the end snaps to that bound's exact time, with every
        // field taken from the bound.
        if (builder.startDate != null && result.before(builder.startDate)) {
            return builder.startDate.getTime();
        }
        if (builder.endDate != null && result.after(builder.endDate)) {
            return builder.endDate.getTime();
        }
        return result.getTime();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        /**
         * Null or empty entries get no label beside their wheel.
         */
        private final String[] labels = new String[6];
        private String titleText = "";
        private String cancelText = "";
        private String submitText = "";
        private int titleColor = Color.BLACK;
        private int titleBgColor = Color.WHITE;
        private int cancelColor = Color.BLACK;
        private int submitColor = Color.BLACK;
        /**
         * Label size in sp, before the 0.7 factor applied in createDialog.
         */
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute, second get a wheel.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels[0] = year;
            labels[1] = month;
            labels[2] = day;
            labels[3] = hours;
            labels[4] = mins;
            labels[5] = seconds;
            return this;
        }

        /**
         * The label stays beside its wheel whether or not this is set.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        /**
         * The platform wheels draw their own dividers.
         */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            // Either bound may be null; each one that is set limits both the year wheel and the
            // submitted date.
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * The picker is a dialog of its own; null keeps it that way.
         */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
