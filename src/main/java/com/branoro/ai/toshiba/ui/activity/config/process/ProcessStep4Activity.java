/*
 * Shows the fourth setup screen, with the same layout and step indicator as ProcessStep3Activity.
 * It reads the device and the ap_wlan_type, unbinding and is_ble_type flags from the incoming
 * Bundle. It then picks a title and guide image per appliance type, loads the image with Glide and
 * reveals btnNext. The unbinding flag, written by ProcessStep3Activity, sets the 0xCA title and
 * decides what onNext does: close the screen, or move on to ProcessStep5Activity or, for 0xBF on
 * AP with BLE, to ApConfigureDeviceActivity.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivityProcessStep1Binding;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

public class ProcessStep4Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding> implements ProcessBaseContract.View {
    private static final InternalHandler MHANDLER = new InternalHandler();
    private DeviceTypeBean mDevice;
    private String applianceType;
    private boolean isApWlanType, isUnbinding, isBle;
    private Bundle bundle;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // Replacing a null extras keeps bundle non-null for initSteps and onNext, which pass it
        // along.
        if (extras == null){
            extras = new Bundle();
        }
        this.bundle = extras;
        mDevice = (DeviceTypeBean) extras.getSerializable("ui_data");
        applianceType = mDevice.getApplianceType();
        isApWlanType = extras.getBoolean("ap_wlan_type");
        // False when the key is absent, so a screen reached without it takes the normal path.
        isUnbinding = extras.getBoolean("unbinding");
        isBle = extras.getBoolean("is_ble_type");
    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initApplianceType();
        initSteps();
    }

    private void initApplianceType() {
        // Only 0xCA and the 0xBF group are handled. Any other code, 0xAC included, gets neither a
        // title nor an image request.
        switch (applianceType) {
            case "0xCA":
                // In unbinding mode the step is 4 only for BLE and 6 otherwise, though imageBitmap
                // ignores it either way.
                if (isUnbinding) {
                    lazyToolbarVM.get().setTitle(R.string.connection_title);
                    if (isApWlanType) {
                        if (isBle) {
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 4);
                        } else {
                            mPresenter.downloadImg(mDevice.getApPersonalisePic(), 6);
                        }
                    } else {
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 6);
                    }
                }else{
                    // Here the title follows BLE versus AP, but both AP cases request the AP
                    // image, not the Bluetooth one.
                    if (isApWlanType) {
                        if (isBle) {
                            lazyToolbarVM.get().setTitle(R.string.ble_process_step_1_title);
                        } else {
                            lazyToolbarVM.get().setTitle(R.string.ap_process_step_1_title);
                        }
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 4);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.wps_process_step_1_title);
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 4);
                    }
                }
                break;

            case "0xBF":
            case "0xDA":
            case "0xDB":
            case "0xEA":
                if (isApWlanType) {
                    if (isBle) {
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_4_title);
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 4);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_4_title);
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 4);
                    }

                } else {

                    // The WPS path sets no title for these types.
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 4);
                }

                break;
        }

    }

    /**
     * Shows the same progress as ProcessStep3Activity, with steps one and two complete and step
     * three highlighted.
     */
    private void initSteps() {
        TextView tv_one = findViewById(R.id.tv_one),tv_two = findViewById(R.id.tv_two), tv_three = findViewById(R.id.tv_three);
        ImageView img_line1 = findViewById(R.id.img_line1), img_line2 = findViewById(R.id.img_line2);

        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");

        tv_two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_two.setText("");

        img_line1.setImageResource(R.mipmap.icon_line_step_selected);
        img_line2.setImageResource(R.mipmap.icon_line_step_selected);

        tv_three.setBackgroundResource(R.drawable.circle_ffe2);

        // 从重新连接页面进入时替换步骤文案
        String pageName = bundle.getString("pageName", "");
        if (pageName.equals("RelinkDeviceListPage")){
            TextView tv_one_info = findViewById(R.id.tv_one_info), tv_four_info = findViewById(R.id.tv_four_info);
            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void imageBitmap(final String imgPath, int step) {
        getHandle(getBinding().imgIco, imgPath);
    }

    private void getHandle(final ImageView imageView, final String imgPath) {
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {

                // Every handled type loads through Glide, with no separate GIF path. An unknown
                // type gets no image and no button, yet the dialog is still dismissed.
                switch (applianceType) {
                    case "0xBF":
                    case "0xCA":
                    case "0xDA":
                    case "0xDB":
                    case "0xEA":

                        Glide.with(mContext).load(imgPath).into(imageView);


                        getBinding().btnNext.setVisibility(View.VISIBLE);
                        break;

                }
                dismissLoadingDialog();
            }
        });

    }

    public void onNext(View view) {
        // In unbinding mode this screen ends the branch and simply closes.
        if (isUnbinding) {
            finish();
        } else {
            // Only 0xBF with both AP and BLE skips step 5. For example, a 0xDA on AP with BLE
            // still goes to ProcessStep5Activity.
            if (applianceType.equals("0xBF")) {
                if (isApWlanType && isBle) {
                    readyGo(ApConfigureDeviceActivity.class, bundle);
                } else {
                    readyGo(ProcessStep5Activity.class, bundle);
                }
            } else {
                readyGo(ProcessStep5Activity.class, bundle);
            }

        }

    }

    private static class InternalHandler extends Handler {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending task on the shared static handler so none runs against a destroyed
        // activity.
        MHANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_process_step_1;
    }
}
