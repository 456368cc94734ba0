/*
 * Runs the progress screen for joining a device to the network, in a default AP mode or a
 * Bluetooth mode chosen by the "is_ble_type" extra. In Bluetooth mode it first asks the presenter
 * to scan, then starts configuration with the scan result; in AP mode it starts configuration
 * straight away. The presenter reports progress as step text, which is mapped to a step number
 * that drives the step indicators. Each report re-arms a one-minute watchdog. Reaching the final
 * step opens the success screen, and errors or the watchdog open the failure screen, both carrying
 * the shared extras bundle enriched with results.
 */
package com.branoro.ai.toshiba.ui.activity.config.configure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.BindBroadcastDevice;
import com.branoro.ai.toshiba.databinding.ActivityApConfigureDeviceBinding;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigSuccessActivity;
import com.branoro.ai.toshiba.ui.activity.config.result.ConfigureFailedActivity;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.iot.msmart.MSBLEDeviceManager;
import com.branoro.iot.msmart.model.MSBleScanInfo;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

public class ApConfigureDeviceActivity extends BaseActivity<ConfigureDevicePresenter2, ActivityApConfigureDeviceBinding>
        implements ConfigureDeviceContract.View {

    /**
     * Current configuration step; it starts at 1 and is copied into the bundle as "configure_step"
     * so the failure screen knows where things stopped.
     */
    private int step = 1;
    /**
     * When true, onResume re-arms the watchdog and resumes the presenter once, then clears the
     * flag.
     */
    private boolean isResume = false;
    private boolean isBleType = false;
    /**
     * Intent extras, kept as one mutable bundle that gathers results and is forwarded to whichever
     * result screen opens next.
     */
    private Bundle bundle;
    /**
     * Uses the looper of the thread that constructs the activity, so the watchdog runs there.
     */
    private Handler handler = new Handler();
    // Fails the configuration if no progress arrives within one minute
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            DOFLogUtils.i("config_device_model", "ap_config_info", "winner handler 一分钟延时 配网失败");
            handler.removeCallbacks(runnable);
            // The step reached before the timeout is recorded so the failure screen can show which
            // stage stalled.
            bundle.putInt("configure_step", step);
            bundle.putInt("errorCode", 696969);
            readyGo(ConfigureFailedActivity.class, bundle);
            finish();
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ap_configure_device;
    }

    @Override
    protected void initViewsAndEvents() {
        // Reads the bundle below, so it depends on getBundleExtras having stored the extras before
        // this runs.
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        isBleType = bundle.getBoolean("is_ble_type");
        initSteps();
        // Bluetooth mode adds a fourth row in front of the AP rows, making Bluetooth connection
        // step one (highlighted) and renumbering the AP rows two to four in grey.
        if (isBleType) {
            lazyToolbarVM.get().setTitle(R.string.ble_connect_title);
            // Drops the first two characters of the AP step-1 status text before showing it, as is
            // done for every Bluetooth-mode status label.
            getBinding().tvConfigureStatusLabel.setText(getResources().getString(R.string.ap_process_status_step_1).substring(2));
            getBinding().llBleTxt.setVisibility(View.VISIBLE);
            getBinding().tvLabelBleOne.setText(R.string.one);
            getBinding().tvLabelBleOne.setBackgroundResource(R.drawable.circle_cc00);
            getBinding().tvInfoBleOne.setTextColor(getResources().getColor(R.color.black));
            getBinding().tvInfoBleOne.setText(getResources().getString(R.string.ble_process_status_step_info_1));
            getBinding().vBle.setVisibility(View.VISIBLE);
            getBinding().tvLabelOne.setText(R.string.two);
            getBinding().tvLabelOne.setBackgroundResource(R.drawable.circle_9797);
            getBinding().tvInfoOne.setTextColor(getResources().getColor(R.color.text_7D7D));
            getBinding().tvInfoOne.setText(getResources().getString(R.string.ble_process_status_step_info_2));
            getBinding().tvLabelTwo.setText(R.string.three);
            getBinding().tvLabelTwo.setBackgroundResource(R.drawable.circle_9797);
            getBinding().tvInfoTwo.setTextColor(getResources().getColor(R.color.text_7D7D));
            getBinding().tvInfoTwo.setText(getResources().getString(R.string.ble_process_status_step_info_3));
            getBinding().tvLabelThree.setText(R.string.four);
            getBinding().tvLabelThree.setBackgroundResource(R.drawable.circle_9797);
            getBinding().tvInfoThree.setTextColor(getResources().getColor(R.color.text_7D7D));
            getBinding().tvInfoThree.setText(getResources().getString(R.string.ble_process_status_step_info_4));
            // Configuration does not start here in Bluetooth mode; scanBleSuccess starts it once a
            // device is found.
            mPresenter.scanBlueTooth();
        } else {
            mPresenter.init(mContext, bundle);
        }

    }

    /**
     * Fills the top step bar with the first three steps complete and the fourth current, since
     * this screen is the last stage of the flow.
     */
    private void initSteps() {
        TextView tv_one = findViewById(R.id.tv_one);
        TextView tv_two = findViewById(R.id.tv_two);
        TextView tv_three = findViewById(R.id.tv_three);
        TextView tv_four = findViewById(R.id.tv_four);
        ImageView img_line1 = findViewById(R.id.img_line1);
        ImageView img_line2 = findViewById(R.id.img_line2);
        ImageView img_line3 = findViewById(R.id.img_line3);
        // The empty default keeps a missing "pageName" from throwing; only the relink page swaps
        // the first and fourth step labels.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tv_one_info = findViewById(R.id.tv_one_info);
            TextView tv_four_info = findViewById(R.id.tv_four_info);
            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }
        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");
        tv_two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_two.setText("");
        tv_three.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_three.setText("");
        img_line1.setImageResource(R.mipmap.icon_line_step_selected);
        img_line2.setImageResource(R.mipmap.icon_line_step_selected);
        img_line3.setImageResource(R.mipmap.icon_line_step_selected);
        tv_four.setBackgroundResource(R.drawable.circle_ffe2);
    }

    /**
     * Stops the presenter's configuration before closing so it does not keep working for a
     * finished screen.
     */
    private void onBack() {
        mPresenter.stopConfigure();
        DOFLogUtils.i("config_device_model", "ap_config_info", "finish");
        finish();
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DOFLogUtils.i("config_device_model", "ap_config_info", "requestCode = " + requestCode + " resultCode = " + resultCode);
        // REQUEST_CODE_CONNECT_FAMILY_AP always goes to the presenter whatever the result. Other
        // requests are handled only when the result is RESULT_OK, and any other result backs out.
        if (requestCode == ConfigureDevicePresenter2.REQUEST_CODE_CONNECT_FAMILY_AP) {
            mPresenter.handleActivityResult(requestCode, resultCode, data, this);
        } else if (resultCode == RESULT_OK) {
            DOFLogUtils.i("config_device_model", "ap_config_info", "requestCode = " + requestCode + " resultCode = " + resultCode);
            mPresenter.handleActivityResult(requestCode, resultCode, data, this);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void goToBindFailed(int errorCode, String errorMsg, boolean isMSG) {
        DOFLogUtils.i("config_device_model", "ap_config_info", "winner goToBindFailed 配网失败==>errorCode: " + errorCode + ", errorMsg: " + errorMsg + ", isMSG: " + isMSG);
        bundle.putInt("errorCode", errorCode);
        bundle.putString("errorMsg", errorMsg);
        bundle.putInt("configure_step", step);
        bundle.putBoolean("is_ble_type", isBleType);
        readyGo(ConfigureFailedActivity.class, bundle);
        DOFLogUtils.i("config_device_model", "ap_config_info", "goToBindFailed finish");
        finish();
    }

    @Override
    public void updateProgress(float progress, int writeLen, String stepInfo) {
        if (isBleType) {
            if (stepInfo.equals(getResources().getString(R.string.ble_process_status_step_info_2))) {
                step = 2;
            } else if (stepInfo.equals(getResources().getString(R.string.ble_process_status_step_info_3))) {
                step = 3;
            } else if (stepInfo.equals(getResources().getString(R.string.ble_process_status_step_info_4))) {
                step = 4;
            }
        } else {
            if (stepInfo.equals(getResources().getString(R.string.ap_process_status_step_info_1))) {
                step = 1;
            } else if (stepInfo.equals(getResources().getString(R.string.ap_process_status_step_info_2))) {
                step = 2;
            } else if (stepInfo.equals(getResources().getString(R.string.ap_process_status_step_info_3))) {
                step = 3;
            }
        }

        updateInfoShow();
    }

    /**
     * Re-arms the watchdog on every update, then redraws the indicators for the step. Step 1, and
     * any other value, only re-arms the timer. AP step 3 and Bluetooth step 4 are final and go on
     * to the success screen.
     */
    private void updateInfoShow() {
        timing();
        switch (step) {
            case 2:
                // In Bluetooth mode, step 2 means the Bluetooth row is done, so that row turns
                // complete and the first AP row becomes current.
                if (isBleType) {
                    getBinding().tvConfigureStatusLabel.setText(getResources().getString(R.string.ap_process_status_step_2).substring(2));
                    getBinding().tvLabelBleOne.setText("");
                    getBinding().tvLabelBleOne.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                    getBinding().tvInfoBleOne.setTextColor(getResources().getColor(R.color.text_7D7D));
                    getBinding().tvLabelOne.setBackgroundResource(R.drawable.circle_cc00);
                    getBinding().tvInfoOne.setTextColor(getResources().getColor(R.color.black));
                } else {
                    getBinding().tvConfigureStatusLabel.setText(getResources().getString(R.string.ap_process_status_step_2));
                    getBinding().tvLabelOne.setText("");
                    getBinding().tvLabelOne.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                    getBinding().tvInfoOne.setTextColor(getResources().getColor(R.color.text_7D7D));
                    getBinding().tvLabelTwo.setBackgroundResource(R.drawable.circle_cc00);
                    getBinding().tvInfoTwo.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case 3:
                // Bluetooth step 3 marks the Bluetooth row and the first AP row complete and
                // highlights the second AP row; unlike AP mode, it does not finish yet.
                if (isBleType) {
                    getBinding().tvConfigureStatusLabel.setText(getResources().getString(R.string.ap_process_status_step_3).substring(2));
                    getBinding().tvLabelBleOne.setText("");
                    getBinding().tvLabelBleOne.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                    getBinding().tvInfoBleOne.setTextColor(getResources().getColor(R.color.text_7D7D));
                    getBinding().tvLabelOne.setText("");
                    getBinding().tvLabelOne.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                    getBinding().tvInfoOne.setTextColor(getResources().getColor(R.color.text_7D7D));
                    getBinding().tvLabelTwo.setBackgroundResource(R.drawable.circle_cc00);
                    getBinding().tvInfoTwo.setTextColor(getResources().getColor(R.color.black));
                } else {
                    getBinding().tvConfigureStatusLabel.setText(getResources().getString(R.string.ap_process_status_step_3));
                    getBinding().tvLabelOne.setText("");
                    getBinding().tvLabelOne.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                    getBinding().tvInfoOne.setTextColor(getResources().getColor(R.color.text_7D7D));
                    getBinding().tvLabelTwo.setText("");
                    getBinding().tvLabelTwo.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                    getBinding().tvInfoTwo.setTextColor(getResources().getColor(R.color.text_7D7D));
                    getBinding().tvLabelThree.setBackgroundResource(R.drawable.circle_cc00);
                    getBinding().tvInfoThree.setTextColor(getResources().getColor(R.color.black));
                    goToBindSuccess();
                }
                break;
            case 4:
                getBinding().tvConfigureStatusLabel.setText(getResources().getString(R.string.ble_process_status_step));
                getBinding().tvLabelBleOne.setText("");
                getBinding().tvLabelBleOne.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                getBinding().tvInfoBleOne.setTextColor(getResources().getColor(R.color.text_7D7D));
                getBinding().tvLabelOne.setText("");
                getBinding().tvLabelOne.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                getBinding().tvInfoOne.setTextColor(getResources().getColor(R.color.text_7D7D));
                getBinding().tvLabelTwo.setText("");
                getBinding().tvLabelTwo.setBackgroundResource(R.mipmap.icon_red_circle_complete);
                getBinding().tvInfoTwo.setTextColor(getResources().getColor(R.color.text_7D7D));
                getBinding().tvLabelThree.setBackgroundResource(R.drawable.circle_cc00);
                getBinding().tvInfoThree.setTextColor(getResources().getColor(R.color.black));
                goToBindSuccess();
            default:
                break;
        }
    }

    /**
     * Removes any pending watchdog before posting, so at most one timeout is pending and each
     * update pushes the deadline another 60000 ms, one minute.
     */
    private void timing() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 60000);
    }

    /**
     * Opens the success screen only when the presenter has a device. If it returns null, the
     * screen stays open and the pending watchdog later opens the failure screen.
     */
    private void goToBindSuccess() {
        BindBroadcastDevice device = null;
        if (mPresenter != null) {
            device = mPresenter.getDevice();
        }
        if (device != null) {
            EventBus.getDefault().post(new EventCenter<Integer>(110));
            // The device id is stored under both keys the later screens read, overwriting any
            // earlier "config_device_id" from setDeviceId.
            bundle.putString("applianceId", device.deviceID);
            bundle.putString("config_device_id", device.deviceID);
            bundle.putString("applianceSN", device.SN);
            bundle.putString("applianceType", device.deviceType);
            bundle.putString("category_id", getCategoryId());
            bundle.putBoolean("is_ble_type", isBleType);
            readyGo(ConfigSuccessActivity.class, bundle);
            finish();
        }
    }

    private String getCategoryId() {
        return bundle.getString("category_id");
    }

    @Override
    public void scanBleSuccess(MSBleScanInfo info) {
        DOFLogUtils.i("config_device_model", "ble_config_info", "ble 蓝牙扫描成功");
        if (Util.isFastClick()) {
            bundle.putParcelable("ble_scan_info", info);
            mPresenter.init(mContext, bundle);
        }
    }

    @Override
    public void scanBleOnError(int errorCode) {
        DOFLogUtils.i("config_device_model", "ble_config_info", "ble 蓝牙扫描失败");
        if (Util.isFastClick()) {
            DOFLogUtils.w("config_device_model", "ble_config_info", "ble 蓝牙扫描失败 开始跳转");
            // Scanning is the first Bluetooth step, so the failure is always reported as step 1.
            bundle.putInt("configure_step", 1);
            bundle.putBoolean("is_ble_type", isBleType);
            bundle.putInt("errorCode", errorCode);
            readyGo(ConfigureFailedActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void setProtocolVersion(String version) {
        String version2 = version;
        if (version2 == null || version2.isEmpty()) {
            version2 = "none";
        }
        bundle.putString("protocolVersion", version2);
    }

    @Override
    public void setDeviceId(String deviceId) {
        String deviceId2 = deviceId;
        // "0" is treated like a missing id too, so "0", "" and null are all stored as "none".
        if (deviceId2 == null || deviceId2.isEmpty() || deviceId2.equals("0")) {
            deviceId2 = "none";
        }
        bundle.putString("config_device_id", deviceId2);
    }

    @Override
    public void relinkSuccess() {
        DOFLogUtils.w("切换路由成功");
        bundle.putBoolean("is_ble_type", isBleType);
        readyGo(ConfigSuccessActivity.class, bundle);
        finish();
    }

    @Override
    public void relinkOnError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isResume) {
            // Posts without first removing callbacks, so this relies on no watchdog still being
            // pending when the flag is set.
            handler.postDelayed(runnable, 60000);
            isResume = false;
            mPresenter.resumeConfigureDevice();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any Bluetooth scan and cancels the watchdog, so no failure screen opens after this
        // activity is gone.
        super.onDestroy();
        MSBLEDeviceManager.getInstance().stopScan();
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        // The base behaviour runs first, and then onBack stops the presenter.
        super.onBackPressed();
        onBack();
    }
}
