/*
 * Shows the second guide screen of the relieve process, which step 1 opens for 0xBF and 0xEA
 * types. It reads the same bundle keys as step 1, draws the same step marks on the same layout,
 * and requests a type-specific guide picture through the presenter. The picture comes back through
 * imageBitmap and a shared handler, as in step 1. Next leads to BLE setup or the Wi-Fi check,
 * depending only on the BLE flag.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import android.content.Intent;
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
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;

public class ProcessRelieveStep2Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding> implements ProcessBaseContract.View {

    private DeviceTypeBean mDevice;
    private String applianceType;
    private static final InternalHandler MHANDLER = new InternalHandler();

    private boolean isApWlanType, isBleType;


    /**
     * Kept so initSteps and onNext can read it. onNext forwards it unchanged to the next screen.
     */
    private Bundle bundle;

    /**
     * 初始化数据
     *
     * @param bundle 用于接收传递的数据
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // A null bundle becomes an empty one, but "ui_data" must still be present because its
        // appliance type is read next.
        if (bundle == null) bundle = new Bundle();
        this.bundle = bundle;
        mDevice = (DeviceTypeBean) bundle.getSerializable("ui_data");
        applianceType = mDevice.getApplianceType();
        isApWlanType = this.bundle.getBoolean("ap_wlan_type");
        isBleType = this.bundle.getBoolean("is_ble_type");
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViewsAndEvents() {
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        // Unlike step 1, the left icon is shown for every appliance type.
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initSteps();
        initApplianceType();
    }

    private void initApplianceType() {
        // Only 0xBF and 0xEA request a picture, and any other type requests none. For example,
        // 0xBF with AP-WLAN true and BLE false asks for the AP picture with tag 11, while 0xEA in
        // the same mode uses tag 10.
        switch (this.applianceType) {
            case "0xBF"://洗衣机
                if (isApWlanType) {
                    if (isBleType) {
                        //蓝牙引导页
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 6);
                    } else {
                        //AP引导页
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 11);
                    }
                } else {
                    //WPS引导页
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 8);
                }
                break;

            case "0xEA": //洗碗机
                if (isApWlanType) {
                    if (isBleType) {
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 7);
                    } else {
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 10);
                    }
                } else {
                    // For 0xEA the WPS and Bluetooth pictures both use tag 7.
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 7);
                }
                break;
        }
    }

    /**
     * 更換圖示A ---> B
     * 其中 step1 --->step2
     * step2 --->step3
     * step3 --->step4
     */
    private void initSteps() {
        // These IDs come from the activity_process_step_1 layout that step 1 also uses, so the
        // marks set here match those on step 1.
        TextView one = (TextView) findViewById(R.id.tv_one);
        TextView two = (TextView) findViewById(R.id.tv_two);
        TextView three = (TextView) findViewById(R.id.tv_three);
        ImageView oneTwo = (ImageView) findViewById(R.id.img_line1);
        ImageView twoThree = (ImageView) findViewById(R.id.img_line2);
        one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        one.setText("");
        two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        two.setText("");
        oneTwo.setImageResource(R.mipmap.icon_line_step_selected);
        twoThree.setImageResource(R.mipmap.icon_line_step_selected);
        three.setBackgroundResource(R.drawable.circle_ffe2);

        String pageName = bundle.getString("pageName", "");

        if (pageName.equals("RelinkDeviceListPage")) {

            TextView oneInfo = (TextView) findViewById(R.id.tv_one_info);
            TextView fourInfo = (TextView) findViewById(R.id.tv_four_info);
            oneInfo.setText(getString(R.string.relink_step_one));
            fourInfo.setText(getString(R.string.home_appliances_relink_title));
        }
    }


    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void imageBitmap(String imgPath, int imgType) {
        // The type tag is ignored, and every picture goes into imgIco.
        getHandle(getBinding().imgIco, imgPath);
    }

    private void getHandle(ImageView imageView, String imgPath) {
        // Runs as a posted task on the shared handler, which loads the image, shows Next and
        // closes the loading dialog.
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(imgPath).into(imageView);
                getBinding().btnNext.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_process_step_1;
    }

    public void onNext(View view) {
        // Both targets open with FLAG_ACTIVITY_CLEAR_TOP, and neither the appliance type nor the
        // AP-WLAN flag is checked here.
        if (isBleType) {
            readyGo(SettingBleActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            readyGo(CheckWlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears every pending task on the handler that all instances share, so posted Glide loads
        // do not run after this point.
        MHANDLER.removeCallbacksAndMessages(null);
    }

    private static class InternalHandler extends Handler {
    }
}
