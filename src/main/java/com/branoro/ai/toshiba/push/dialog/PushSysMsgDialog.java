/*
 * Shows a system message from a PushMessage, with title, abstract text and an optional website
 * taken from the message's content map. The "popup" field decides whether a detail button is
 * shown. Tapping the detail button notifies the DialogCallback and closes the dialog, while the
 * close button only dismisses it. Back presses and outside taps are ignored.
 */
package com.branoro.ai.toshiba.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.push.PushMessage;

/**
 * 系统消息
 */
public class PushSysMsgDialog extends Dialog implements View.OnClickListener {

    private PushMessage pushMessage;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvUrl;
    private TextView tvClose;
    private TextView tvDetailedInfo;
    private boolean isShow;

    private DialogCallback dialogCallback; // 声明接口成员变量

    public interface DialogCallback {
        void onClickListener();
    }

    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    /**
     * pushMessage must not be null, since initData reads it without a check.
     */
    public PushSysMsgDialog(Context context, PushMessage pushMessage) {
        super(context, R.style.common_dialog_style_x);
        this.pushMessage = pushMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_sys_msg);
        setCancelable(false);
        initView();
        initData();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_tips);
        tvUrl = findViewById(R.id.tv_url);
        tvClose = findViewById(R.id.tv_close);
        tvDetailedInfo = findViewById(R.id.tv_detailed_info);

        tvClose.setOnClickListener(this);
        tvDetailedInfo.setOnClickListener(this);
    }

    private void initData() {
        // The casts expect CharSequence values such as String; a value of another type throws
        // ClassCastException.
        tvTitle.setText((CharSequence) pushMessage.getContentData().get("title"));
        tvContent.setText((CharSequence) pushMessage.getContentData().get("abstractText"));

        String summaryWebsite = (String) pushMessage.getContentData().get("summaryWebsite");
        // An empty or missing URL leaves tv_url with the layout's own text.
        if (!TextUtils.isEmpty(summaryWebsite)) {
            tvUrl.setText(summaryWebsite);
        }
        // Compares text forms, so both the string "1" and the integer 1 enable the button;
        // anything else, including a missing key that becomes "null", hides it.
        isShow = String.valueOf(pushMessage.getContentData().get("popup")).equals("1");
        if (!isShow) {
            tvDetailedInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_detailed_info:
                // Only reachable when popup is "1", because otherwise the view is GONE; the
                // callback runs before dismiss and must have been set.
                dialogCallback.onClickListener();
                dismiss();
                break;
            default:
                break;
        }
    }
}
