/*
 * Shows the next walkthrough step for 0xBF, 0xDA and 0xDB, which ProcessStep5Activity's onNext
 * sends here. It uses the same layout, presenter and bundle keys as that screen. getBundleExtras
 * fills the device and flag fields that initApplianceType, the image callback and onNext read.
 * initApplianceType requests the step-6 image, and imageBitmap posts the Glide load and btnNext
 * reveal onto a static handler that onDestroy clears. onNext forwards the unchanged bundle to the
 * BLE configure screen, the AP walkthrough or the device search, chosen by the two flags.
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
import com.branoro.ai.toshiba.ui.activity.config.finddevice.SearchDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

public class ProcessStep6Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding> implements ProcessBaseContract.View {

    /**
     * Static, so a single queue is shared by every instance of this activity.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();
    private Bundle bundle;
    private boolean isApWlanType, isBle;
    private String applianceType;
    private DeviceTypeBean mDevice;


    @Override
    protected void getBundleExtras(final Bundle extras) {
        super.getBundleExtras(extras);
        // A null extras becomes an empty Bundle, but ui_data must still hold a DeviceTypeBean with
        // a non-null appliance type for the dereference and the switches below. Missing flag keys
        // read as false, which means the WPS route.
        bundle = extras == null ? new Bundle() : extras;
        mDevice = (DeviceTypeBean) bundle.getSerializable("ui_data");
        applianceType = mDevice.getApplianceType();
        isApWlanType = bundle.getBoolean("ap_wlan_type");
        isBle = bundle.getBoolean("is_ble_type");
    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initApplianceType();
        initSteps();
    }


    private void initApplianceType() {
        // 0xEA and 0xCA are not handled here, so for them no title is set and no image is
        // requested.
        switch (applianceType) {
            case "0xBF":
            case "0xDA":
            case "0xDB":
                // The WPS branch requests the WPS image but sets no title, leaving the toolbar's
                // current one.
                if (isApWlanType) {
                    if (isBle) {
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_6_title);
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 6);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_6_title);
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 6);
                    }
                } else {
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 6);
                }
                break;
        }
    }


    //初始化步骤 3 的UI
    private void initSteps() {
        TextView tv_one = (TextView) findViewById(R.id.tv_one);
        TextView tv_two = (TextView) findViewById(R.id.tv_two);
        TextView tv_three = (TextView) findViewById(R.id.tv_three);
        ImageView img_line1 = (ImageView) findViewById(R.id.img_line1);
        ImageView img_line2 = (ImageView) findViewById(R.id.img_line2);

        // The step indicator is drawn exactly as in ProcessStep5Activity: steps one and two
        // complete, both lines selected, step three highlighted.
        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");

        tv_two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_two.setText("");
        img_line1.setImageResource(R.mipmap.icon_line_step_selected);

        img_line2.setImageResource(R.mipmap.icon_line_step_selected);

        tv_three.setBackgroundResource(R.drawable.circle_ffe2);

        // The empty-string default keeps equals from failing when pageName is absent.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tvOneInfo = (TextView) findViewById(R.id.tv_one_info);
            TextView tvFourInfo = (TextView) findViewById(R.id.tv_four_info);
            tvOneInfo.setText(getString(R.string.relink_step_one));
            tvFourInfo.setText(getString(R.string.home_appliances_relink_title));
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_process_step_1;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }


    @Override
    public void imageBitmap(String imgPath, int step) {
        // The step argument is ignored, and the image always goes into imgIco.
        ImageView imageView = getBinding().imgIco;
        getHandle(imageView, imgPath);
    }

    private void getHandle(final ImageView imageView, final String imgPath) {
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Unlike ProcessStep5Activity, the image itself is loaded only for these codes.
                // Any other code only gets the loading dialog dismissed.
                switch (applianceType) {
                    case "0xBF":
                    case "0xDA":
                    case "0xDB":
                        Glide.with(mContext).load(imgPath).into(imageView);
                        getBinding().btnNext.setVisibility(View.VISIBLE);
                        break;
                }
                dismissLoadingDialog();
            }
        });
    }

    public void onNext(View view) {
        switch (applianceType) {
            case "0xBF":
            case "0xDA":
            case "0xDB":
                // Example: ap_wlan_type true with is_ble_type true goes to
                // ApConfigureDeviceActivity. With both flags false it goes to
                // SearchDeviceActivity.
                if (isApWlanType) {
                    if (isBle) {
                        readyGo(ApConfigureDeviceActivity.class, bundle);
                    } else {
                        readyGo(ApProcess1Activity.class, bundle);
                    }
                } else {
                    readyGo(SearchDeviceActivity.class, bundle);//wps
                }
                break;
        }
    }


    private static class InternalHandler extends Handler {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token clears every pending runnable on the shared handler, so no queued image
        // load reaches this activity's views after destruction.
        MHANDLER.removeCallbacksAndMessages(null);
    }


}
