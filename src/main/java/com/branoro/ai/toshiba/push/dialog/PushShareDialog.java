/*
 * Shows an incoming device-share invitation from a PushMessage and reports the user's choice.
 * onCreate inflates the layout and wires the two buttons in initView. initData then fills the
 * account, appliance icon, name and description from the message's content map. Tapping accept or
 * decline logs an analytics event, passes "2" or "1" to the registered DialogCallback and
 * dismisses the dialog. Back presses and outside taps do not cancel it, so these two buttons are
 * the only way out.
 */
package com.branoro.ai.toshiba.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.push.PushMessage;
import com.branoro.ai.toshiba.util.DataReportUtils;

public class PushShareDialog extends Dialog implements View.OnClickListener {

    private TextView tvAccount;
    private ImageView imgTypeIco;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvCancel;
    private TextView tvAccept;
    private Context mContext;
    private PushMessage pushMessage;

    /**
     * Assigned through setDialogCallback; onClick calls it with no check, so it must be set before
     * the user can tap a button.
     */
    private DialogCallback dialogCallback; // 声明接口成员变量

    public interface DialogCallback {
        void onClickListener(String btnPosition);
    }
    public void setDialogCallback(DialogCallback dialogCallback) {
        this.dialogCallback = dialogCallback;
    }

    public PushShareDialog(Context context, PushMessage pushMessage) {
        super(context, R.style.common_dialog_style_x);
        this.mContext = context;
        this.pushMessage = pushMessage;
    }

    /**
     * Leaves mContext and pushMessage null, so initData skips all content and the dialog shows
     * only the layout's default text.
     */
    public PushShareDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_push_share);
        setCancelable(false);
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        tvAccount = findViewById(R.id.tv_account);
        imgTypeIco = findViewById(R.id.img_type_ico);
        tvName = findViewById(R.id.tv_name);
        tvAddress = findViewById(R.id.tv_address);
        tvCancel = findViewById(R.id.tv_cancel);
        tvAccept = findViewById(R.id.tv_accept);

        //设置事件监听
        tvCancel.setOnClickListener(this);
        tvAccept.setOnClickListener(this);
    }

    private void initData() {
        if (pushMessage != null) {
            // String.valueOf turns a missing key into the literal text "null", which the TextView
            // then shows; the same holds for name and description below.
            String loginAccount = String.valueOf(pushMessage.getContentData().get("loginAccount"));
            tvAccount.setText(String.format(mContext.getString(R.string.dialog_push_share_account), loginAccount));
            // Picks an icon from the appliance type code; two codes share one icon, and an
            // unlisted or missing type leaves the image view as the layout defines it.
            switch (String.valueOf(pushMessage.getContentData().get("applianceType"))) {
                case "0xEA":
                    Glide.with(mContext).load(R.mipmap.icon_ea).into(imgTypeIco);
                    break;
                case "0xAC":
                    Glide.with(mContext).load(R.mipmap.icon_ac).into(imgTypeIco);
                    break;
                case "0xDB":
                case "0xDA":
                    Glide.with(mContext).load(R.mipmap.icon_db).into(imgTypeIco);
                    break;
                case "0xCA":
                    Glide.with(mContext).load(R.mipmap.icon_ca).into(imgTypeIco);
                    break;
                case "0xBF":
                    Glide.with(mContext).load(R.mipmap.icon_bf).into(imgTypeIco);
                    break;
                default:
                    break;
            }
            String applianceName = String.valueOf(pushMessage.getContentData().get("applianceName"));
            tvName.setText(applianceName);
            String applianceDes = String.valueOf(pushMessage.getContentData().get("applianceDes"));
            tvAddress.setText(applianceDes);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_accept:
                DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "共有先が共有を許可する", "none");
                // The callback tells the buttons apart only by this string: "2" for accept here,
                // "1" for decline below.
                dialogCallback.onClickListener("2");
                dismiss();
                break;
            case R.id.tv_cancel:
                DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "共有先が共有を拒否する", "none");
                dialogCallback.onClickListener("1");
                dismiss();
                break;
        }
    }

}
