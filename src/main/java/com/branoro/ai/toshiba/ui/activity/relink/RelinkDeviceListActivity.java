/*
 * Lists the user's devices so one can be relinked, and passes the chosen device to the device-info
 * step. On start it marks step one as done, sets up the list and asks the presenter for devices.
 * The presenter answers through notifyDataSetChangedForMyDevices, which preselects the first
 * device. Tapping a row changes the selection. Next saves part of the selection to ResourcesSpUtil
 * and passes the rest in a bundle to EditDeviceInfoShowActivity.
 */
package com.branoro.ai.toshiba.ui.activity.relink;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.UserDeviceBean;
import com.branoro.ai.toshiba.databinding.ActivityRelinkDeviceListBinding;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceInfoShowActivity;
import com.branoro.ai.toshiba.ui.activity.main.MainFragmentActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.HomeApplianceSearchAdapter;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.base.BaseAppManager;

import java.util.List;

public class RelinkDeviceListActivity extends BaseActivity<RelinkDeviceListPresenter, ActivityRelinkDeviceListBinding> implements RelinkDeviceListContract.View, View.OnClickListener {
    private HomeApplianceSearchAdapter mAdapter;
    /**
     * These fields describe the current selection: they are filled from the first device when data
     * arrives and overwritten on each row tap. Until then they are null, and Next would pass nulls
     * on.
     */
    private String applianceId;
    private String applianceName;
    private String applianceType;
    private String productPlace;
    private String productModel;
    private String modelNumber;
    private String createTime;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_relink_device_list;
    }
    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }
    @Override
    protected void initViewsAndEvents() {
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initSteps();
        initView();
        // Runs after initView, so the adapter exists when the presenter delivers the list.
        mPresenter.refreshMyDeices(mContext);
    }
    private void initView(){
        mAdapter = new HomeApplianceSearchAdapter(mContext);
        getBinding().myDevices.setAdapter(mAdapter);
        getBinding().myDevices.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.addOnItemClickListener(onDeviceItemClick);
        getBinding().imgBtnBack.setOnClickListener(this);
        getBinding().btnNext.setOnClickListener(this);
    }
    /**
     * Values are read from the adapter's data at the tapped position; the passed object only has
     * to be non-null. defaultCheck marks the tapped row as chosen.
     */
    private final BaseRecyclerViewAdapter.OnItemClickListener onDeviceItemClick = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object data) {
            UserDeviceBean deviceBean = (UserDeviceBean) data;
            if (deviceBean != null) {
                mAdapter.defaultCheck(position);
                applianceId = mAdapter.getDatas().get(position).getApplianceId();
                applianceName = mAdapter.getDatas().get(position).getApplianceName();
                applianceType = mAdapter.getDatas().get(position).getApplianceType();
                productPlace = mAdapter.getDatas().get(position).getPlace();
                productModel = mAdapter.getDatas().get(position).getProductModel();
                modelNumber = mAdapter.getDatas().get(position).getModelNumber();
                createTime = mAdapter.getDatas().get(position).getCreateTime();
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_btn_back:
                // Back clears the stack, opens the main screen and finishes this one, rather than
                // returning to the previous screen.
                BaseAppManager.getInstance().clearToTop();
                readyGo(MainFragmentActivity.class);
                finish();
                break;
            case R.id.btn_next:
                // Name, place, model number, product model and type go to ResourcesSpUtil. The id,
                // type and creation time go into the bundle, along with a "pageName" that
                // identifies this screen as the caller.
                ResourcesSpUtil.getInstance().save("deviceName", applianceName);
                ResourcesSpUtil.getInstance().save("place", productPlace);
                ResourcesSpUtil.getInstance().save("ModelNumber", modelNumber);
                ResourcesSpUtil.getInstance().save("productModel", productModel);
                ResourcesSpUtil.getInstance().save("applianceType", applianceType);
                Bundle bundle = new Bundle();
                bundle.putString("pageName", "RelinkDeviceListPage");
                bundle.putString("deviceId", applianceId);
                bundle.putString("deviceType", applianceType);
                bundle.putString("create_time", createTime);
                // The SDK protocol version is looked up for the selected applianceId at click
                // time.
                bundle.putString("protocolVersion", MSmartSDK.getInstance().getProtocolVersion(applianceId));
                readyGo(EditDeviceInfoShowActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Fixed step-indicator state for this screen: step one completed, the first connector selected
     * and step two highlighted.
     */
    private void initSteps(){
        TextView tvOne = findViewById(R.id.tv_one);
        TextView tvTwo = findViewById(R.id.tv_two);
        ImageView imgLine1 = findViewById(R.id.img_line1);
        TextView tvOneInfo = findViewById(R.id.tv_one_info);
        TextView tvFourInfo = findViewById(R.id.tv_four_info);
        tvOneInfo.setText(getString(R.string.relink_step_one));
        tvFourInfo.setText(getString(R.string.home_appliances_relink_title));
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        tvTwo.setBackgroundResource(R.drawable.circle_ffe2);
    }

    @Override
    public void notifyDataSetChangedForMyDevices(List<?> list) {
        List<UserDeviceBean> items = Util.castList(list, UserDeviceBean.class);
        // A null or empty cast result is shown as the no-data layout with the relink title, and
        // the Next hint is hidden.
        if (items != null && items.size() > 0) {
            getBinding().nextIconInfo.setVisibility(View.VISIBLE);
            getBinding().rlNoData.setVisibility(View.GONE);
            getBinding().llData.setVisibility(View.VISIBLE);
            mAdapter.setData(items);
            mAdapter.notifyDataSetChanged();
            // The first entry becomes the selection, so Next works without a tap; it is read from
            // the raw list, which holds the same items.
            UserDeviceBean bean = (UserDeviceBean) list.get(0);
            applianceId = bean.getApplianceId();
            applianceName = bean.getApplianceName();
            applianceType = bean.getApplianceType();
            productPlace = bean.getPlace();
            productModel = bean.getProductModel();
            modelNumber = bean.getModelNumber();
            createTime = bean.getCreateTime();
        } else {
            getBinding().nextIconInfo.setVisibility(View.GONE);
            getBinding().rlNoData.setVisibility(View.VISIBLE);
            lazyToolbarVM.get().setTitle(R.string.home_appliances_relink_title);
            getBinding().llData.setVisibility(View.GONE);
        }
    }
}
