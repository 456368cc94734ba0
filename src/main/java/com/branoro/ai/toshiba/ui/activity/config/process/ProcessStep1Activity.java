/*
 * Shows the first network-setup screen. It reads the device and setup-mode flags from the launch
 * extras, sets the toolbar title by appliance type, and asks the presenter to download the setup
 * picture. When imageBitmap delivers the image path, a Runnable posted to a shared static handler
 * loads it with Glide, reveals the button that fits the appliance type and closes the loading
 * dialog. The button handlers pass the same bundle, possibly extended with ca_type and the
 * unbinding flag, on to ProcessStep2Activity. refrigeratorType is set during initViewsAndEvents
 * and read again in the posted Runnable, so that order matters.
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
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

/**
 * 配网步骤1页面
 */
public class ProcessStep1Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding>
        implements ProcessBaseContract.View {


    /**
     * Static, so one handler is shared by every instance of this screen, and onDestroy clears all
     * of its pending work.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    private String applianceType;
    private DeviceTypeBean mDevice;
    private boolean isApWlanType;
    private boolean isBle;     // 当前设备是否为ble配网
    private static class InternalHandler extends Handler {
    }
    /**
     * Holds 1 or 2 for appliance type 0xCA, derived from the category id, and stays 0 for other
     * types.
     */
    private int refrigeratorType;

    public static String KEY_UN_BINDING = "unbinding";
    /**
     * The launch extras, kept for forwarding; entries added here (ca_type, unbinding flag) travel
     * with it to step 2.
     */
    private Bundle bundle;
    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // A null extras is replaced by an empty bundle, so the later put and get calls have a
        // target.
        if (extras == null) {
            extras = new Bundle();
        }
        bundle = extras;
        mDevice = (DeviceTypeBean) extras.getSerializable("ui_data");
        applianceType = mDevice.getApplianceType();
        isApWlanType = bundle.getBoolean("ap_wlan_type");
        isBle = bundle.getBoolean("is_ble_type");   // 当前设备是否为ble配网

    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initApplianceType();
        initSteps();

    }

    /**
     * 根据设备类型设置标题并加载配网图片
     */
    private void initApplianceType() {

        // Appliance types not listed here leave the toolbar title unchanged. For 0xDA, 0xEA, 0xBF
        // and 0xDB a title is set only in AP mode, and it is the BLE title when isBle is set.
        switch (applianceType) {

            case "0xAC":
                lazyToolbarVM.get().setTitle(R.string.wps_process_title);
                break;

            case "0xDA":
            case "0xEA":
            case "0xBF":
            case "0xDB":
                if (isApWlanType) {
                    if (isBle) {  // 当前设备是否为ble配网
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_1_title);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_1_title);
                    }
                }
                break;

            case "0xCA":
                // Category ids 16, 17, 23, 27, 29 and 31 give type 1: for example "17" gives 1,
                // the WPS title and, later, btnThree. Any other id gives type 2: for example "20"
                // gives 2, the second WPS title and btnNext.
                if (mDevice.getCategoryId().equals("16")
                        || mDevice.getCategoryId().equals("17")
                        || mDevice.getCategoryId().equals("23")
                        || mDevice.getCategoryId().equals("27")
                        || mDevice.getCategoryId().equals("29")
                        || mDevice.getCategoryId().equals("31")
                ) {
                    refrigeratorType = 1;
                } else {
                    refrigeratorType = 2;
                }
                // Stored in the forwarded bundle so step 2 receives the derived type.
                bundle.putInt("ca_type", refrigeratorType);
                if (refrigeratorType == 1) {
                    lazyToolbarVM.get().setTitle(R.string.wps_process_title);
                } else {
                    lazyToolbarVM.get().setTitle(R.string.wps_process_1_title);
                }
                break;

        }
        // Picture choice: AP mode with BLE uses the Bluetooth picture, AP mode without BLE the AP
        // picture, and non-AP mode the WPS picture whatever isBle is.
        if (isApWlanType) {
            if (isBle) {
                mPresenter.downloadImg(mDevice.getBluetoothPic(), 1);
            } else {
                mPresenter.downloadImg(mDevice.getApPersonalisePic(), 1);
            }
        } else {
            mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 1);
        }

    }


    private void initSteps() {
        TextView tv_one = (TextView) findViewById(R.id.tv_one);
        TextView tv_two = (TextView) findViewById(R.id.tv_two);
        TextView tv_three = (TextView) findViewById(R.id.tv_three);
        ImageView img_line1 = (ImageView) findViewById(R.id.img_line1);
        ImageView img_line2 = (ImageView) findViewById(R.id.img_line2);
        // Sets the first two step circles to the complete icon with empty text, selects both
        // connector lines and gives step three its own background.
        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");
        tv_two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_two.setText("");
        img_line1.setImageResource(R.mipmap.icon_line_step_selected);
        img_line2.setImageResource(R.mipmap.icon_line_step_selected);
        tv_three.setBackgroundResource(R.drawable.circle_ffe2);
        // When launched from the relink list, the first and fourth step labels switch to relink
        // wording.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tv_one_info = (TextView) findViewById(R.id.tv_one_info);
            TextView tv_four_info = (TextView) findViewById(R.id.tv_four_info);
            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }

    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void imageBitmap(final String imagePath, int type) {

        // The type argument is not used; every image goes to imgIco.
        getHandle(getBinding().imgIco, imagePath);
    }

    private void getHandle(final ImageView imageView, final String imgPath) {
        // The Glide load and the view changes run on the static handler's looper, and onDestroy
        // drops them if the screen closes first.
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {

                Glide.with(mContext).load(imgPath).into(imageView);
                // The buttons follow the title choice: 0xAC shows btnTwo, the four AP types show
                // btnNext, and 0xCA shows btnThree or btnNext by refrigeratorType. Other types
                // show no button.
                switch (applianceType) {

                    case "0xAC":
                        getBinding().btnTwo.setVisibility(View.VISIBLE);
                        break;

                    case "0xDA":
                    case "0xEA":
                    case "0xBF":
                    case "0xDB":
                        getBinding().btnNext.setVisibility(View.VISIBLE);
                        break;

                    case "0xCA":
                        if (refrigeratorType == 1) {
                            getBinding().btnThree.setVisibility(View.VISIBLE);
                        } else {
                            getBinding().btnNext.setVisibility(View.VISIBLE);
                        }
                        break;

                }

                dismissLoadingDialog();
            }
        });
    }

    /**
     * Next
     *
     * @param view
     */
    public void onNext(View view) {
        //进入配网步骤2
        readyGo(ProcessStep2Activity.class, bundle);
    }

    /**
     * 不解绑，进入配网步骤2
     *
     * @param view
     */
    public void onAreDisappearing(View view) {
        // False tells step 2 that no unbinding is needed. The bundle is shared, so this overwrites
        // any earlier choice.
        bundle.putBoolean(KEY_UN_BINDING, false);
        readyGo(ProcessStep2Activity.class, bundle);
    }

    /**
     * 需要解绑，进入配网步骤2
     *
     * @param view
     */
    public void onOrOnOff(View view) {
        bundle.putBoolean(KEY_UN_BINDING, true);
        readyGo(ProcessStep2Activity.class, bundle);
    }

    /**
     * 与 onAreDisappearing 相同
     *
     * @param view
     */
    public void onLightThe(View view) {
        onAreDisappearing(view);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including those posted by other
        // instances through the shared handler.
        MHANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_process_step_1;
    }
}
