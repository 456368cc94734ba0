/*
 * Shows the user's device lists on a swipe-to-refresh screen and opens the edit or share screen
 * for a tapped device. A mode flag from the launch extras decides the setup: MY_DEVICE attaches
 * the own-devices and shared-to-me lists, while SHARE_DEVICE only fills two other adapters. The
 * presenter is started at setup and again on each pull to refresh. It answers through initUI and
 * the notify callbacks, which fill the adapters and toggle each list's placeholder; isShowStatus
 * then chooses between the data area and a no-data message. Event codes 106, 108, 109 and 110 ask
 * the presenter to refresh.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.databinding.ActivityMyDeviceBinding;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDevicesActivity;
import com.branoro.ai.toshiba.ui.activity.devices.sharedevices.ShareDeviceActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.Decoration.MyDeviceListItemDecoration;
import com.branoro.ai.toshiba.ui.adapter.MyDevicesAdapter;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import dagger.Lazy;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class MyDeviceActivity extends BaseActivity<MyDevicePresenter, ActivityMyDeviceBinding>
        implements MyDeviceContract.View {

    /**
     * Four adapters, each behind its own Lazy. A Lazy keeps the object from its first get(), so
     * every later get() below works on the same adapter for that field.
     */
    @Inject
    Lazy<MyDevicesAdapter> lazyDevicesAdapter;
    @Inject Lazy<MyDevicesAdapter> lazyFromSharedDevicesAdapter;
    @Inject Lazy<MyDevicesAdapter> lazySharedDevicesAdapter;
    @Inject Lazy<MyDevicesAdapter> lazyUnShareDevicesAdapter;
    /**
     * Extra key for the mode flag. It is used when reading this screen's extras and again when
     * launching the edit and share screens.
     */
    public static String FLAG = "flag_show_my_devices";
    public static int MY_DEVICE = 1;
    public static final int SHARE_DEVICE = 2;
    /**
     * Mode read from the extras. It stays 0 when there are no extras, and becomes 0 when the key
     * is absent; 0 matches neither mode, so no list is wired or filled.
     */
    int flag = 0;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_device;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        DataReportUtils.getInstance()
                .logEventPFScreenView("PF-SERVICE_EditDevice", "Open \"家電設定の編集\" list");
        getBinding().refreshContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.init(MyDeviceActivity.this);
            }
        });
        // The lists are attached after this call. Because each Lazy holds one adapter, data set by
        // an early presenter answer still reaches the adapter attached below.
        mPresenter.init(this);
        // Only the own-devices mode sets the titles and attaches RecyclerViews. In SHARE_DEVICE
        // mode the other two adapters receive data but are never attached here.
        if (flag == MY_DEVICE) {
            getBinding().title1.setText(R.string.my_added_devices);
            getBinding().title1Sub.setText(R.string.my_added_devices_sub);
            getBinding().title2.setText(R.string.my_devices_shared_to_me);
            getBinding().title2Sub.setText(R.string.my_devices_shared_to_me_sub);

            getBinding().fromSharedDevices.setAdapter(lazyFromSharedDevicesAdapter.get());
            getBinding().fromSharedDevices.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            getBinding().fromSharedDevices.addItemDecoration(new MyDeviceListItemDecoration(this));
            lazyFromSharedDevicesAdapter.get().addOnItemClickListener(fromSharedDeviceItemClick);

            getBinding().myDevices.setAdapter(lazyDevicesAdapter.get());
            getBinding().myDevices.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            getBinding().myDevices.addItemDecoration(new MyDeviceListItemDecoration(this));
            lazyDevicesAdapter.get().addOnItemClickListener(myDeviceItemClick);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Without extras the flag keeps its current value; with extras but no FLAG key, getInt
        // yields 0.
        if (null != extras) {
            flag = extras.getInt(FLAG);
        }
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * In MY_DEVICE mode the first two lists go to the own and shared-to-me adapters. In
     * SHARE_DEVICE mode the last two go to the shared and unshared adapters.
     */
    @Override
    public void initUI(List<Map> deviceMaps, List<Map> sharedMaps,
                       List<Map> otherSharedMaps, List<Map> otherDeviceMaps) {
        // Re-reads the flag from the launching intent, so this method does not depend on
        // getBundleExtras having run first.
        getBundleExtras(getIntent().getExtras());
        if (flag == MY_DEVICE) {
            lazyDevicesAdapter.get().setData(deviceMaps);
            lazyFromSharedDevicesAdapter.get().setData(sharedMaps);
        } else if (flag == SHARE_DEVICE) {
            lazySharedDevicesAdapter.get().setData(otherSharedMaps);
            lazyUnShareDevicesAdapter.get().setData(otherDeviceMaps);
        }
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        HelperLog.i("","");
        super.onEventComing(eventCenter);
        // Codes 106, 108, 109 and 110 trigger a presenter refresh; any other code is handled only
        // by the base class.
        switch (eventCenter.getEventCode()) {
            case 106:
            case 108:
            case 109:
            case 110:
                mPresenter.refreshMyDeices(this);
                break;
        }
    }
    /**
     * The third and fourth lists are ignored here. Views change only in MY_DEVICE mode, but
     * isShowStatus runs in every mode.
     */
    @Override
    public void notifyDataSetChanged(List<Map> deviceMaps, List<Map> sharedMaps,
                                     List<Map> otherSharedMaps, List<Map> otherDeviceMaps) {
        if (flag == MY_DEVICE) {
            lazyDevicesAdapter.get().setData(deviceMaps);
            lazyFromSharedDevicesAdapter.get().setData(sharedMaps);
            lazyDevicesAdapter.get().notifyDataSetChanged();
            lazyFromSharedDevicesAdapter.get().notifyDataSetChanged();
            int myDevicesCount = lazyDevicesAdapter.get().getItemCount();
            int fromSharedDevicesCount = lazyFromSharedDevicesAdapter.get().getItemCount();
            HelperLog.i("","myDevicesCount =="+myDevicesCount);
            HelperLog.i("","fromSharedDevicesCount =="+fromSharedDevicesCount);
            // Each list and its placeholder get opposite visibility. For example, 0 own devices
            // and 3 shared to me show tvEmptyHolder1 and the shared list, and hide the own list
            // and tvEmptyHolder2.
            getBinding().tvEmptyHolder1.setVisibility(myDevicesCount>0?View.GONE:View.VISIBLE);
            getBinding().myDevices.setVisibility(myDevicesCount>0?View.VISIBLE:View.GONE);
            getBinding().tvEmptyHolder2.setVisibility(fromSharedDevicesCount>0?View.GONE:View.VISIBLE);
            getBinding().fromSharedDevices.setVisibility(fromSharedDevicesCount>0?View.VISIBLE:View.GONE);
        }
        // Must run after the placeholder updates, because it decides from their current
        // visibility.
        isShowStatus();
    }

    @Override
    public void notifyDataSetChangedForFromShare(List<Map> fromSharedDevices) {
        if (flag == MY_DEVICE) {
            lazyFromSharedDevicesAdapter.get().setData(fromSharedDevices);
            lazyFromSharedDevicesAdapter.get().notifyDataSetChanged();
            int fromSharedDevicesCount = lazyFromSharedDevicesAdapter.get().getItemCount();
            HelperLog.i("","fromSharedDevicesCount =="+fromSharedDevicesCount);
            getBinding().tvEmptyHolder2.setVisibility(fromSharedDevicesCount>0?View.GONE:View.VISIBLE);
            getBinding().fromSharedDevices.setVisibility(fromSharedDevicesCount>0?View.VISIBLE:View.GONE);
        }
        isShowStatus();
    }

    @Override
    public void notifyDataSetChangedForMyDevices(List<Map> myDevices) {
        if (flag == MY_DEVICE) {
            lazyDevicesAdapter.get().setData(myDevices);
            lazyDevicesAdapter.get().notifyDataSetChanged();
            int myDevicesCount = lazyDevicesAdapter.get().getItemCount();
            HelperLog.i("","myDevicesCount =="+myDevicesCount);
            getBinding().tvEmptyHolder1.setVisibility(myDevicesCount>0?View.GONE:View.VISIBLE);
            getBinding().myDevices.setVisibility(myDevicesCount>0?View.VISIBLE:View.GONE);
        }
        isShowStatus();
    }
    /**
     * 我的设备和他人共享给我的设备都为空时显示无数据提示
     */
    private void isShowStatus() {
        // Example: with both placeholders VISIBLE, tvNoData shows and llData hides. If either
        // placeholder is hidden, llData shows instead.
        if (getBinding().tvEmptyHolder1.getVisibility() == View.VISIBLE &&
                getBinding().tvEmptyHolder2.getVisibility() == View.VISIBLE ) {
            getBinding().tvNoData.setVisibility(View.VISIBLE);
            getBinding().llData.setVisibility(View.GONE);
        } else {
            getBinding().tvNoData.setVisibility(View.GONE);
            getBinding().llData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingDialog() {
        HelperLog.i("","");
        if (!getBinding().refreshContainer.isRefreshing()) {
            getBinding().refreshContainer.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        HelperLog.i("","");
        if (getBinding().refreshContainer.isRefreshing()) {
            getBinding().refreshContainer.setRefreshing(false);
        }
    }

    /**
     * Opens the share screen for a device shared with the user, with is_devices_owner set to
     * false. The owner and owner email come from the presenter by list position; the id and create
     * time come from the tapped item's map.
     */
    BaseRecyclerViewAdapter.OnItemClickListener fromSharedDeviceItemClick = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object data) {
            Bundle bundle = new Bundle();
            bundle.putString("appliance_owner", mPresenter.getApplianceOwner(position));
            bundle.putString("appliance_owner_email", mPresenter.getApplianceOwnerEmail(position));
            bundle.putString("applianceId",""+((Map)data).get("applianceId"));
            bundle.putBoolean("is_devices_owner",false);
            bundle.putInt(FLAG,MY_DEVICE);
            // The cast needs create_time to be stored as a String or null.
            bundle.putString("create_time", (String) (((Map) data).get("create_time")));
            readyGo(ShareDeviceActivity.class, bundle);
        }
    };

    BaseRecyclerViewAdapter.OnItemClickListener myDeviceItemClick = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object data) {
            goToEditDevice(data);
        }
    };
    /**
     * Starts the edit screen directly from mContext with the tapped item's id, type and create
     * time, always in MY_DEVICE mode.
     */
    private void goToEditDevice(Object data) {
        Intent intent = new Intent(mContext,EditDevicesActivity.class);
        intent.putExtra("applianceId",""+((Map)data).get("applianceId"));
        intent.putExtra(FLAG,MY_DEVICE);
        intent.putExtra("create_time", (String) (((Map) data).get("create_time")));
        intent.putExtra("applianceType",""+((Map)data).get("applianceType"));
        mContext.startActivity(intent);
    }
}
