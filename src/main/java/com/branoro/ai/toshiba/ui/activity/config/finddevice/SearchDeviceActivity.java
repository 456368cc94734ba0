/*
 * Drives the last step of device registration in one of two modes, chosen from the launch extras.
 * A relink opened from the relink device list polls the presenter every five seconds to check the
 * stored device id is online, and gives up after two minutes. Any other launch asks the presenter
 * to search for devices of the chosen type and lists the results. Presenter callbacks update the
 * layout and set type, which next() later reads to pick the following screen, passing along the
 * launch bundle enriched with the chosen device.
 */
package com.branoro.ai.toshiba.ui.activity.config.finddevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivitySearchDeviceBinding;
import com.branoro.ai.toshiba.ui.activity.config.active.ActiveDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.activity.relink.RelinkDeviceListActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.SearchDeviceAdapter;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import java.util.List;

/**
 * 扫描设备
 */
public class SearchDeviceActivity extends BaseActivity<SearchDevicePresenter, ActivitySearchDeviceBinding> implements FindDeviceContract.View {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_device;
    }
    /**
     * Bound to the main looper, so the polling runnable, and the view updates it triggers on
     * timeout, run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final long POLLING_INTERVAL = 5 * 1000; // 轮询间隔，单位毫秒
    /**
     * Set when relink polling begins; the runnable measures the two-minute timeout from this
     * value.
     */
    private long startTime; // 记录开始时间
    /**
     * Kept as a field, unlike the other step views, because relinkRoutingSuccess later marks this
     * fourth step complete.
     */
    private TextView tvFour;
    /**
     * Each run asks the presenter about the device first, then checks elapsed time. Started at
     * time zero, it runs at about 0, 5, 10 … 120 s. At 120 s the difference is not above 120000
     * ms, so the run near 125 s is the one that stops polling and reports failure, after one last
     * online check.
     */
    private Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {
            // 抛出checkDeviceOnline事件
            mPresenter.checkDeviceOnline(bundle.getString("deviceId"));
            // 检查是否超过两分钟
            if (System.currentTimeMillis() - startTime > 60000 * 2) {
                DOFLogUtils.e("config_device_model", "wps_config_info", "简单配网两分钟超时，重连失败");
                stopPolling();
                relinkRoutingFail();
            } else {
                // 继续轮询
                handler.postDelayed(this, POLLING_INTERVAL);
            }
        }
    };

    public void startPolling() {
        // Posts without delay, so the first online check runs on the next main-loop pass and later
        // ones follow every POLLING_INTERVAL.
        handler.post(pollingRunnable);
    }

    public void stopPolling() {
        // Removing callbacks that are not queued has no effect, so this can run from success,
        // timeout and onDestroy alike.
        if (handler != null && pollingRunnable != null) {
            handler.removeCallbacks(pollingRunnable);
        }
    }

    private SearchDeviceAdapter searchDeviceAdapter;
    private DeviceTypeBean deviceTypeBean;
    private Bundle bundle;
    /**
     * Starts at 0, which matches no case in next(), so the action button does nothing until a
     * callback sets a value.
     */
    private int type;// 1：扫描未找到    2扫描到设备    3:重连失败 4:重连成功

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        initSteps();
        // The empty default keeps equals() from running on null when no pageName was passed; only
        // this exact value enters relink mode.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            //简单再连接
            hideNotingFound();
            DOFLogUtils.w("test===>Category: " + deviceTypeBean.getCategory() + ", deviceType: " + deviceTypeBean.getType() + ", deviceId: " + bundle.getString("deviceId"));
            getBinding().tvStepInfo.setText(String.format(mContext.getString(R.string.simple_search_step1_relink_label), deviceTypeBean.getCategory()));
            TextView tvOne = findViewById(R.id.tv_one_info);
            TextView tvTwo = findViewById(R.id.tv_four_info);
            tvOne.setText(getString(R.string.relink_step_one));
            tvTwo.setText(getString(R.string.home_appliances_relink_title));
            startTime = System.currentTimeMillis();
            startPolling();
        } else {
            //普通配网
            getBinding().rvDevice.setLayoutManager(new LinearLayoutManager(mContext));
            searchDeviceAdapter = new SearchDeviceAdapter(mContext);
            getBinding().rvDevice.setAdapter(searchDeviceAdapter);
            searchDeviceAdapter.addOnItemClickListener(onDeviceItemClick);
            // With no presenter or no device type in the extras, no search is started and the
            // screen stays in its initial state.
            if (mPresenter != null && deviceTypeBean != null) {
                mPresenter.startFindDevice(deviceTypeBean.getType());
            }
        }
    }

    /**
     * Marks the first three progress circles complete and their connecting lines selected, clears
     * their numbers, and highlights the fourth as the current step.
     */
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
        tvFour.setBackgroundResource(R.drawable.circle_ffe2);
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // initViewsAndEvents, the polling runnable and next() all read these two fields, so they
        // need to be set before any of those run.
        bundle = extras;
        deviceTypeBean = (DeviceTypeBean) extras.getSerializable("ui_data");
    }

    @Override
    public void initUI(List<DeviceInfo> devices) {
        if (devices.size() > 0) {
            type = 2;
            getBinding().tvStepLabel.setText(mContext.getString(R.string.wps_process_success_step_remind_1));
            getBinding().llShowDevice.setVisibility(View.VISIBLE);
            getBinding().llSearchDevice.setVisibility(View.GONE);
            getBinding().btnAction.setVisibility(View.VISIBLE);
            searchDeviceAdapter.setData(devices);
            // Pre-selects the first device in the bundle so next() can proceed even if the user
            // never taps a row; a tap replaces it.
            bundle.putString("category_id", deviceTypeBean.getId());
            bundle.putSerializable("ui_device_extras", devices.get(0));
        }
    }

    @Override
    public void showNotingFound() {
        // Logs the screen view with the label text as it stands before being replaced below, so
        // the order of these two steps matters.
        DataReportUtils.getInstance().logEventPFScreenView("PF-DR_DeviceRegistFail", getBinding().tvStepLabel.getText().toString(), "696969", ResourcesSpUtil.getInstance().getString("ModelNumber"), "none", "none");
        getBinding().tvStepLabel.setText(mContext.getString(R.string.wps_process_fail_step_1));
        getBinding().llSearchDevice.setVisibility(View.VISIBLE);
        getBinding().tvStepInfo.setText(mContext.getString(R.string.wps_process_fail_step_remind_1));
        getBinding().llShowDevice.setVisibility(View.GONE);
        getBinding().btnAction.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.mipmap.icon_ng).into(getBinding().imgLoading);
        getBinding().btnAction.setText(mContext.getString(R.string.try_age));
        type = 1;
        // appTrace ：Appliance_Regist_ConnctionFailed_Page
        Bundle param = new Bundle();
        param.putString("className",
                "Appliance_Regist_ConnctionFailed_Page");
        // The item id embeds the failure hint just written to tvStepInfo, so it must be built
        // after that setText.
        param.putString("item_id",
                "main_device_regist_failure_android_[ WPS ][" +
                        getBinding().tvStepInfo.getText() +
                        "] ");
        param.putString("item_name",
                "Device regist failed ");
        param.putString("content_type",
                "Settings");
        DataReportUtils.getInstance().logEvent(
                "select_content",
                param);
    }

    @Override
    public void hideNotingFound() {
        getBinding().tvStepLabel.setText(mContext.getString(R.string.simple_search_step1_sub));
        getBinding().llShowDevice.setVisibility(View.GONE);
        getBinding().llSearchDevice.setVisibility(View.VISIBLE);
        getBinding().tvStepInfo.setText(String.format(mContext.getString(R.string.simple_search_step1_label), deviceTypeBean.getCategory()));
        getBinding().btnAction.setVisibility(View.GONE);
    }

    @Override
    public void relinkRoutingSuccess() {
        // Stops polling first so that no further online check, and no timeout failure, can follow
        // a success.
        stopPolling();
        DataReportUtils.getInstance().logEventPFScreenView(
                "PF-DR_DeviceReConnectSuccess",
                "簡単再接続成功",
                ResourcesSpUtil.getInstance().getString("ModelNumber"),
                bundle.getString("deviceId", "none"),
                bundle.getString("protocolVersion", "none"));
        type = 4;
        tvFour.setText("");
        tvFour.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        getBinding().tvStepLabel.setText(mContext.getString(R.string.config_success));
        getBinding().tvStepInfo.setText("");
        Glide.with(mContext).load(R.mipmap.icon_circle_finished).into(getBinding().imgLoading);
        getBinding().btnAction.setVisibility(View.VISIBLE);
        getBinding().btnHome.setVisibility(View.VISIBLE);
        getBinding().btnAction.setText(mContext.getString(R.string.try_relink_device));
        getBinding().btnAction.setBackgroundResource(R.mipmap.btn_background_white_icon);
        getBinding().btnAction.setTextColor(mContext.getResources().getColor(R.color.black));
        getBinding().btnHome.setBackgroundResource(R.mipmap.btn_background_white_icon);
        getBinding().btnHome.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    @Override
    public void relinkRoutingFail() {
        // The label text logged here is whatever was showing before the failure text replaces it a
        // few lines down.
        DataReportUtils.getInstance().logEventPFScreenView(
                "PF-DR_DeviceReConnectFail",
                getBinding().tvStepLabel.getText().toString(),
                "none",
                ResourcesSpUtil.getInstance().getString("ModelNumber"),
                bundle.getString("deviceId", "none"),
                bundle.getString("protocolVersion", "none"));
        // Polling is not stopped here; on the timeout path the runnable has already called
        // stopPolling before this.
        type = 3;
        getBinding().tvStepLabel.setText(mContext.getString(R.string.wps_process_fail_step_1));
        getBinding().llSearchDevice.setVisibility(View.VISIBLE);
        getBinding().tvStepInfo.setText(mContext.getString(R.string.wps_process_fail_step_remind_1));
        getBinding().llShowDevice.setVisibility(View.GONE);
        getBinding().btnAction.setVisibility(View.VISIBLE);
        getBinding().btnHome.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(R.mipmap.icon_ng).into(getBinding().imgLoading);
        getBinding().btnAction.setText(mContext.getString(R.string.try_age));
        getBinding().btnHome.setBackgroundResource(R.mipmap.btn_background_white_icon);
        getBinding().btnHome.setTextColor(mContext.getResources().getColor(R.color.black));
    }

    /**
     * Overwrites the device pre-selected by initUI with the tapped one; a null item is ignored and
     * leaves the bundle unchanged.
     */
    private BaseRecyclerViewAdapter.OnItemClickListener onDeviceItemClick = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onClick(View v, int position, Object item) {
            DeviceInfo deviceInfo = (DeviceInfo) item;
            if (deviceInfo != null) {
                bundle.putString("category_id", deviceTypeBean.getId());
                bundle.putSerializable("ui_device_extras", deviceInfo);
                searchDeviceAdapter.defaultCheck(position);
            }
        }
    };

    public void next() {
        switch (type) {
            case 1:// 1：扫描未找到
                DataReportUtils.getInstance().logEventPFControl("PF-DR_DeviceRegistFail",
                        "もう一度やり直す", getBinding().tvStepLabel.getText().toString(),
                        ResourcesSpUtil.getInstance().getString("ModelNumber"));
                // Routes by the appliance type string; a value not listed falls through with no
                // navigation, though the event above is still logged.
                switch (deviceTypeBean.getApplianceType()) {
                    case "0xAC":
                        readyGo(CheckWlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                    case "0xBF":
                    case "0xDA":
                    case "0xDB":
                    case "0xEA":
                        readyGo(ProcessRelieveStep1Activity.class, bundle);
                        break;
                    case "0xCA":
                        readyGo(CheckWlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        break;
                }
                break;
            case 2:// 2扫描到设备
                // Closes this screen after opening activation, passing the bundle with category_id
                // and ui_device_extras set by initUI or a tap.
                readyGoThenKill(ActiveDeviceActivity.class, bundle);
                break;
            case 3:// 3:重连失败
                DataReportUtils.getInstance().logEventPFControl("PF-DR_DeviceReConnectFail",
                        "もう一度やり直す", getBinding().tvStepLabel.getText().toString(),
                        ResourcesSpUtil.getInstance().getString("ModelNumber"));
                // FLAG_ACTIVITY_CLEAR_TOP lets Android reuse a CheckWlanActivity already in the
                // task and drop the activities above it; finishing here removes this screen too.
                readyGo(CheckWlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                break;
            case 4:// 4:重连成功
                readyGo(RelinkDeviceListActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                break;
        }
    }

    public void backHome() {
        BaseAppManager.getInstance().clearToTop();
        readyGo(MainFragmentActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued poll so the runnable cannot call the presenter or touch views after
        // the activity is destroyed.
        stopPolling();
    }
}
