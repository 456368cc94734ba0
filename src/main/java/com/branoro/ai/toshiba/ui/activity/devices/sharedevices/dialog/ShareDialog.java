/*
 * Shows a non-cancelable dialog with one formatted account line and an accept control that runs a
 * caller-supplied callback and then closes the dialog. The constructor stores the context and
 * account, and onCreate inflates the layout, binds the views and then fills the text, so the views
 * exist before initData writes to them.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;

/**
 * Dialog showing the account a device is shared with.
 */

public class ShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Used only to load the format string in initData.
     */
    private Context mContext;
    private String account;
    private TextView tvAccount, tvAccept;
    private DialogCallback dialogCallback;

    /**
     * Must be called before the user can tap accept, because onClick invokes the callback without
     * checking it.
     */
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public ShareDialog(Context context, String account) {
        super(context, R.style.common_dialog_style_x);
        mContext = context;
        this.account = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Back presses and outside touches do not close the dialog, so the accept control is the
        // only way out within this class.
        setCancelable(false);
        initView();
        initData();
    }

    private void initView() {
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvAccept = (TextView) findViewById(R.id.tv_accept);
        tvAccept.setOnClickListener(this);
    }

    private void initData() {
        // The resource string is a format pattern, and account fills its placeholder.
        tvAccount.setText(String.format(mContext.getString(R.string.dialog_share_account), account));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_accept) {
            // The callback runs before dismiss, while the dialog is still showing.
            dialogCallback.onClickListener();
            dismiss();
        }
    }

    public interface DialogCallback {
        void onClickListener();
    }
}
