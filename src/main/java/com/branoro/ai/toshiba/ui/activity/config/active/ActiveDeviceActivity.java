/*
 * Screen for the last step of registering a device: it marks the first three step indicators done,
 * asks ActiveDevicePresenter to activate the device, and then reacts to the bindSuccess or
 * bindFailed callback. Each outcome updates the labels, image and step indicator, sends analytics
 * through DataReportUtils and records a mode in type. The next handler reads that mode to either
 * restart configuration for the device's type or open the user info screen with the received
 * extras plus the new appliance ID.
 */
package com.branoro.ai.toshiba.ui.activity.config.active;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.databinding.ActivityActiveDeviceBinding;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

public class ActiveDeviceActivity extends BaseActivity<ActiveDevicePresenter, ActivityActiveDeviceBinding>
        implements ActiveDeviceContract.View {

    /**
     * Device being registered, read from the extras; it must be non-null, because the log line,
     * both callbacks and next all dereference it.
     */
    private DeviceInfo deviceInfo;
    /**
     * Extras this screen was started with, kept so getCategory can read from them and next can
     * forward them.
     */
    private Bundle bundle;
    /**
     * Set by the presenter from the activation result before bindSuccess runs; used in the success
     * report and forwarded by next.
     */
    private String applianceId;
    private String applianceName;
    /**
     * Button mode: 0 until a callback arrives, 1 after bindFailed, 2 after bindSuccess; next does
     * nothing while it is 0.
     */
    private int type;
    /**
     * Kept as a field because bindSuccess later marks this fourth step complete.
     */
    private TextView tvFour;

    /**
     * Binds the screen, sets up the toolbar and step indicators, then starts activation; the
     * extras must already be read, since activeDevices pulls deviceInfo through getDeviceInfo.
     */
    @Override
    protected void initViewsAndEvents() {

        getBinding().setAct(this);

        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());

        initSteps();

        mPresenter.activeDevices();
    }

    private void initSteps() {
        TextView tvOne = findViewById(R.id.tv_one);
        TextView tvTwo = findViewById(R.id.tv_two);
        TextView tvThree = findViewById(R.id.tv_three);
        tvFour = findViewById(R.id.tv_four);

        ImageView imgLine1 = findViewById(R.id.img_line1);
        ImageView imgLine2 = findViewById(R.id.img_line2);
        ImageView imgLine3 = findViewById(R.id.img_line3);
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvTwo.setText("");
        tvThree.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvThree.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine2.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine3.setImageResource(R.mipmap.icon_line_step_selected);
        // The fourth step keeps its text and gets a plain circle until bindSuccess marks it
        // complete.
        tvFour.setBackgroundResource(R.drawable.circle_ffe2);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_active_device;
    }

    @Override
    protected void initInjector() {
        this.getActivityComponent().inject(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        this.bundle = extras;
        deviceInfo = (DeviceInfo) bundle.getSerializable("ui_device_extras");
        applianceName = bundle.getString("applianceName");
        DOFLogUtils.i("device_info_model", "wps_config_info", "====applianceName=" + applianceName + "==== deviceInfo.name=" + deviceInfo.getDeviceName());
    }


    /**
     * Shows the failure texts and image, shows the button as a retry and sets type to 1, then logs
     * two analytics events. An errorCode of -1, an empty device ID or one equal to "0", and an
     * empty protocol version are each reported as "none".
     */
    @Override
    public void bindFailed(int errorCode, String errorMessage) {

        getBinding().tvStepLabel.setText(mContext.getString(R.string.wps_process_fail_step_2));
        getBinding().tvStepInfo.setText(mContext.getString(R.string.wps_process_fail_step_remind_2));

        Glide.with(mContext)
                .load(R.mipmap.icon_ng)
                .into(getBinding().imgLoading);

        getBinding().btnAction.setVisibility(View.VISIBLE);
        getBinding().btnAction.setText(mContext.getString(R.string.try_age));
        type = 1;
        DataReportUtils.getInstance().logEventPFScreenView(
                "PF-DR_DeviceRegistFail",
                getBinding().tvStepLabel.getText().toString(),
                errorCode == -1 ? "none" : String.valueOf(errorCode),
                ResourcesSpUtil.getInstance().getString("ModelNumber"),
                TextUtils.isEmpty(deviceInfo.getDeviceID())||deviceInfo.getDeviceID().equals("0")?
                        "none":deviceInfo.getDeviceID(),
                TextUtils.isEmpty(deviceInfo.getProtocolVersion())?"none":deviceInfo.getProtocolVersion());

        Bundle bund = new Bundle();
        bund.putString("className", "Appliance_Regist_ConnctionFailed_Page");
        // The item ID embeds the failure hint just set on tvStepInfo.
        bund.putString("item_id", "main_device_regist_failure_android_[ WPS ]["+getBinding().tvStepInfo.getText()+"] ");
        bund.putString("item_name", "Device regist failed ");
        bund.putString("content_type", "Settings");
        DataReportUtils.getInstance().logEvent("select_content", bund);

    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public String getCategory() {
        return bundle.getString("category_id");
    }

    @Override
    public void setApplianceId(String applianceId) {
        this.applianceId = applianceId;
    }

    @Override
    public String getApplianceName() {
        return this.applianceName;
    }

    @Override
    public void updateProgress(float progress, int during) {

    }

    /**
     * Runs after the presenter has stored the appliance ID. It reports success with applianceId,
     * or "none" if it is empty, marks the fourth step complete, shows the success label and finish
     * image, and sets type to 2 so next opens the user info screen.
     */
    @Override
    public void bindSuccess() {

        DOFLogUtils.w(" device info: "+deviceInfo.toString());
        DOFLogUtils.w("简单配网成功信息   applianceId："+applianceId+" or "+deviceInfo.getDeviceID()+", model: "+ResourcesSpUtil.getInstance().getString("ModelNumber")+" or "+deviceInfo.getModelName());

        DataReportUtils.getInstance().logEventPFScreenView("PF-DR_DeviceRegistSuccess","簡単接続成功",ResourcesSpUtil.getInstance().getString("ModelNumber"),
                TextUtils.isEmpty(applianceId)?"none":applianceId,
                TextUtils.isEmpty(deviceInfo.getProtocolVersion())?"none":deviceInfo.getProtocolVersion());
        tvFour.setText("");
        tvFour.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        getBinding().tvStepLabel.setText(mContext.getString(R.string.config_success));
        getBinding().tvStepInfo.setText("");
        Glide.with(mContext)
                .load(R.mipmap.icon_circle_finished)
                .into(getBinding().imgLoading);
        getBinding().btnAction.setVisibility(View.VISIBLE);
        type = 2;
    }

    /**
     * Case 1 logs the retry tap and restarts configuration; case 2 forwards the extras to the user
     * info screen.
     */
    public void next() {

        switch (type){

            case 1://配网失败，重新配网
                DataReportUtils.getInstance().logEventPFControl("PF-DR_DeviceRegistFail","もう一度やり直す",getBinding().tvStepLabel.getText().toString(),ResourcesSpUtil.getInstance().getString("ModelNumber"));
                // 按设备类型回到对应的配网入口
                switch (deviceInfo.getDeviceType()) {
                    // Types 0xBF, 0xDA, 0xDB and 0xEA return to ProcessRelieveStep1Activity, while
                    // 0xAC and 0xCA go to CheckWlanActivity with CLEAR_TOP, which closes any
                    // activities above an existing instance of it; any other type leaves the user
                    // here.
                    case "0xBF":
                    case "0xDA":
                    case "0xDB":
                    case "0xEA":
                        readyGo(ProcessRelieveStep1Activity.class,bundle);
                        break;
                    case "0xAC":
                    case "0xCA":
                        readyGo(CheckWlanActivity.class,bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;

                }
                break;

            case 2://完成页面跳转


                // Adds the new appliance ID under both applianceId and config_device_id to the
                // received extras, plus SN, type, name and is_new_add set to 1. It then opens
                // UserInfoActivity with them and posts an EventCenter with code 108 on the default
                // EventBus.
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                bundle.putString("applianceId", applianceId);
                bundle.putString("config_device_id", applianceId);
                bundle.putString("applianceSN", deviceInfo.getDeviceSN());
                bundle.putString("applianceType", deviceInfo.getDeviceType());
                bundle.putString("applianceName",applianceName);
                bundle.putInt("is_new_add",1);
                intent.putExtras(bundle);
                startActivity(intent);
                EventBus.getDefault().post(new EventCenter<>(108));
                break;

        }


    }
}
