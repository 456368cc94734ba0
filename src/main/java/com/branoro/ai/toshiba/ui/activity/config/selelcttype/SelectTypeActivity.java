/*
 * Shows the device types a user can pick during device setup and opens the device-editing screen
 * for the chosen type. Once injected, the view wires the list, toolbar and step indicator, then
 * asks the presenter to load types, and the presenter calls back into initUI and
 * notifyDataSetChanged.
 */
package com.branoro.ai.toshiba.ui.activity.config.selelcttype;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivitySelectTypeBinding;
import com.branoro.ai.toshiba.ui.activity.devices.editdvice.EditDeviceActivity;
import com.branoro.ai.toshiba.ui.adapter.BaseRecyclerViewAdapter;
import com.branoro.ai.toshiba.ui.adapter.SelectDeviceTypeAdapter;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import dagger.Lazy;

import java.util.List;

import javax.inject.Inject;

public class SelectTypeActivity extends BaseActivity<SelectTypePresenter, ActivitySelectTypeBinding> implements SelectTypeContract.View {

    /**
     * Lazy builds the adapter on the first get() and returns that same instance on every later
     * call, so all the get() calls below touch one adapter.
     */
    @Inject
    Lazy<SelectDeviceTypeAdapter> selectDeviceTypeAdapter;

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().recyclerDeviceList.setLayoutManager(new LinearLayoutManager(mContext));
        getBinding().recyclerDeviceList.setAdapter(selectDeviceTypeAdapter.get());
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initSteps();
        selectDeviceTypeAdapter.get().addOnItemClickListener(onListItemClick);
        // Loading starts last, after the adapter and click listener are attached, so any results
        // that arrive land in a ready list.
        mPresenter.getCategoryList(this);
    }

    /**
     * Marks step one as done with the complete icon and empty text, highlights the first connector
     * line, and gives step two its circle background.
     */
    private void initSteps() {
        TextView tvOne = findViewById(R.id.tv_one);
        TextView tvTwo = findViewById(R.id.tv_two);
        ImageView imgLine1 = findViewById(R.id.img_line1);
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        tvTwo.setBackgroundResource(R.drawable.circle_ffe2);
    }

    /**
     * Packs the tapped type under ui_data with is_new_add set to 1, records the type's appliance
     * code under applianceType in ResourcesSpUtil, and only then starts EditDeviceActivity.
     */
    private BaseRecyclerViewAdapter.OnItemClickListener onListItemClick = new BaseRecyclerViewAdapter.OnItemClickListener<DeviceTypeBean>() {
        @Override
        public void onClick(View v, int position, DeviceTypeBean data) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("ui_data", data);
            bundle.putInt("is_new_add", 1);
            DOFLogUtils.i("config_device_model","select_device_type","select device info: " + data.toString());
            ResourcesSpUtil.getInstance().save("applianceType",data.getApplianceType());
            readyGo(EditDeviceActivity.class, bundle);
        }
    };

    @Override
    public void initUI(List<DeviceTypeBean> list) {
        selectDeviceTypeAdapter.get().setData(list);
    }

    @Override
    public void notifyDataSetChanged() {
        selectDeviceTypeAdapter.get().notifyDataSetChanged();
    }

    @Override
    public void toggleShowError(boolean showError, String msg, View.OnClickListener onClickListener) {
        // Only delegates to the base activity; the presenter calls this with false after a
        // successful load.
        super.toggleShowError(showError, msg, onClickListener);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_type;
    }

    @Override
    protected View getLoadingTargetView() {
        // Gives the base activity the device list as its loading target.
        return findViewById(R.id.recycler_device_list);
    }
}
