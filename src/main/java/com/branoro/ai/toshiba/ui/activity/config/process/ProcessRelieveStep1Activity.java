/*
 * Shows the first guide screen of the relieve process: it marks the first two steps done, requests
 * a guide picture chosen by appliance type and link mode, and routes onward on Next.
 * getBundleExtras has to run before initViewsAndEvents, because the later methods read the bundle,
 * device and flags it stores. The presenter gets the picture request and answers through
 * imageBitmap, which posts work to a shared handler that loads the image with Glide, shows Next
 * and dismisses the loading dialog. onNext passes the same bundle to the next screen.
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

public class ProcessRelieveStep1Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding> implements ProcessBaseContract.View {

    private DeviceTypeBean mDevice;
    private String applianceType;
    /**
     * Static, so one handler is shared by every instance of this activity. onDestroy clears all of
     * its pending callbacks, including those posted by another instance.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    private boolean isApWlanType, isBleType;


    private Bundle bundle;

    /**
     * 初始化数据
     *
     * @param bundle 用于接收传递的数据
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // A null bundle is replaced by an empty one so the later reads have an object. The
        // "ui_data" device still has to be present, since its appliance type is read on the next
        // lines.
        if (bundle == null) bundle = new Bundle();
        this.bundle = bundle;
        mDevice = (DeviceTypeBean) bundle.getSerializable("ui_data");
        applianceType = mDevice.getApplianceType();
        // Flags missing from the bundle read as false.
        isApWlanType = this.bundle.getBoolean("ap_wlan_type");
        isBleType = this.bundle.getBoolean("is_ble_type");
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViewsAndEvents() {
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        initSteps();
        initApplianceType();
    }

    private void initApplianceType() {
        // Chooses which picture to request, and the int tag sent with it, from the appliance type
        // and the two flags. Types that match no case request nothing. For example, 0xBF with both
        // AP-WLAN and BLE true asks for the Bluetooth picture with tag 5, while 0xDA with the same
        // flags uses tag 8.
        switch (this.applianceType) {
            case "0xDA"://烤箱
            case "0xDB"://电磁炉
            case "0xBF": //洗衣机
                // Without the AP-WLAN flag the BLE flag is not checked and the WPS picture is
                // used.
                if (isApWlanType) {
                    if (isBleType) {
                        //蓝牙引导页
                        if (this.applianceType.equals("0xBF")) {
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 5);
                        } else {
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 8);
                        }
                    } else {
                        //AP引导页
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 10);
                    }
                } else {
                    //WPS引导页
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 7);
                }
                break;

            case "0xEA": //洗碗机
                // Only the 0xEA case shows the toolbar's left icon on this screen.
                lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE); /*显示左按钮*/

                // The Bluetooth and WPS pictures both use tag 6 here, and only the AP picture uses
                // 9.
                if (isApWlanType) {
                    if (isBleType) {
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 6);
                    } else {
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 9);
                    }
                } else {
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 6);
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
        TextView one = (TextView) findViewById(R.id.tv_one);
        TextView two = (TextView) findViewById(R.id.tv_two);
        TextView three = (TextView) findViewById(R.id.tv_three);
        ImageView oneTwo = (ImageView) findViewById(R.id.img_line1);
        ImageView twoThree = (ImageView) findViewById(R.id.img_line2);
        // Steps one and two get the complete icon with their numbers cleared, both connecting
        // lines are set to selected, and step three gets the circle_ffe2 background.
        one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        one.setText("");
        two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        two.setText("");
        oneTwo.setImageResource(R.mipmap.icon_line_step_selected);
        twoThree.setImageResource(R.mipmap.icon_line_step_selected);
        three.setBackgroundResource(R.drawable.circle_ffe2);

        // Defaults to empty so the comparison below never sees null. Only "RelinkDeviceListPage"
        // swaps the step-one and step-four texts for relink wording.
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
        // The Glide load, the Next button and the dialog change run later as a posted task on the
        // shared handler, not inside this call. Next is made visible only once a picture path has
        // arrived.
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
        // For 0xDA and 0xDB this is the last guide page, so it opens BLE setup or the Wi-Fi check
        // with FLAG_ACTIVITY_CLEAR_TOP. 0xBF and 0xEA go to step 2 first, and other types do
        // nothing.
        switch (applianceType) {
            case "0xDA"://烤箱
            case "0xDB"://电磁炉
                if (isBleType) {
                    readyGo(SettingBleActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    readyGo(CheckWlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
            case "0xBF": //洗衣机
            case "0xEA": //洗碗机
                readyGo(ProcessRelieveStep2Activity.class, bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on the shared handler, so posted
        // Glide loads do not run after this point.
        MHANDLER.removeCallbacksAndMessages(null);
    }

    private static class InternalHandler extends Handler {
    }
}
