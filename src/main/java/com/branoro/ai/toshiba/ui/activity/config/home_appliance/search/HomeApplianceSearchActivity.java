/*
 * Lets the user pick one of their appliances and continue to sharing it. The presenter loads the
 * device list and calls initUI, which fills the adapter, records the selected row's id, share type
 * and creation time, and switches the label, info block and Next button between the has-devices
 * and no-devices looks. Row taps update the same three fields, and pull-to-refresh and some bus
 * events reload the list. onNext fetches the appliance's shared users and opens
 * ShareDevicesActivity with them.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.SharedUser;
import com.branoro.ai.toshiba.bean.UserDeviceBean;
import com.branoro.ai.toshiba.databinding.ActivityHomeApplianceSearchBinding;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDevicesActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.HomeApplianceSearchAdapter;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import java.io.Serializable;
import java.util.List;

import rx.functions.Action1;

public class HomeApplianceSearchActivity extends BaseActivity<HomeApplianceSearchPresenter, ActivityHomeApplianceSearchBinding> implements HomeApplianceSearchContract.View {

    private HomeApplianceSearchAdapter mAdapter;
    /**
     * applianceId, typeShare and createTime describe the selected row; initUI and row taps write
     * them, and onNext reads them.
     */
    private String applianceId;
    private int typeShare;
    private String createTime;
    /**
     * True after a non-empty list and false after an empty one; it gates onNext and picks the look
     * in isShowStatus.
     */
    private boolean isStatus;
    /**
     * Row last tapped; only a load after a pull reuses it.
     */
    private int indexPosition;
    /**
     * Set by the pull gesture and cleared only once a non-empty list is shown, so the tapped row
     * survives until a refresh returns data.
     */
    private boolean isRefresh;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        getBinding().refreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Raising the flag before init makes the resulting initUI keep the tapped row
                // instead of jumping to row 0.
                isRefresh = true;
                mPresenter.init();
            }
        });
        getBinding().rvInfo.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HomeApplianceSearchAdapter(mContext);
        getBinding().rvInfo.setAdapter(mAdapter);
        // The listener field already holds its value here, because field initialisers run at
        // construction, before this lifecycle callback.
        mAdapter.addOnItemClickListener(onDeviceItemClick);
        // First load; isRefresh is still false, so initUI selects row 0.
        mPresenter.init();
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_appliance_search;
    }

    private BaseRecyclerViewAdapter.OnItemClickListener onDeviceItemClick = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onClick(View v, int index, Object object) {
            // The object argument is only null-checked, and the row's values are read from the
            // adapter's own list at the given index.
            if ((UserDeviceBean) object != null) {
                indexPosition = index;
                applianceId = mAdapter.getDatas().get(index).getApplianceId();
                typeShare = mAdapter.getDatas().get(index).getTypeShare();
                createTime = mAdapter.getDatas().get(index).getCreateTime();
                mAdapter.defaultCheck(index);
            }
        }
    };

    @Override
    public void initUI(List<UserDeviceBean> list) {
        if (list.size()>0){
            int pos = 0;
            // Example: with row 4 tapped, a refresh returning three rows fails 4 < 3 and selects
            // row 0, while one returning six rows keeps row 4.
            if (isRefresh){
                // If the refreshed list is shorter than the old one, fall back to row 0.
                pos = indexPosition < list.size() ? indexPosition : 0;
            }
            applianceId = list.get(pos).getApplianceId();
            typeShare = list.get(pos).getTypeShare();
            createTime = list.get(pos).getCreateTime();
            // Only a non-empty result replaces the adapter's rows; with an empty result, llInfo is
            // hidden instead.
            mAdapter.setData(list);
            isStatus = true;
            isRefresh = false;
        }else {
            // isRefresh stays set here, so the next non-empty load still tries to restore the
            // tapped row.
            isStatus = false;
        }
        isShowStatus();
    }

    private void isShowStatus(){
        // The label and button are made visible on every result, whichever text and background
        // follow.
        getBinding().tvLabel.setVisibility(View.VISIBLE);
        getBinding().btnNext.setVisibility(View.VISIBLE);
        if (isStatus){
            getBinding().tvLabel.setText(R.string.home_appliances_are_registered);
            getBinding().llInfo.setVisibility(View.VISIBLE);
            // The button stays clickable in both looks; onNext, not the background, ignores taps
            // when there are no devices.
            getBinding().btnNext.setBackgroundResource(R.mipmap.selector_control_btn_background);
        }else {
            getBinding().tvLabel.setText(R.string.home_appliances_are_not_registered);
            getBinding().llInfo.setVisibility(View.GONE);
            getBinding().btnNext.setBackgroundResource(R.mipmap.selector_un_control_btn_background);
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // The base class handles the event first; the switch only adds a device reload for four
        // codes.
        super.onEventComing(eventCenter);

        // events that change the device list
        switch (eventCenter.getEventCode()) {
            case 106:
            case 108:
            case 109:
            case 110:
                mPresenter.refreshMyDeices();
                break;
            default:
                break;
        }
    }

    public void onNext() {
        // With no devices loaded there is no applianceId to share, so the tap is ignored.
        if (!isStatus){
            return;
        }
        DataReportUtils.getInstance().logEventPFControl("PF-SHARE_Proccess", "共有家電の選択で先に進む");
        // applianceId is passed by value now, but the callback reads the fields when it runs, so a
        // row tapped before the reply arrives decides what the bundle carries.
        mPresenter.getSharedUser(applianceId, new Action1<List<SharedUser>>() {
            @Override
            public void call(List<SharedUser> sharedUsers) {
                Bundle bundle = new Bundle();
                bundle.putString("applianceId",applianceId);
                // The cast needs the presenter's list to be Serializable, as ArrayList is; any
                // other List type would throw ClassCastException here.
                bundle.putSerializable("shared_users",(Serializable)sharedUsers);
                // share type 1 marks the device owner
                if (typeShare == 1) {
                    // For other share types the key is left out, and Bundle.getBoolean reads a
                    // missing key as false.
                    bundle.putBoolean("is_devices_owner",true);
                }
                bundle.putString("create_time", createTime);
                readyGo(ShareDevicesActivity.class,bundle);
            }
        });
    }

    @Override
    public void showLoadingDialog() {
        // The guard stops the spinner being set again when the pull gesture already shows it;
        // dismissLoadingDialog mirrors this check.
        if (!getBinding().refreshContainer.isRefreshing()) {
            getBinding().refreshContainer.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (getBinding().refreshContainer.isRefreshing()) {
            getBinding().refreshContainer.setRefreshing(false);
        }
    }
}
