/*
 * Lists devices that can be upgraded and opens a detail screen when an entry is tapped. Each
 * onResume, and each event with code 124, asks the presenter to load the list. The presenter
 * answers through getUpgradeLoadData, which either fills the adapter or, when the list is empty,
 * swaps the list for an empty-state view.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.Info;
import com.branoro.ai.toshiba.databinding.ActivityUpgradeBinding;
import com.branoro.ai.toshiba.ui.activity.upgrade.detail.UpgradeDetailActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.Decoration.MyDeviceListItemDecoration;
import com.branoro.ai.toshiba.ui.adapter.UpgradeAdapter;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public class UpgradeActivity extends BaseActivity<UpgradePresenter, ActivityUpgradeBinding> implements UpgradeContract.View {

    /**
     * Dagger Lazy returns the same adapter on every get(), so the list view and the click listener
     * share one instance.
     */
    @Inject
    Lazy<UpgradeAdapter> upgradeAdapter;

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // Only event code 124 triggers a reload; any other event is ignored.
        if (eventCenter.getEventCode() == 124) {
            DOFLogUtils.w("upgrade_info", "设备已请求升级接口，重新请求可升级电控设备列表");
            mPresenter.upgradeLoadData();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        getBinding().rvDevice.setAdapter(upgradeAdapter.get());
        getBinding().rvDevice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        getBinding().rvDevice.addItemDecoration(new MyDeviceListItemDecoration(this));
        //设备item点击
        upgradeAdapter.get().addOnItemClickListener(upgradeAdapterItemClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, so the list is requested
        // each time the screen comes back.
        mPresenter.upgradeLoadData();
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_upgrade;
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.rv_device);
    }

    /**
     * @param upgradeBean 获取升级请求返回数据
     */
    @Override
    public void getUpgradeLoadData(List<Info> upgradeBean) {
        dismissLoadingDialog();
        // An empty list hides the recycler view and shows the empty text. A non-empty list
        // replaces the adapter data and redraws all rows.
        if (upgradeBean.size() > 0) {
            upgradeAdapter.get().setData(upgradeBean);
            upgradeAdapter.get().notifyDataSetChanged();
        } else {
            getBinding().rvDevice.setVisibility(View.GONE);
            getBinding().tvEmptyController.setVisibility(View.VISIBLE);
        }
    }

    BaseRecyclerViewAdapter.OnItemClickListener upgradeAdapterItemClick = (view, position, model) -> {
        // The click model is cast to Info, so the adapter must hold Info items. The whole object
        // is sent as a Serializable extra under the info key.
        Info info = (Info) model;
        DOFLogUtils.i("upgrade_info", "device info: " + info.toString());
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        readyGo(UpgradeDetailActivity.class, bundle);
    };
}
