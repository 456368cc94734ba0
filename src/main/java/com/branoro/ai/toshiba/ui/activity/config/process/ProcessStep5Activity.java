/*
 * Shows one step of the device-connection walkthrough. It reads the device description and
 * connection flags from the launching bundle, sets the toolbar title, asks the presenter for a
 * guide image and routes the user onward. initViewsAndEvents depends on the fields that
 * getBundleExtras fills. The presenter answers through imageBitmap, which posts the Glide load and
 * the btnNext reveal onto a static handler that onDestroy clears. Every navigation forwards the
 * same bundle unchanged, so later screens see the same ui_data and flags.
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
import com.branoro.ai.toshiba.ui.activity.config.process.ap.ApProcess2Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

public class ProcessStep5Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding> implements ProcessBaseContract.View {

    /**
     * Never null after getBundleExtras, and passed as-is to every readyGo call.
     */
    private Bundle bundle;
    private String applianceType;
    /**
     * Both flags default to false when their keys are missing, which selects the WPS branches
     * below. isBle only matters when isApWlanType is true.
     */
    private boolean isApWlanType, isBle;
    private DeviceTypeBean mDevice;
    /**
     * Static, so a single queue is shared by every instance of this activity.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    @Override
    protected void getBundleExtras(final Bundle extras) {
        super.getBundleExtras(extras);
        // A null extras becomes an empty Bundle, but ui_data must still be present because mDevice
        // is dereferenced right away. applianceType must also be non-null, since switching on a
        // null String throws NullPointerException.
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
        // Codes not listed here set no title and request no image.
        switch (applianceType) {
            case "0xBF":
            case "0xDA":
            case "0xDB":
            case "0xEA":
                // The WPS path downloads the WPS image but sets no title, so the toolbar keeps
                // whatever title it already has.
                if (isApWlanType) {
                    if (isBle) {
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_5_title);
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 5);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_5_title);
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 5);
                    }
                } else {
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 5);
                }
                break;

            case "0xCA":
                // Only this code reveals btnTwo, and getHandle does not reveal btnNext for it.
                getBinding().btnTwo.setVisibility(View.VISIBLE);
                if (isApWlanType) {
                    if (isBle) {
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_2_title);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_2_title);
                    }
                    View rootView = getBinding().btnTwo;
                    // btn_next is looked up inside btnTwo, not taken from the binding's btnNext.
                    // Both AP sub-branches then request the AP image, including the BLE one.
                    AppCompatButton btnNext = (AppCompatButton) rootView.findViewById(R.id.btn_next);
                    btnNext.setText(R.string.btn_flashing);//闪烁
                    mPresenter.downloadImg(mDevice.getApPersonalisePic(), 5);
                } else {
                    lazyToolbarVM.get().setTitle(R.string.wps_process_step_2_title);
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 5);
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

        // Steps one and two are drawn as complete, both connecting lines as selected, and step
        // three as highlighted, whatever the appliance type.
        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");

        tv_two.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_two.setText("");
        img_line1.setImageResource(R.mipmap.icon_line_step_selected);

        img_line2.setImageResource(R.mipmap.icon_line_step_selected);

        tv_three.setBackgroundResource(R.drawable.circle_ffe2);

        // The empty-string default keeps equals from failing when pageName is absent. On the
        // relink page, the first and fourth step labels switch to relink wording.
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
        // The step argument is ignored, and every image goes into imgIco.
        ImageView imageView = getBinding().imgIco;
        getHandle(imageView, imgPath);
    }

    private void getHandle(final ImageView imageView, final String imgPath) {
        // The work is posted rather than run inline, so it executes on the handler's looper after
        // this callback returns.
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(imgPath).into(imageView);
                switch (applianceType) {
                    case "0xBF":
                    case "0xDA":
                    case "0xDB":
                    case "0xEA":
                        // Only these four codes get btnNext revealed. For 0xCA the image still
                        // loads but btnNext is not shown here.
                        getBinding().btnNext.setVisibility(View.VISIBLE);
                        break;
                }
                // Dismissed for every code, including those that skip the button reveal.
                dismissLoadingDialog();
            }
        });
    }

    public void onNext(View view) {
        // 0xCA and unlisted codes do nothing here. Example: 0xEA with ap_wlan_type true and
        // is_ble_type false goes to ApProcess1Activity.
        switch (applianceType) {
            case "0xBF":
            case "0xDA":
            case "0xDB":
                readyGo(ProcessStep6Activity.class, bundle);
                break;
            case "0xEA":
                if (isApWlanType) {
                    if (isBle) {
                        readyGo(ApConfigureDeviceActivity.class, bundle);
                    } else {
                        readyGo(ApProcess1Activity.class, bundle);
                    }
                } else {
                    readyGo(SearchDeviceActivity.class, bundle);
                }
                break;
        }
    }

    public void onAreDisappearing(View view) {
        // Closes only this screen, returning to the activity below it in the back stack.
        finish();
    }

    public void onOrOnOff(View view) {
        // Same flag tree as the 0xEA branch of onNext, except that BLE leads to ApProcess2Activity
        // instead of ApConfigureDeviceActivity.
        if (isApWlanType) {
            if (isBle) {
                readyGo(ApProcess2Activity.class, bundle);
            } else {
                readyGo(ApProcess1Activity.class, bundle);
            }
        } else {
            readyGo(SearchDeviceActivity.class, bundle);
        }
    }

    private static class InternalHandler extends Handler {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable on the shared handler, so a queued image
        // callback cannot touch this activity's views after it is destroyed.
        MHANDLER.removeCallbacksAndMessages(null);
    }

}
