/*
 * Shows the screen for a finished pairing. The extras bundle stored by getBundleExtras decides
 * whether this is a reconnection (pageName equal to RelinkDeviceListPage) and whether Bluetooth
 * was used. Together these pick the toolbar title, the analytics event name and content type, the
 * button styling and where onComplete leads. initViewsAndEvents reads the bundle field, so it
 * relies on getBundleExtras having run first. initSteps marks all four steps of the progress bar
 * complete, and backHome returns to the main screen.
 */
package com.branoro.ai.toshiba.ui.activity.config.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityConfigSuccessBinding;
import com.branoro.ai.toshiba.ui.activity.account.userinfo.UserInfoActivity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListActivity;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

/**
 * 配网成功
 */
public class ConfigSuccessActivity extends BaseActivity<ProcessBasePresenter, ActivityConfigSuccessBinding> {

    // 事件名称
    private String eventName;
    // 内容类型
    private String contentType;
    // 再接续或者接续
    private boolean isRelink;
    /**
     * Holds the launch extras. initViewsAndEvents, addEventInfo and onComplete read it later, and
     * onComplete adds a flag to it before passing it on.
     */
    private Bundle bundle;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        DOFLogUtils.w("配网成功，是否是蓝牙：" + bundle.getBoolean("is_ble_type"));
        if (bundle.getBoolean("is_ble_type")) {
            lazyToolbarVM.get().setTitle(R.string.ble_connect_title);
        }
        // These defaults describe a first-time registration, and the relink branch below
        // overwrites both values. For example, a Bluetooth reconnection ends with the BLE
        // reconnection name and the DeviceReConnectSuccess content type.
        eventName = bundle.getBoolean("is_ble_type") ? "BLE接続成功" : "手動接続成功";
        contentType = "PF-DR_DeviceRegistSuccess";
        if (isRelink) {
            eventName = bundle.getBoolean("is_ble_type") ? "BLE再接続成功" : "手動再接続成功";
            contentType = "PF-DR_DeviceReConnectSuccess";
            // 再接续
            getBinding().appCompatButton2.setBackgroundResource(R.mipmap.btn_background_white_icon);
            getBinding().appCompatButton2.setTextColor(mContext.getResources().getColor(R.color.black));
            getBinding().appCompatButton2.setText(mContext.getString(R.string.try_relink_device));
            getBinding().btnHome.setBackgroundResource(R.mipmap.btn_background_white_icon);
            getBinding().btnHome.setTextColor(mContext.getResources().getColor(R.color.black));
            getBinding().btnHome.setVisibility(View.VISIBLE);
        }
        // Must run after the relink branch so the report carries the final event name and content
        // type.
        addEventInfo();
        initSteps();
    }

    private void addEventInfo() {
        // Missing keys are reported as "none" rather than null.
        String protocolVersion = bundle.getString("protocolVersion", "none");
        String configDeviceId = bundle.getString("config_device_id", "none");
        DataReportUtils.getInstance().logEventPFScreenView(contentType, eventName,
                ResourcesSpUtil.getInstance().getString("ModelNumber"), configDeviceId, protocolVersion);
    }

    /**
     * 初始化步骤条
     */
    private void initSteps() {
        TextView tvOne = (TextView) findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) findViewById(R.id.tv_two);
        TextView tvThree = (TextView) findViewById(R.id.tv_three);
        TextView tvFour = (TextView) findViewById(R.id.tv_four);
        ImageView imgLine1 = (ImageView) findViewById(R.id.img_line1);
        ImageView imgLine2 = (ImageView) findViewById(R.id.img_line2);
        ImageView imgLine3 = (ImageView) findViewById(R.id.img_line3);

        // This is the same test as isRelink; a reconnection relabels the captions of the first and
        // fourth steps.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tvOneInfo = (TextView) findViewById(R.id.tv_one_info);
            TextView tvFourInfo = (TextView) findViewById(R.id.tv_four_info);
            tvOneInfo.setText(getString(R.string.relink_step_one));
            tvFourInfo.setText(getString(R.string.home_appliances_relink_title));
        }

        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvTwo.setText("");
        tvThree.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvThree.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine2.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine3.setImageResource(R.mipmap.icon_line_step_selected);
        tvFour.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvFour.setText("");
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * A reconnection returns to the device list with FLAG_ACTIVITY_CLEAR_TOP and finishes this
     * screen. A new registration sets is_new_add to 1 in the bundle, opens the user info screen
     * with it and posts an EventCenter with code 108 on the default EventBus. In that case this
     * activity is not finished here.
     */
    public void onComplete() {
        if (isRelink) {
            readyGo(RelinkDeviceListActivity.class, null, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            finish();
            return;
        }
        bundle.putInt("is_new_add", 1);
        readyGo(UserInfoActivity.class, bundle);
        EventBus.getDefault().post(new EventCenter<>(108));
    }

    /**
     * 返回主页
     */
    public void backHome() {
        BaseAppManager.getInstance().clearToTop();
        readyGo(MainFragmentActivity.class);
        finish();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
        // A missing pageName defaults to an empty string, so only the exact value
        // RelinkDeviceListPage counts as a reconnection.
        isRelink = extras.getString("pageName", "").equals("RelinkDeviceListPage");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_config_success;
    }

}
