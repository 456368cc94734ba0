/*
 * Shows an appliance notice from a PushMessage, with the appliance name as title and the pushTips
 * text as body, plus buy and close buttons. Each button reports a fixed code to the DialogCallback
 * and then dismisses the dialog. Back presses and outside taps are ignored, so these buttons are
 * the only way to close it.
 */
package com.branoro.ai.toshiba.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.push.PushMessage;

public class PushWashDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvTips;
    private TextView tvBuy;
    private TextView tvClose;
    private PushMessage pushMessage;

    private PushWashDialog.DialogCallback dialogCallback; // 声明接口成员变量

    public interface DialogCallback {
        void onClickListener(String btnPosition);
    }

    public void setDialogCallback(PushWashDialog.DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * pushMessage must not be null, because initData reads it without a check.
     */
    public PushWashDialog(Context context, PushMessage pushMessage) {
        super(context, R.style.common_dialog_style_x);
        this.pushMessage = pushMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_wash);
        setCancelable(false);
        initView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        tvBuy = findViewById(R.id.tv_buy);
        tvClose = findViewById(R.id.tv_close);
        //设置事件监听
        tvBuy.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    private void initData() {
        // A missing key becomes the text "null" through String.valueOf.
        String applianceName = String.valueOf(pushMessage.getContentData().get("applianceName"));
        tvTitle.setText(applianceName);
        String pushTips = String.valueOf(pushMessage.getContentData().get("pushTips"));
        tvTips.setText(pushTips);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                // Both buttons call the callback with no check, so one must be set before the
                // dialog is shown; close reports "2" and buy reports "1".
                dialogCallback.onClickListener("2");
                dismiss();
                break;
            case R.id.tv_buy:
                dialogCallback.onClickListener("1");
                dismiss();
                break;
        }
    }
}
