/*
 * Shows a bottom-anchored dialog with a title bar and up to three independent NumberPicker wheels,
 * filled from the lists given to setPicker or setNPicker, with each entry shown by its
 * String.valueOf text. The dialog is built on the first show and kept until new lists arrive. The
 * selected array is the single record of positions: the builder seeds it, setSelectOptions and
 * show push it into the wheels, and submit copies the wheels back into it before calling the
 * listener.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with up to three option wheels, a cancel and a submit button and a title; submit
 * reports the three selected positions.
 */
public class OptionsPickerView<T> {
    private final Builder builder;
    /**
     * Always three slots after setNPicker, with null where a wheel is left out; it stays empty
     * until a list is set, and then the dialog shows no wheels.
     */
    private final List<List<T>> items = new ArrayList<>();
    /**
     * Positions are stored even when they are out of range for a wheel; such values are simply not
     * applied.
     */
    private final int[] selected = new int[3];
    private Dialog dialog;
    /**
     * Filled by createDialog; a slot stays null for a missing or empty list, and every loop skips
     * null slots.
     */
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
        selected[0] = builder.option1;
        selected[1] = builder.option2;
        selected[2] = builder.option3;
    }

    /**
     * One wheel.
     */
    public void setPicker(List<T> options1Items) {
        setNPicker(options1Items, null, null);
    }

    /**
     * Wheels that do not depend on each other; a null list leaves its wheel out.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items.clear();
        items.add(options1Items);
        items.add(options2Items);
        items.add(options3Items);
        // Drops the built dialog so the next show rebuilds the wheels from the new lists instead
        // of the old ones.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setSelectOptions(int option1) {
        // Keeps the other two remembered positions.
        setSelectOptions(option1, selected[1], selected[2]);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        for (int i = 0; i < 3; i++) {
            // A position outside 0..maxValue is stored but not applied, so the wheel keeps its
            // current value; e.g. 5 on a three-entry wheel (max 2) changes nothing on screen.
            if (wheels[i] != null && selected[i] >= 0 && selected[i] <= wheels[i].getMaxValue()) {
                wheels[i].setValue(selected[i]);
            }
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        // Reapplies the remembered positions on every show, so a wheel that was scrolled and then
        // cancelled returns to the last submitted or set position.
        setSelectOptions(selected[0], selected[1], selected[2]);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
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
                    // Only wheels that exist overwrite their slot; a missing wheel leaves its
                    // previous position in the report.
                    for (int i = 0; i < 3; i++) {
                        if (wheels[i] != null) {
                            selected[i] = wheels[i].getValue();
                        }
                    }
                    // The dialog closes before the listener runs.
                    pickerDialog.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
                    }
                }));
        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        String[] labels = {builder.label1, builder.label2, builder.label3};
        for (int i = 0; i < 3; i++) {
            // The index guard covers items that are still empty when no list has been set.
            List<T> list = i < items.size() ? items.get(i) : null;
            if (list == null || list.isEmpty()) {
                wheels[i] = null;
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            String[] values = new String[list.size()];
            for (int k = 0; k < list.size(); k++) {
                // Null entries show as the text null.
                values[k] = String.valueOf(list.get(k));
            }
            wheel.setMinValue(0);
            // The wheel's values are the indices 0..size-1, so getValue is the list position
            // itself.
            wheel.setMaxValue(values.length - 1);
            wheel.setDisplayedValues(values);
            // Each wheel wraps around or stops at its ends according to the builder's cyclic flag.
            wheel.setWrapSelectorWheel(builder.cyclic[i]);
            // Keeps focus off the inner text field, so the wheel is scrolled rather than typed
            // into.
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (labels[i] != null && labels[i].length() > 0) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                // The label goes right after its wheel, at its own wrap width.
                wheelRow.addView(label);
            }
        }
        root.addView(wheelRow);
        pickerDialog.setContentView(root);
        Window window = pickerDialog.getWindow();
        if (window != null) {
            // Anchors the dialog to the bottom of the screen at full width.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return pickerDialog;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private String cancelText = "";
        private String submitText = "";
        private int titleColor = Color.BLACK;
        private int titleBgColor = Color.WHITE;
        private int cancelColor = Color.BLACK;
        private int submitColor = Color.BLACK;
        private String label1, label2, label3;
        /**
         * Initial positions are 0 unless setSelectOptions is called; they are copied into the view
         * only at construction.
         */
        private int option1, option2, option3;
        /**
         * All false by default, so the wheels stop at their ends.
         */
        private final boolean[] cyclic = new boolean[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            this.option1 = option1;
            this.option2 = option2;
            this.option3 = option3;
            return this;
        }

        /**
         * The label stays beside its wheel whether or not this is set.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            this.label1 = label1;
            this.label2 = label2;
            this.label3 = label3;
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

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic[0] = cyclic1;
            cyclic[1] = cyclic2;
            cyclic[2] = cyclic3;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
