/*
 * A reusable modal dialog with a title, a message, an optional "do not show again" check row, a
 * confirm button and an optional cancel button. The nested Builder only stores texts and
 * callbacks; create() builds the dialog, and setValue fills the views and hides the parts given
 * empty text. A tap on the check row flips the check image's selected state, and that state is the
 * only record of the choice. A tap on confirm or cancel reports the result and that state to every
 * callback that was set, then dismisses the dialog.
 */
package com.branoro.ai.toshiba.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;

/**
 * The dialog is its own click listener, so the three clickable views share one onClick that
 * dispatches on the view id.
 */
public class CommonDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "CommonDialog";
    TextView mTvTitle;
    TextView mTvMessage;
    LinearLayout mLlCheck;
    /**
     * Its selected state stores the "do not show again" choice; onClick reads it each time a
     * button is pressed.
     */
    ImageView mImgCheck;
    TextView mTvNoAlert;
    Button mBtnConfirm;
    Button mBtnCancel;
    View mVerticalLine;
    /**
     * Both callbacks are assigned only in setValue, and either may be null; onClick skips the null
     * ones.
     */
    private DialogCallback mDialogCallback;
    private DialogEditCallback mDialogEditCallback;

    /**
     * The style and layout are applied and every view is looked up here, before setValue or
     * onClick can run, because both use these fields.
     */
    public CommonDialog(Context context) {
        super(context, R.style.common_dialog_style_x);
        setContentView(R.layout.common_dialog_x);
        mTvTitle = this.findViewById(R.id.dialog_title);
        mTvMessage = this.findViewById(R.id.dialog_info);
        mLlCheck = this.findViewById(R.id.check_layer);
        mImgCheck = this.findViewById(R.id.check_image);
        mTvNoAlert = this.findViewById(R.id.donotshow_again_text);
        mBtnConfirm = this.findViewById(R.id.dialog_confirm);
        // Only the confirm text colour is fixed here; its label keeps the layout's text unless
        // setValue is given a non-empty positive text.
        mBtnConfirm.setTextColor(context.getResources().getColor(R.color.color_267aff));
        mBtnCancel = this.findViewById(R.id.dialog_cancel);
        mVerticalLine = this.findViewById(R.id.divider_line2);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // The dialog instance is the listener for all three views, so any new clickable view also
        // needs a case in onClick.
        mLlCheck.setOnClickListener(this);

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Empty means null or "" (TextUtils.isEmpty). An empty title or message hides that view, while
     * an empty positive or "do not show" text keeps the layout's text. For example, a null title
     * with "Delete?" as the message shows only the message. No branch here sets the title or
     * message back to VISIBLE, so a view hidden by one call stays hidden on later calls.
     */
    public void setValue(String strTitle, String strMessage, String strHint, String strDoNotShow, boolean bDoNotShow, String strPositiveText, String strNegativeText, DialogCallback dialogCallback, DialogEditCallback mDialogEditCallback) {
        if (!TextUtils.isEmpty(strTitle)) {
            mTvTitle.setText(strTitle);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(strMessage)) {
            mTvMessage.setText(strMessage);
        } else {
            mTvMessage.setVisibility(View.GONE);
        }

        // This only sets the label; whether the check row shows depends solely on bDoNotShow
        // below.
        if (!TextUtils.isEmpty(strDoNotShow)) {
            mTvNoAlert.setText(strDoNotShow);
        }

        if (!bDoNotShow) {
            mLlCheck.setVisibility(View.GONE);
        } else {
            mLlCheck.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(strPositiveText)) {
            mBtnConfirm.setText(strPositiveText);
        }

        // The negative text picks the layout: a non-empty text gives two buttons with a divider,
        // and an empty one gives the confirm button alone.
        if (!TextUtils.isEmpty(strNegativeText)) {
            cancelBtnShow(strNegativeText);
        } else {
            cancelBtnDismiss();
        }
        this.mDialogCallback = dialogCallback;
        this.mDialogEditCallback = mDialogEditCallback;
    }

    /**
     * Builder.create calls this after setValue, which lets the user select and copy the message
     * text.
     */
    private void setTextSelected(boolean isSelected) {
        mTvMessage.setTextIsSelectable(isSelected);
    }

    /**
     * Single-button mode: the divider and cancel button are removed, and confirm gets the
     * single-button background in place of its layout one.
     */
    private void cancelBtnDismiss() {
        mVerticalLine.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnConfirm.setBackgroundResource(R.drawable.selector_dialog_button_single);
    }

    /**
     * Two-button mode: cancel gets the left-hand background, and confirm keeps whatever background
     * it already has.
     */
    private void cancelBtnShow(String strBtnText) {
        mBtnCancel.setText(strBtnText);
        mVerticalLine.setVisibility(View.VISIBLE);
        mBtnCancel.setVisibility(View.VISIBLE);
        mBtnCancel.setBackgroundResource(R.drawable.selector_dialog_button_left);
    }

    /**
     * Both button paths call this; the isShowing check means dismiss is called only on a dialog
     * that is on screen.
     */
    public void onDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_layer:
                // A tap toggles the state; nothing is saved until a button reports it through the
                // callbacks.
                if (mImgCheck.isSelected()) {
                    mImgCheck.setSelected(false);
                } else {
                    mImgCheck.setSelected(true);
                }
                break;
            // Confirm passes true, then fixed placeholder edit values (0 for the int callback, ""
            // for the String one). If both callbacks are set, both run, in that order, before the
            // dialog closes.
            case R.id.dialog_confirm:
                if (mDialogCallback != null) {
                    mDialogCallback.onDialogCallback(true, mImgCheck.isSelected(), 0);
                }
                if (this.mDialogEditCallback != null) {
                    mDialogEditCallback.onDialogCallback(true, mImgCheck.isSelected(), "");
                }
                onDismiss();
                break;
            // Cancel mirrors confirm but passes false. Closing with the back key or an outside
            // touch goes through Dialog's own cancel path, not this method, so no callback fires
            // then.
            case R.id.dialog_cancel:
                if (mDialogCallback != null) {
                    mDialogCallback.onDialogCallback(false, mImgCheck.isSelected(), 0);
                }
                if (this.mDialogEditCallback != null) {
                    mDialogEditCallback.onDialogCallback(false, mImgCheck.isSelected(), "");
                }
                onDismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Taking an Activity matches create(), which casts the stored context to Activity.
     */
    public static Builder getBuilder(Activity activity) {
        return new Builder(activity);
    }

    public void setEditMaxLength(int intEditMaxLength) {
    }

    /**
     * The setters only record values and return the builder for chaining; no view is touched until
     * create().
     */
    public static class Builder {
        private Context mContext;
        private String mTitle = null;
        private String mInfoText = null;
        private String mConfirmText = null;
        private String mCancelText = null;
        private String mDoNotShowAgain = null;
        private String mEditMessage = null;
        private boolean mIsDoNotShowAgain = false;
        private CommonDialog.DialogCallback mDialogCallback = null;
        private CommonDialog.DialogEditCallback mDialogEditCallback = null;

        private boolean mSelected = false;
        private int mIntEditMaxLength = -1;


        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * The int overloads resolve the string resource as soon as they are called, so the context
         * must be non-null at that point.
         */
        public Builder setTitle(int id) {
            return setTitle(mContext.getString(id));
        }

        public Builder setMessage(String message) {
            this.mInfoText = message;
            return this;
        }

        public Builder setContectTextSelected(boolean isSelected) {
            this.mSelected = isSelected;
            return this;
        }

        public Builder setMessage(int id) {
            return setMessage(mContext.getString(id));
        }

        public Builder setEditMessage(String message) {
            this.mEditMessage = message;
            return this;
        }

        public Builder setEditMessage(int id) {
            return setEditMessage(mContext.getString(id));
        }

        public Builder setEditMaxLength(int intEditMaxLength) {
            this.mIntEditMaxLength = intEditMaxLength;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.mConfirmText = text;
            return this;
        }

        public Builder setPositiveButton(int id) {
            return setPositiveButton(mContext.getString(id));
        }

        public Builder setNegativeButton(String text) {
            this.mCancelText = text;
            return this;
        }

        public Builder setNegativeButton(int id) {
            return setNegativeButton(mContext.getString(id));
        }

        public Builder setNotTipText(String text) {
            this.mDoNotShowAgain = text;
            return this;
        }

        public Builder setClickCallBack(CommonDialog.DialogCallback dialogCallback) {
            this.mDialogCallback = dialogCallback;
            return this;
        }

        public Builder setEditCallBack(CommonDialog.DialogEditCallback dialogEditCallback) {
            this.mDialogEditCallback = dialogEditCallback;
            return this;
        }

        public Builder setNotTipFlag(boolean flag) {
            this.mIsDoNotShowAgain = flag;
            return this;
        }

        /**
         * Returns null when there is no context or the Activity is finishing. A context that is
         * not an Activity fails the cast here. The steps run in order: setValue, then the max
         * length, then text selection.
         */
        public CommonDialog create() {
            if (mContext == null || ((Activity) mContext).isFinishing()) {
                return null;
            }
            CommonDialog dialog = new CommonDialog(mContext);
            dialog.setValue(mTitle, mInfoText, mEditMessage, mDoNotShowAgain, mIsDoNotShowAgain, mConfirmText, mCancelText, mDialogCallback, mDialogEditCallback);
            dialog.setEditMaxLength(mIntEditMaxLength);
            dialog.setTextSelected(mSelected);
            return dialog;
        }

        /**
         * Logs the request, then shows the dialog only if create() succeeded and the Activity is
         * still not finishing. Callers must check for a null return, which means nothing was
         * shown.
         */
        public CommonDialog show() {
            HelperLog.i(TAG, " title " + this.mTitle + " message" + this.mInfoText + "  show()  to be invoked");
            CommonDialog dialog = create();
            if (dialog == null || mContext == null || ((Activity) mContext).isFinishing()) {
                return null;
            }
            dialog.show();
            return dialog;
        }

        /**
         * Same as show(), except that setCancelable runs before showing. With false, the back key
         * cannot close the dialog, so only the buttons can.
         */
        public CommonDialog show(boolean cancelable) {
            HelperLog.i(TAG, " title " + this.mTitle + " message" + this.mInfoText + "  show()  to be invoked");
            CommonDialog dialog = create();
            if (dialog == null || mContext == null || ((Activity) mContext).isFinishing()) {
                return null;
            }
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }

    /**
     * bResult is true for confirm and false for cancel, doNotAlert is the check state, and this
     * class always passes 0 as intEditValue.
     */
    public interface DialogCallback {
        void onDialogCallback(boolean bResult, boolean doNotAlert, int intEditValue);
    }

    /**
     * Same contract as DialogCallback, except that this class always passes "" as strEditValue.
     */
    public interface DialogEditCallback {
        void onDialogCallback(boolean bResult, boolean doNotAlert, String strEditValue);
    }
}
