package com.branoro.smart.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert with a title, a tip and one button; the button closes it and reports the task type to the
 * callback.
 */
public class UpdateDialog extends Dialog {

    /**
     * position receives the task type given to setValue, and isCheck is always false from this
     * dialog.
     */
    public interface CardMoreDialogCallback {
        void onDialogCallback(int position, boolean isCheck);
    }

    private String mTitle;
    private String mTips;
    private String mBtnText;
    private int mTaskType;
    private CardMoreDialogCallback mCallback;

    public UpdateDialog(Context context) {
        super(context);
    }

    /**
     * Must be called before the first show, since onCreate reads these values only once.
     */
    public void setValue(String title, String tips, String btnText, int taskType, CardMoreDialogCallback callback) {
        mTitle = title;
        mTips = tips;
        mBtnText = btnText;
        mTaskType = taskType;
        mCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(getContext());
        title.setText(mTitle);
        content.addView(title);
        TextView tips = new TextView(getContext());
        tips.setText(mTips);
        content.addView(tips);
        Button button = new Button(getContext());
        button.setText(mBtnText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the callback runs; with a null callback the click only
                // closes it.
                dismiss();
                if (mCallback != null) {
                    mCallback.onDialogCallback(mTaskType, false);
                }
            }
        });
        content.addView(button);
        setContentView(content);
    }
}
