/*
 * Shows the failure screen at the end of device setup, choosing its texts from the extras that
 * getBundleExtras stores: whether the flow was BLE, the failed step number, and whether it came
 * from the relink page. initViewsAndEvents reads the stored bundle, so getBundleExtras must have
 * run first. It fills the progress indicator and then takes either the relink branch or intView;
 * both branches end in logEventInfo, which reports a screen-view event and a select_content event.
 * The eventName and contentType fields set along the way are reused by onRetry for its control
 * event before it routes to a retry screen by appliance type. backHome instead clears the activity
 * stack and returns to the main screen.
 */
package com.branoro.ai.toshiba.ui.activity.config.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivityConfigureFailedBinding;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

public class ConfigureFailedActivity extends BaseActivity<ProcessBasePresenter, ActivityConfigureFailedBinding> {
    /**
     * Raw extras, kept so onRetry can forward the same extras unchanged to whichever retry screen
     * it opens.
     */
    private Bundle bundle;
    private boolean isBleType;
    /**
     * Failed step number from "configure_step"; a missing extra gives 0, which matches no case in
     * intView or logEventInfo.
     */
    private int step;
    private DeviceTypeBean deviceInfo;
    /**
     * Set to -1 when the extra is absent, and reported as "none" in that case.
     */
    private int errorCode;
    private String eventName;
    private String contentType;
    private String protocolVersion;
    /**
     * Defaults to "none" when absent; a value of "0" is also reported as "none".
     */
    private String deviceId;
    /**
     * True only when pageName equals "RelinkDeviceListPage"; a missing pageName becomes "" and
     * gives false.
     */
    private boolean isRelink;

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        // Only the BLE flow changes the toolbar title; the AP flow keeps the default title.
        isBleType = bundle.getBoolean("is_ble_type");
        if (isBleType) lazyToolbarVM.get().setTitle(R.string.ble_connect_title);

        // Called before either branch, so the relink screen and the new-registration screen show
        // the same progress indicator.
        initSteps();

        DOFLogUtils.i("config_device_model", "config failed", "isRelink: " + isRelink);
        if (isRelink) {//relink画面
            getBinding().tvConfigureFailedLabel.setText(getResources().getString(R.string.ble_process_status_step1));
            getBinding().tvConfigureFailedLabelSub.setText(getResources().getString(R.string.relink_fail_title_sub));
            contentType = "PF-DR_DeviceReConnectFail";
            eventName = getBinding().tvConfigureFailedLabel.getText().toString();
            if (isBleType) {
                eventName = "BLE接続エラー1";
                getBinding().tvErrorMsg.setText(mContext.getResources().getString(R.string.ble_config_failed_one));

            }
            // The type passed here is "BLE_Relink", not "BLE", so logEventInfo sets eventName from
            // the label text shown above and replaces the value assigned in the BLE block.
            logEventInfo("BLE_Relink", getBinding().tvConfigureFailedLabelSub.getText().toString());
            TextView tvOneInfo = findViewById(R.id.tv_one_info);
            TextView tvFourInfo = findViewById(R.id.tv_four_info);
            tvOneInfo.setText(getString(R.string.relink_step_one));
            tvFourInfo.setText(getString(R.string.home_appliances_relink_title));
            // The home button is shown here as a secondary action, with a white background and
            // black text.
            getBinding().btnHome.setVisibility(View.VISIBLE);
            getBinding().btnHome.setBackgroundResource(R.mipmap.btn_background_white_icon);
            getBinding().btnHome.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {//新添加失败画面
            contentType = "PF-DR_DeviceRegistFail";
            eventName = "BLE接続エラー1";
            intView();
        }
    }

    /**
     * Marks steps one to three as complete by giving them the complete icon and empty text,
     * selects all three connecting lines, and gives the fourth circle its own background; the
     * views are looked up by id rather than through the binding.
     */
    private void initSteps() {
        TextView tvOne = (TextView) findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) findViewById(R.id.tv_two);
        TextView tvThree = (TextView) findViewById(R.id.tv_three);
        TextView tvFour = (TextView) findViewById(R.id.tv_four);
        ImageView img_line1 = (ImageView) findViewById(R.id.img_line1);
        ImageView img_line2 = (ImageView) findViewById(R.id.img_line2);
        ImageView img_line3 = (ImageView) findViewById(R.id.img_line3);
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvTwo.setText("");
        tvThree.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvThree.setText("");
        img_line1.setImageResource(R.mipmap.icon_line_step_selected);
        img_line2.setImageResource(R.mipmap.icon_line_step_selected);
        img_line3.setImageResource(R.mipmap.icon_line_step_selected);
        tvFour.setBackgroundResource(R.drawable.circle_ffe2);
    }

    private void intView() {
        DOFLogUtils.i("config_device_model", "config failed", "isBleType: " + isBleType);
        String type;
        // For BLE, the step-one texts are set first as a baseline; the switch below overwrites
        // them for steps 2 to 4, so step 1 or an unknown step keeps them.
        if (isBleType) {
            type = "BLE";
            getBinding().tvConfigureFailedLabel.setText(getResources().getString(R.string.ble_process_status_step1));
            getBinding().tvConfigureFailedLabelSub.setText(getResources().getString(R.string.relink_fail_title_sub));
            getBinding().tvErrorMsg.setText(mContext.getResources().getString(R.string.ble_config_failed_one));
            getBinding().appCompatButton2.setText(getResources().getString(R.string.try_age));
            getBinding().btnHome.setVisibility(View.VISIBLE);
            getBinding().btnHome.setBackgroundResource(R.mipmap.btn_background_white_icon);
            getBinding().btnHome.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            type = "AP";
        }
        // In the AP flow only steps 2 and 3 change the texts. For example, an AP failure at step 4
        // keeps the layout's texts and is still logged with type "AP".
        switch (this.step) {
            case 2:
                if (isBleType) {
                    getBinding().tvConfigureFailedLabel.setText(getResources().getString(R.string.ble_process_status_step2));
                    getBinding().tvConfigureFailedLabelSub.setText(getResources().getString(R.string.ble_process_fail_sub_step_2));
                    getBinding().tvErrorMsg.setText(R.string.config_failed_one);
                    getBinding().appCompatButton2.setText(getResources().getString(R.string.try_age));
                } else {
                    getBinding().tvConfigureFailedLabel.setText(getResources().getString(R.string.ap_process_fail_step_2));
                    getBinding().tvConfigureFailedLabelSub.setText(getResources().getString(R.string.ap_process_fail_sub_step_2));
                    getBinding().tvErrorMsg.setText(mContext.getResources().getString(R.string.config_failed_two));
                }
                break;
            case 3:
                if (isBleType) {
                    getBinding().tvConfigureFailedLabel.setText(getResources().getString(R.string.ble_process_status_step3));
                    getBinding().tvConfigureFailedLabelSub.setText(getResources().getString(R.string.ble_process_fail_sub_step_3));
                    getBinding().tvErrorMsg.setText(R.string.config_failed_two);
                    getBinding().appCompatButton2.setText(getResources().getString(R.string.try_age));
                } else {
                    getBinding().tvConfigureFailedLabel.setText(getResources().getString(R.string.ap_process_fail_step_3));
                    getBinding().tvConfigureFailedLabelSub.setText(getResources().getString(R.string.ap_process_fail_sub_step_3));
                    getBinding().tvErrorMsg.setText(mContext.getResources().getString(R.string.config_failed_three));
                }
                break;
            case 4:
                if (isBleType) {
                    getBinding().tvConfigureFailedLabel.setText(getResources().getString(R.string.ble_process_status_step4));
                    getBinding().tvConfigureFailedLabelSub.setText(getResources().getString(R.string.ble_process_fail_sub_step_3));
                    getBinding().tvErrorMsg.setText(R.string.config_failed_three);
                    getBinding().appCompatButton2.setText(getResources().getString(R.string.try_age));
                }
                break;
            default:
                break;
        }
        // Logs the error message as it reads after the switch, so it matches what the user
        // actually sees.
        logEventInfo(type, getBinding().tvErrorMsg.getText().toString());
    }

    /**
     * The event name defaults to the current label text. Only when type is exactly "BLE" and step
     * is 1 to 4 is it replaced by the numbered BLE event name; for example, step 3 gives the third
     * one. Any other type keeps the label text.
     */
    private void logEventInfo(String type, String errorMsg) {
        eventName = getBinding().tvConfigureFailedLabel.getText().toString();
        switch (step) {
            case 1:
                if (type.equals("BLE")) {
                    eventName = "BLE接続エラー1";
                }
                break;
            case 2:
                if (type.equals("BLE")) {
                    eventName = "BLE接続エラー2";
                }
                break;
            case 3:
                if (type.equals("BLE")) {
                    eventName = "BLE接続エラー3";
                }
                break;
            case 4:
                if (type.equals("BLE")) {
                    eventName = "BLE接続エラー4";
                }
                break;
        }

        // This reads deviceInfo.getId(), so the "ui_data" extra must have supplied a non-null
        // deviceInfo.
        DOFLogUtils.w("查看设备Id：配网返回的deviceId:"+ deviceId + ", 传值的id: " + deviceInfo.getId());

        // Example: errorCode -1 with deviceId "0" reports "none" and "none", while errorCode 5
        // reports "5". The model number is read from shared storage under "ModelNumber".
        DataReportUtils.getInstance().logEventPFScreenView(contentType, eventName
                , errorCode == -1 ? "none" : String.valueOf(errorCode)
                , ResourcesSpUtil.getInstance().getString("ModelNumber")
                , deviceId.equals("0") ? "none" : deviceId
                , protocolVersion);

        Bundle params = new Bundle();
        params.putString("className", "Appliance_Regist_ConnctionFailed_Page");
        // item_id embeds both the flow type and the displayed error message.
        params.putString("item_id", "main_device_regist_failure_[ " + type + " ][" + errorMsg + "] ");
        params.putString("item_name", "Device regist failed ");
        params.putString("content_type", "Settings");
        DataReportUtils.getInstance().logEvent("select_content", params);

    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
        // Stores every extra the screen needs; each read except step and deviceInfo supplies an
        // explicit default.
        deviceInfo = (DeviceTypeBean) extras.getSerializable("ui_data");
        step = bundle.getInt("configure_step");
        errorCode = bundle.getInt("errorCode", -1);
        protocolVersion = bundle.getString("protocolVersion", "none");
        deviceId = bundle.getString("config_device_id", "none");
        isRelink = bundle.getString("pageName", "")
                .equals("RelinkDeviceListPage");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_configure_failed;
    }

    /**
     * 再度試してみる
     */

    public void onRetry() {
        // Reports a control event with the eventName last set by logEventInfo, then routes by the
        // appliance type string and forwards the original bundle.
        DataReportUtils.getInstance().logEventPFControl(contentType, "もう一度やり直す"
                , eventName, ResourcesSpUtil.getInstance().getString("ModelNumber"));
        String type = deviceInfo.getApplianceType();
        if (isBleType) {
            // These four BLE types open ProcessRelieveStep1Activity with no extra flag. Every
            // other BLE type opens SettingBleActivity with FLAG_ACTIVITY_CLEAR_TOP, which brings
            // back an existing instance and closes the activities above it.
            if (type.equals("0xBF") || type.equals("0xEA") || type.equals("0xDB") || type.equals("0xDA")) {//bleプロセス解除
                readyGo(ProcessRelieveStep1Activity.class, bundle);
            } else {//普通ble
                readyGo(SettingBleActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } else {
            // AP types not listed here match no case, and the method returns without navigating.
            switch (type) {
                case "0xCA":
                case "0xAC":
                    readyGo(CheckWlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case "0xBF":
                case "0xEA":
                case "0xDB":
                case "0xDA":
                    readyGo(ProcessRelieveStep1Activity.class, bundle);
                    break;
            }
        }
    }



    /**
     * ホームへ戻る
     */
    public void backHome() {
        // The app manager's stack is cleared before the main screen starts, and this screen then
        // finishes itself.
        BaseAppManager.getInstance().clearToTop();
        readyGo(MainFragmentActivity.class);
        finish();
    }
}
