/*
 * Bottom sheet dialog with one text field whose value goes to an OnCompleteListener on confirm.
 * The Builder creates the dialog when it is constructed and collects the initial value, input
 * type, maximum length, cancelability and listener. Its create method inflates
 * layout_input_dialog, whose binding is wired back to the dialog so the layout can call onConfirm.
 * show displays the dialog and focuses the field, and dismissing hides the soft keyboard first.
 */
package com.branoro.ai.toshiba.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.databinding.LayoutInputDialogBinding;

public class BottomInputDialog extends BottomSheetDialog {


    public BottomInputDialog(Context context) {
        super(context, R.style.InputDialog);

    }


    private OnCompleteListener onCompleteListener;
    LayoutInputDialogBinding dataBinding;

    /**
     * Binds whatever view is set as content and sets this dialog as the layout's act variable. The
     * view must come from a data-binding layout of the LayoutInputDialogBinding type, or binding
     * fails.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        dataBinding = DataBindingUtil.bind(view);
        dataBinding.setAct(this);
    }

    /**
     * Confirmation click event.
     */
    public void onConfirm() {
        // Appending an empty string turns the field's Editable into a String. The listener runs
        // before the dialog closes, and the dialog closes even when no listener is set.
        if (onCompleteListener != null)
            onCompleteListener.onComplete(dataBinding.edtView.getText() + "", this);
        dismiss();
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard only when the focused view is an EditText, using that view's
        // window token, before the dialog itself closes.
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
        }
        super.dismiss();

    }

    public static class Builder {
        private final Context mContext;
        /**
         * The default of 15 only takes effect when create runs with a non-null initial value.
         */
        private int maxLength = 15;
        BottomInputDialog dialog;
        private Object oldValue;

        /**
         * Stays 0, which is InputType.TYPE_NULL, if setInitialData is used without setInputType.
         */
        private int inputType;

        public Builder(Context context) {
            mContext = context;
            dialog = new BottomInputDialog(context);
        }


        public LayoutInputDialogBinding getBinding() {
            return dialog.dataBinding;
        }

        public Builder setContentLayoutViewId(int layoutResId) {
            View layout = LayoutInflater.from(mContext).inflate(layoutResId, null, false);
            dialog.setContentView(layout);
            return this;
        }


        public Builder setOnCompleteListener(OnCompleteListener onCompleteListener) {
            dialog.onCompleteListener = onCompleteListener;
            return this;
        }


        /**
         * Call this after the setters it reads. The layout is inflated and bound here, so
         * getBinding returns null before this call. Text, input type, cursor and length filter are
         * applied only when setInitialData received a non-null value. Example: setInitialData(42)
         * with the default length shows "42" with the cursor after 2 characters, and later typing
         * is capped at 15. The filter is set after the text, so a longer initial value stays
         * whole.
         */
        public Builder create() {
            setContentLayoutViewId(R.layout.layout_input_dialog);
            if (oldValue != null) {
                getBinding().edtView.setInputType(inputType);
                getBinding().edtView.setText(oldValue + "");
                getBinding().edtView.setSelection((oldValue + "").length());
                getBinding().edtView.setCursorVisible(true);
                getBinding().edtView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }

            return this;
        }

        public BottomInputDialog getDialog() {
            return dialog;
        }

        /**
         * Focus is requested after show so the field is focused once the dialog is on screen.
         * create must have run first, or getBinding is null.
         */
        public void show() {
            dialog.show();
            getBinding().edtView.requestFocus();
        }

        public Builder setInitialData(Object oldvalue) {
            this.oldValue = oldvalue;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setMaxLength(int i) {
            this.maxLength = i;
            return this;
        }
    }

    public interface OnCompleteListener {
        void onComplete(String edtText, Dialog dialog);
    }
}
