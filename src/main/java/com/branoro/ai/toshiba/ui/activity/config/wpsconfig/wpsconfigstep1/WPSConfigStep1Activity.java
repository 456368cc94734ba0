/*
 * Shows step one of the WPS configuration flow, draws the progress indicator and decides which
 * screen comes next. getBundleExtras keeps the incoming bundle and reads the device bean from it.
 * initViewsAndEvents binds the toolbar and view model, then calls initSteps, which reads that
 * device to set isBle and to show or hide the BLE label. next forwards the same bundle to either
 * the BLE settings screen or the WPS guide, depending on isBle.
 */
package com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM;
import com.branoro.ai.toshiba.databinding.ActivityConfigWpsStep1Binding;
import com.branoro.ai.toshiba.ui.activity.config.guide.ConfigWpsGuideActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;
import com.branoro.ai.toshiba.util.HelperLog;

import javax.inject.Inject;

public class WPSConfigStep1Activity extends BaseActivity<WPSConfigStep1Presenter, ActivityConfigWpsStep1Binding> {
    private DeviceTypeBean mDevice;

    @Inject
    WPSConfigStep1VM viewModel;

    /**
     * Holds the extras received in getBundleExtras, so next can pass them on to the following
     * screen, with any flag it adds.
     */
    private Bundle bundle;
    /**
     * Set only in initSteps, when the device module type equals "1"; otherwise it stays false and
     * next goes to the guide screen.
     */
    private boolean isBle = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_config_wps_step1;
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        getBinding().setViewModel(viewModel);
        initSteps();
    }

    private void initSteps() {
        TextView tvOne = (TextView) findViewById(R.id.tv_one);
        TextView tvTwo = (TextView) findViewById(R.id.tv_two);
        TextView tvThree = (TextView) findViewById(R.id.tv_three);
        ImageView imgLine1 = (ImageView) findViewById(R.id.img_line1);
        ImageView imgLine2 = (ImageView) findViewById(R.id.img_line2);

        // Steps one and two are drawn as complete with their numbers cleared, both connecting
        // lines as selected, and step three with its own circle background.
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvTwo.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine2.setImageResource(R.mipmap.icon_line_step_selected);
        tvThree.setBackgroundResource(R.drawable.circle_ffe2);

        // Only a module type of exactly "1" counts as BLE here; any other value hides the label
        // and leaves isBle false.
        if (mDevice.getModuleType().equals("1")) {
            isBle = true;
            getBinding().tvBleLabel.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvBleLabel.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
        HelperLog.e("====name=" + bundle.getString("applianceName"));
        try {
            // Any exception here, such as a failed cast, is caught and printed, and mDevice keeps
            // its previous value.
            mDevice = (DeviceTypeBean) bundle.getSerializable("ui_data");
            if (null != mDevice) {
                HelperLog.e("typeBean=" + mDevice.toString());
            }

        } catch (Exception c) {
            c.printStackTrace();
        }
    }

    public void onUrl() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://faq.example/answer.html?id=2215"));
        startActivity(intent);
    }

    public void next() {
        if (isBle) {
            // The flag is written into the received bundle itself, so the next screen gets the
            // original extras plus is_ble_type.
            bundle.putBoolean("is_ble_type", true);
            readyGo(SettingBleActivity.class, bundle);
            return;
        }
        readyGo(ConfigWpsGuideActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
