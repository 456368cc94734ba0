/*
 * Shows the third screen of the device setup flow. It reads the device description and the setup
 * flags from the incoming Bundle, picks a toolbar title, and asks the presenter for a guide image
 * for the appliance type. It then shows that image and the buttons for that type. getBundleExtras
 * fills the bundle, mDevice and flag fields that initApplianceType, initSteps and the click
 * handlers read, so it has to run before the views are set up. The click handlers write flags into
 * that same Bundle and pass it on. The next screen is chosen from refrigeratorType, isApWlanType
 * and isBle: ProcessStep4Activity, one of the AP or BLE configuration screens, or device search.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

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
import com.branoro.iot.sdk.utils.LogUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class ProcessStep3Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding> implements ProcessBaseContract.View {
    /**
     * Static, so every instance of this class shares it. Image display work is posted here, and
     * onDestroy clears all pending callbacks.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();
    private DeviceTypeBean mDevice;
    private String applianceType;
    private boolean isApWlanType, isBle;
    private Bundle bundle;
    private int refrigeratorType;
    /**
     * Bundle key that onOrOnOff sets to true when a 0xCA appliance with refrigeratorType 1
     * continues through AP setup.
     */
    public static String CA_OTHER_TYPE = "u_ca_type";

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // A missing extras Bundle is replaced with an empty one, so the bundle field is non-null
        // for initSteps and the click handlers, which read and write it.
        if (extras == null){
            extras = new Bundle();
        }
        this.bundle = extras;
        mDevice = (DeviceTypeBean) extras.getSerializable("ui_data");
        applianceType = mDevice.getApplianceType();
        isApWlanType = extras.getBoolean("ap_wlan_type");
        // 0xCA 冰箱 使用 2 判断类型
        refrigeratorType = extras.getInt("ca_type", 0);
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
        // Only the five listed codes set a title or request an image, and every branch passes 3 as
        // the step. Any other code leaves the toolbar untitled and requests nothing.
        switch (applianceType) {
            case "0xAC":
                if (isApWlanType) {
                    if (isBle) {
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_2_title);
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 3);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_2_title);
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 3);
                    }
                } else {
                    // WPS 配网 第二个界面
                    lazyToolbarVM.get().setTitle(R.string.wps_process_step_2_title);
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 3);
                }

                break;

            case "0xBF":
            case "0xDA":
            case "0xDB":
            case "0xEA":
                if (isApWlanType) {
                    if (isBle) {
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_3_title);
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 3);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_3_title);
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 3);
                    }
                } else {
                    // On the WPS path these types request an image but set no toolbar title.
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 3);
                }

                break;

            // 冰箱
            case "0xCA":
                // With type 1 the fridge uses the same step-2 titles as 0xAC. Otherwise the title
                // is always wps_process_3_title, and only the image follows isApWlanType.
                if (refrigeratorType == 1){
                    if (isApWlanType) {
                        if (isBle) {
                            lazyToolbarVM.get().setTitle(R.string.ble_process_step_2_title);
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 3);
                        } else {
                            lazyToolbarVM.get().setTitle(R.string.ap_process_step_2_title);
                            mPresenter.downloadImg(mDevice.getApPersonalisePic(), 3);
                        }
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.wps_process_step_2_title);
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 3);
                    }
                }else{
                    lazyToolbarVM.get().setTitle(R.string.wps_process_3_title);
                    if(isApWlanType){
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 3);
                    } else {
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 3);
                    }
                }
                break;
        }
    }

    /**
     * Marks steps one and two as complete, selects both connector lines and highlights step three,
     * using views looked up by id in the step-1 layout.
     */
    private void initSteps() {
        TextView tv_one = findViewById(R.id.tv_one), tv_two = findViewById(R.id.tv_two), tv_three = findViewById(R.id.tv_three);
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
        // Only an exact match swaps the texts; the empty default keeps the normal labels.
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
    public void imageBitmap(String imgPath, int step) {
        // The step argument is ignored, and the image always goes into imgIco.
        getHandle(getBinding().imgIco, imgPath);
    }

    private void getHandle(final ImageView imageView, final String imgPath) {
        // The image and button changes run later as a queued task, and onDestroy drops any task
        // still waiting.
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Only a lowercase or all-uppercase .gif suffix is decoded here as an animated
                // GifDrawable read from the file path. Any other path, including a mixed-case
                // .Gif, goes through Glide.
                if (imgPath.endsWith(".gif") || imgPath.endsWith(".GIF")) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(imgPath);
                        imageView.setImageDrawable(gifDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.e("e： " + e.getMessage());
                    }
                } else {
                    Glide.with(mContext).load(imgPath).into(imageView);
                }
                // 0xAC shows btnTwo with its inner btn_next relabelled, and the four grouped types
                // show btnNext. 0xCA shows btnTwo for type 1 and btnThree otherwise, while unknown
                // types show no button.
                switch (applianceType) {
                    case "0xAC":
                        getBinding().btnTwo.setVisibility(View.VISIBLE);
                        AppCompatButton btn_next = getBinding().btnTwo.findViewById(R.id.btn_next);
                        btn_next.setVisibility(View.VISIBLE);
                        btn_next.setText(R.string.btn_flashing);

                        break;

                    case "0xBF":
                    case "0xDA":
                    case "0xDB":
                    case "0xEA":
                        getBinding().btnNext.setVisibility(View.VISIBLE);
                        break;

                    case "0xCA":
                        if (refrigeratorType == 1) {
                            getBinding().btnTwo.setVisibility(View.VISIBLE);
                            AppCompatButton btn_three_next = getBinding().btnTwo.findViewById(R.id.btn_next);
                            // Unlike 0xAC, this branch does not force btn_next visible and
                            // relabels it only on the AP path.
                            if (isApWlanType){
                                btn_three_next.setText(R.string.btn_flashing);
                            }
                        } else{
                            getBinding().btnThree.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                // Reached on every path, including a failed GIF decode or an unknown type.
                dismissLoadingDialog();
            }
        });

    }

    public void onNext(View view) {
        readyGo(ProcessStep4Activity.class, bundle);
    }

    /**
     * Only refrigeratorType 2 moves forward, through onLightThe; every other value closes this
     * screen.
     */
    public void onAreDisappearing(View view) {
        //入网灯是否消失
        if (refrigeratorType == 2) {
            onLightThe(view);
        }else{
            finish();
        }
    }

    public void onLightThe(View view) {
        // Writing false overrides a true that an earlier onOrOnOff call may have left in the
        // shared bundle, so ProcessStep4Activity takes its normal branch.
        bundle.putBoolean("unbinding", false);
        readyGo(ProcessStep4Activity.class, bundle);
    }

    /**
     * Type 2 goes to ProcessStep4Activity in unbinding mode. Otherwise, AP with BLE goes to
     * ApConfigureDeviceActivity, AP without BLE to ApProcess1Activity, and WPS to
     * SearchDeviceActivity.
     */
    public void onOrOnOff(View view) {
        if (refrigeratorType == 2) {
            bundle.putBoolean("unbinding", true);
            readyGo(ProcessStep4Activity.class, bundle);
        } else {
            if (isApWlanType) {
                // other type
                if (refrigeratorType == 1){
                    // The flag is only ever added, never cleared, so it stays in the bundle for
                    // every later screen.
                    bundle.putBoolean(CA_OTHER_TYPE, true);
                }
                if (isBle){
                    readyGo(ApConfigureDeviceActivity.class, bundle);
                }else {
                    readyGo(ApProcess1Activity.class, bundle);
                }
            } else {
                readyGo(SearchDeviceActivity.class, bundle);
            }
        }
    }

    private static class InternalHandler extends Handler {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a queued display task cannot
        // touch this activity's views after it is destroyed.
        MHANDLER.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getContentViewLayoutID() {
        // Reuses the step-1 layout, matching the ActivityProcessStep1Binding type parameter.
        return R.layout.activity_process_step_1;
    }
}
