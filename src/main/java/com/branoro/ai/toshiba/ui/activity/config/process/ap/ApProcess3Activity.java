/*
 * Shows the next step of the setup flow after step 2. With the is_ble_type flag it sets a ble
 * title and shows two error text views, filling the title with the equipment_name extra. Without
 * the flag it sets the title for the listed types and asks the presenter for a cover image, which
 * comes back through imageBitmap on the static handler. onTryAge chooses where a retry goes,
 * passing the same bundle along.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.ap;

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
import com.branoro.ai.toshiba.databinding.ActivityApProcess3Binding;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessRelieveStep1Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep3Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;
import com.branoro.ai.toshiba.ui.activity.config.selectwlan.CheckWlanActivity;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble.SettingBleActivity;

/**
 * ClassName ApProcess3Activity
 *
 * Description 配网流程
 */
public class ApProcess3Activity extends BaseActivity<ProcessBasePresenter, ActivityApProcess3Binding>
        implements ProcessBaseContract.View {
    /**
     * Read from is_ble_type; it decides both the title and error texts and the retry target in
     * onTryAge.
     */
    private boolean isBleType;
    private Bundle bundle;
    private DeviceTypeBean deviceTypeBean;
    private String deviceType;

    /**
     * Static handler shared by every instance; onDestroy clears all of its pending callbacks.
     */
    private static final ApProcess3Activity.InternalHandler MHANDLER = new ApProcess3Activity.InternalHandler();

    private static class InternalHandler extends Handler {
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // A null bundle is swapped for an empty one so that the bundle reads here, in initSteps
        // and in onTryAge have an object to call.
        if (savedInstanceState == null) {
            savedInstanceState = new Bundle();
        }
        bundle = savedInstanceState;
        deviceTypeBean = (DeviceTypeBean) bundle.getSerializable("ui_data");
        isBleType = bundle.getBoolean("is_ble_type");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ap_process_3;
    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        deviceType = deviceTypeBean.getApplianceType();
        // With the flag, "0xDB", "0xDA" and "0xBF" get ble step 8, "0xEA" step 7, and any other
        // type step 4, and no image is requested in this branch.
        if (isBleType) {
            if (deviceType.equals("0xDB") || deviceType.equals("0xDA") || deviceType.equals("0xBF")) {
                lazyToolbarVM.get().setTitle(R.string.ble_process_step_8_title);
            } else if (deviceType.equals("0xEA")) {
                lazyToolbarVM.get().setTitle(R.string.ble_process_step_7_title);
            } else {
                lazyToolbarVM.get().setTitle(R.string.ble_process_step_4_title);
            }
            getBinding().tvBleErrorInfo.setVisibility(View.VISIBLE);
            getBinding().tvBleErrorTitle.setVisibility(View.VISIBLE);
            // The format string is filled from the equipment_name extra.
            String title_send_wifi = String.format(getString(R.string.ble_config_error_title),
                    bundle.getString("equipment_name"));
            getBinding().tvBleErrorTitle.setText(title_send_wifi);
        } else {
            // Without the flag, "0xDB", "0xDA" and "0xBF" get step 9, "0xEA" step 8, and other
            // types keep the current title; the image request follows in initView.
            if (deviceType.equals("0xDB") || deviceType.equals("0xDA") || deviceType.equals("0xBF")) {
                lazyToolbarVM.get().setTitle(R.string.ap_process_step_9_title);
            } else if (deviceType.equals("0xEA")) {
                lazyToolbarVM.get().setTitle(R.string.ap_process_step_8_title);
            }
            initView();
        }
        initSteps();
    }

    /**
     * Draws the same progress bar as step 2, with circles one and two complete and circle three
     * current. The relink page gets relink captions, and the "" default covers a missing pageName.
     */
    private void initSteps() {
        TextView tv_one = findViewById(R.id.tv_one);
        TextView tv_two = findViewById(R.id.tv_two);
        TextView tv_three = findViewById(R.id.tv_three);
        ImageView img_line_one = findViewById(R.id.img_line1);
        ImageView img_line_two = findViewById(R.id.img_line2);
        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");
        tv_two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_two.setText("");
        img_line_one.setImageResource(R.mipmap.icon_line_step_selected);
        img_line_two.setImageResource(R.mipmap.icon_line_step_selected);
        //把当前步骤选中状态显示
        tv_three.setBackgroundResource(R.drawable.circle_ffe2);
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tv_one_info = findViewById(R.id.tv_one_info);
            TextView tv_four_info = findViewById(R.id.tv_four_info);
            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }
    }

    /**
     * Chooses the second argument to downloadImg: "0xAC" gives 7, and "0xCA" gives 7 with
     * CA_OTHER_TYPE set or 9 without. "0xDB", "0xDA" and "0xBF" give 9, and "0xEA" gives 8. Any
     * other type requests nothing.
     */
    private void initView() {
        if (deviceType.equals("0xAC")) {
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 7);
        } else if (deviceType.equals("0xCA")) {
            if (bundle.getBoolean(ProcessStep3Activity.CA_OTHER_TYPE)) {
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 7);
            } else {
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 9);
            }
        } else if (deviceType.equals("0xDB") || deviceType.equals("0xDA")) {
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 9);
        } else if (deviceType.equals("0xBF")) {
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 9);
        } else if (deviceType.equals("0xEA")) {
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 8);
        }
    }

    public void onTryAge() {
        // The type is checked before the flag, so "0xEA" with is_ble_type set still goes to
        // ProcessRelieveStep1Activity.
        if (deviceType.equals("0xBF") || deviceType.equals("0xDB") || deviceType.equals("0xDA")
                || deviceType.equals("0xEA")) {
            readyGo(ProcessRelieveStep1Activity.class, bundle);
        } else if (isBleType) {
            //进入蓝牙配网界面
            readyGo(SettingBleActivity.class, bundle);
        } else {
            // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing
            // CheckWlanActivity in the task instead of stacking a new copy on top.
            readyGo(CheckWlanActivity.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void imageBitmap(final String imgPath, final int index) {
        // Posted through the shared handler, which loads the picture into imgCover and then
        // dismisses the loading dialog.
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(imgPath).into(getBinding().imgCover);
                dismissLoadingDialog();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops posted runnables so none touches the binding after this screen is destroyed.
        MHANDLER.removeCallbacksAndMessages(null);
    }
}
