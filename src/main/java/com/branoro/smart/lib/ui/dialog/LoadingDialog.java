package com.branoro.smart.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with a tip under it. Dialog type 1 covers the whole screen.
 */
public class LoadingDialog extends Dialog {

    private final Context mContext;
    private TextView mTipView;
    private String mTip = "";
    private int mDialogType;

    public LoadingDialog(Context context) {
        super(context);
        mContext = context;
        // Back press and outside taps do not close it; the code must call dismiss.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature cannot be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(getContext()));
        mTipView = new TextView(getContext());
        mTipView.setGravity(Gravity.CENTER);
        // A tip set before the dialog was first shown is applied here.
        mTipView.setText(mTip);
        content.addView(mTipView);
        setContentView(content);
        // Read only in onCreate, so setDialogType must come before the first show; any value but 1
        // keeps the default size.
        if (mDialogType == 1) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void setTip(String tip) {
        mTip = tip;
        // Before onCreate only mTip is stored.
        if (mTipView != null) {
            mTipView.setText(tip);
        }
    }

    public String getTip() {
        return mTip;
    }

    public void setDialogType(int dialogType) {
        mDialogType = dialogType;
    }

    /**
     * The context the dialog was made with (getContext() answers a theme wrapper of it).
     */
    public Context getLoadingDialogContext() {
        return mContext;
    }
}
