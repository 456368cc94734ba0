/*
 * Shows stored device details before connection setup and routes to BLE or Wi-Fi setup. When
 * opened with pageName "RelinkDeviceListPage", it instead shows relink details fetched through the
 * presenter. getBundleExtras loads name, model, place and model number from ResourcesSpUtil and
 * sets isBle from the "ui_data" bean. initViewsAndEvents then chooses the layout. In the relink
 * case, the presenter answers through getDeviceInfo and isBleDevice, which update the views, the
 * forwarded "ui_data" and isBle before modify uses them.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceInfoShowBinding;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

public class EditDeviceInfoShowActivity extends BaseActivity<EditDeviceInfoShowPresenter, ActivityEditDeviceInfoShowBinding> implements EditDeviceInfoShowContract.View {
    private String productName;        //产品名称
    private String productModel;       //产品型号
    private String productAddressName; //产品位置
    private String modelNumber;
    /**
     * Set from the incoming bean's module type and overwritten by isBleDevice in the relink flow.
     * modify routes on it.
     */
    private boolean isBle = false;
    private Bundle bundle;
    private String createTime;

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);

        // Defaults to empty, so any other or missing pageName takes the plain configuration path.
        String pageName = bundle.getString("pageName", "");
        initSteps();

        if (pageName.equals("RelinkDeviceListPage")) {
            lazyToolbarVM.get().setTitle(R.string.home_appliances_relink_info_title);
            getBinding().tvTypeTitle.setText(R.string.register_information);
            getBinding().tvTypeSubContext.setVisibility(View.GONE);
            getBinding().llConfig.setVisibility(View.GONE);
            getBinding().llRelink.setVisibility(View.VISIBLE);

            TextView tvOneInfo = (TextView) findViewById(R.id.tv_one_info);
            TextView tvFourInfo = (TextView) findViewById(R.id.tv_four_info);
            tvOneInfo.setText(getString(R.string.relink_step_one));
            tvFourInfo.setText(getString(R.string.home_appliances_relink_title));

            // Looks up the guide by the stored model number and the deviceType extra. The answer
            // arrives later through getDeviceInfo and isBleDevice.
            mPresenter.getDeviceInfo(mContext, ResourcesSpUtil.getInstance().getString("ModelNumber"), bundle.getString("deviceType"));
        } else {
            getBinding().llConfig.setVisibility(View.VISIBLE);
            getBinding().llRelink.setVisibility(View.GONE);
            initData();
        }

    }

    private void initSteps() {
        TextView tvOne = (TextView) findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) findViewById(R.id.tv_two);
        ImageView imgLine1 = (ImageView) findViewById(R.id.img_line1);
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        tvTwo.setBackgroundResource(R.drawable.circle_ffe2);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_device_info_show;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Missing entries fall back to empty strings, so initData shows blanks.
        productName = ResourcesSpUtil.getInstance().getString("deviceName", "");
        productModel = ResourcesSpUtil.getInstance().getString("productModel", "");
        productAddressName = ResourcesSpUtil.getInstance().getString("place", "");
        modelNumber = ResourcesSpUtil.getInstance().getString("ModelNumber", "");

        // Kept for initViewsAndEvents and forwarded by modify to the next setup screen.
        bundle = extras;
        DeviceTypeBean deviceTypeBean = (DeviceTypeBean) extras.getSerializable("ui_data");

        createTime = bundle.getString("create_time");
        // Module type "1" marks a Bluetooth device. A missing bean leaves isBle false.
        if (deviceTypeBean != null && deviceTypeBean.getModuleType().equals("1")) {
            isBle = true;
        }
    }

    private void initData() {
        getBinding().tvProductModel.setText(modelNumber);
        getBinding().tvProductNumber.setText(productModel);
        getBinding().tvProductName.setText(productName);
        getBinding().tvProductAddressName.setText(productAddressName);
    }

    /**
     * With isBle set, forwards the extras to SettingBleActivity with is_ble_type true. Otherwise
     * it forwards them unchanged to CheckWlanActivity.
     */
    public void modify() {
        if (isBle) {
            bundle.putBoolean("is_ble_type", true);
            readyGo(SettingBleActivity.class, bundle);
        } else {
            readyGo(CheckWlanActivity.class, bundle);
        }
    }

    @Override
    public void isBleDevice(boolean b) {
        this.isBle = b;
    }

    @Override
    public void getDeviceInfo(DeviceTypeBean deviceTypeBean) {
        // A null bean, which the presenter sends after a failed lookup, makes the action button
        // unclickable and dims it to 30% opacity.
        if(deviceTypeBean == null){
            getBinding().btnAction.setClickable(false);
            getBinding().btnAction.setAlpha(0.3f);
        }else{
            relinkDeviceInfo(deviceTypeBean);
        }
    }

    private void relinkDeviceInfo(DeviceTypeBean deviceTypeBean) {
        getBinding().tvRelinkTitleType.setText(deviceTypeBean.getCategory());
        getBinding().tvRelinkAddDate.setText(createTime);
        getBinding().tvRelinkTypeName.setText(modelNumber);
        getBinding().tvRelinkProductNo1.setText(productModel);
        getBinding().tvRelinkArea.setText(productAddressName);
        // Replaces any incoming ui_data, so the next setup screen receives the freshly fetched
        // bean.
        bundle.putSerializable("ui_data", deviceTypeBean);
        getBinding().btnAction.setClickable(true);
    }
}
