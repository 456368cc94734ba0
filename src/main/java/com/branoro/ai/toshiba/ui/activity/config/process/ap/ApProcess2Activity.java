/*
 * Shows one step of a device setup flow. It reads the device type bean, an optional picture path
 * and the is_ble_type flag from the incoming bundle, then picks the toolbar title and cover image
 * from the appliance type. When no picture path was passed, initView asks the presenter to
 * download the image, and the presenter answers through imageBitmap, which posts onto the static
 * handler to load it with Glide and hide the loading dialog. initSteps draws the progress bar with
 * the third step current. onNext forwards the same bundle to ApConfigureDeviceActivity, and back
 * navigation sets RESULT_OK and finishes.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.ap;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivityApProcess2Binding;
import com.branoro.ai.toshiba.ui.activity.config.configure.ApConfigureDeviceActivity;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep3Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

/**
 * ClassName ApProcess2Activity
 *
 * Description 配网流程
 */
public class ApProcess2Activity extends BaseActivity<ProcessBasePresenter, ActivityApProcess2Binding>
        implements ProcessBaseContract.View {
    /**
     * Cover picture path handed over under ApProcess1Activity.NEXT_PIC_PATH; empty means the image
     * has to be downloaded instead.
     */
    private String picPath;
    /**
     * Incoming extras, kept whole so they can be read again later for pageName and CA_OTHER_TYPE
     * and passed on unchanged by onNext.
     */
    private Bundle bundle;
    private DeviceTypeBean deviceTypeBean;
    private String deviceType;
    private boolean isBle;

    /**
     * Static, so one handler is shared by every instance of this screen, and onDestroy clears all
     * of its pending callbacks.
     */
    private static final ApProcess2Activity.InternalHandler MHANDLER = new ApProcess2Activity.InternalHandler();

    /**
     * Adds no message handling of its own; it is only used to post runnables.
     */
    private static class InternalHandler extends Handler {
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        // No null check here, so this screen needs a bundle, and it needs a ui_data entry because
        // initViewsAndEvents calls getApplianceType on it.
        bundle = savedInstanceState;
        deviceTypeBean = (DeviceTypeBean) bundle.getSerializable("ui_data");
        // The "" default lets the TextUtils.isEmpty test pick the download path when no picture
        // was passed.
        picPath = bundle.getString(ApProcess1Activity.NEXT_PIC_PATH, "");
        isBle = bundle.getBoolean("is_ble_type");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ap_process_2;
    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        // deviceType is compared with equals below, so the bean must carry a non-null appliance
        // type.
        deviceType = deviceTypeBean.getApplianceType();
        // With the flag, "0xDB", "0xDA" and "0xBF" get ble step 7, "0xEA" step 6, and any other
        // type step 3. Without it only those four types set a title, so for example "0xAC" keeps
        // the toolbar's current title.
        if (isBle) {
            if (deviceType.equals("0xDB") || deviceType.equals("0xDA") || deviceType.equals("0xBF")) {
                lazyToolbarVM.get().setTitle(R.string.ble_process_step_7_title);
            } else if (deviceType.equals("0xEA")) {
                lazyToolbarVM.get().setTitle(R.string.ble_process_step_6_title);
            } else {
                lazyToolbarVM.get().setTitle(R.string.ble_process_step_3_title);
            }
        } else {
            if (deviceType.equals("0xDB") || deviceType.equals("0xDA") || deviceType.equals("0xBF")) {
                lazyToolbarVM.get().setTitle(R.string.ap_process_step_8_title);
            } else if (deviceType.equals("0xEA")) {
                lazyToolbarVM.get().setTitle(R.string.ap_process_step_7_title);
            }
        }
        // An empty path starts a download, which may do nothing for unlisted types. A given path
        // is loaded straight into imgCover.
        if (TextUtils.isEmpty(picPath)) {
            initView();
        } else {
            Glide.with(mContext).load(picPath).into(getBinding().imgCover);
        }

        initSteps();
        //监听点击返回箭头
        lazyToolbarVM.get().setOnLeftIconClick(v -> onBackPressed());
    }

    /**
     * Marks circles one and two complete with their text cleared, selects both connecting lines
     * and highlights circle three. On the relink page it also swaps the first and fourth captions
     * to relink wording.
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
        // The "" default keeps equals from failing when no pageName was passed.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tv_one_info = findViewById(R.id.tv_one_info);
            TextView tv_four_info = findViewById(R.id.tv_four_info);
            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }
    }

    /**
     * The second argument to downloadImg depends on the type: "0xAC" gives 5, and "0xCA" gives 6
     * with CA_OTHER_TYPE set or 8 without. "0xDB", "0xDA" and "0xBF" give 8, and "0xEA" gives 7.
     * Any other type requests nothing.
     */
    private void initView() {

        switch (deviceType) {
            case "0xAC":
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 5);
                break;
            case "0xCA":
                if (bundle.getBoolean(ProcessStep3Activity.CA_OTHER_TYPE)) {
                    mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 6);
                } else {
                    mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 8);
                }
                break;
            case "0xDB":
            case "0xDA":
            case "0xBF":
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 8);
                break;
            case "0xEA":
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 7);
                break;
            default:
                break;
        }
    }

    public void onNext() {
        // Passes the same bundle on, so every extra read here reaches ApConfigureDeviceActivity.
        readyGo(ApConfigureDeviceActivity.class, bundle);
    }

    @Override
    public void imageBitmap(final String imgPath, final int index) {
        // The Glide load and dialog dismissal run through the shared handler rather than directly
        // on the presenter's calling thread.
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(mContext).load(imgPath).into(getBinding().imgCover);
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, onBack also reports RESULT_OK, so a caller that started
        // this screen for a result sees OK on back navigation.
        onBack();
    }

    private void onBack() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops posted runnables so none touches the binding after this screen is destroyed.
        MHANDLER.removeCallbacksAndMessages(null);
    }
}
