/*
 * Second screen of a device-connection flow. It reads the chosen device and its flags from the
 * launching bundle, sets the toolbar title and asks the presenter to download one of the device's
 * pictures. When the presenter calls back, it shows that picture and reveals the Next button. The
 * fields filled in getBundleExtras are read by initApplianceType, initSteps and the image
 * callback, so they must be set before those run. The downloaded path arrives through imageBitmap
 * and is posted to a shared static handler, which picks the image view and cover layout for it.
 * onNext then either finishes or forwards the same bundle to ProcessStep3Activity.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivityProcessStep1Binding;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;
import com.branoro.iot.sdk.utils.DOFLogUtils;

public class ProcessStep2Activity extends BaseActivity<ProcessBasePresenter, ActivityProcessStep1Binding> implements ProcessBaseContract.View {
    /**
     * The device chosen earlier, taken from the "ui_data" extra. Its picture getters and category
     * id decide which image is loaded and where it is shown.
     */
    private DeviceTypeBean mDevice;
    /**
     * Type code such as "0xAC" or "0xCA" that selects the branch in initApplianceType, getHandle
     * and onNext. A value matching none of their cases requests no download, and Next then does
     * nothing.
     */
    private String applianceType;
    /**
     * True selects the AP picture, or the Bluetooth one when isBle is also set. False selects the
     * WPS picture.
     */
    private boolean isApWlanType;
    /**
     * When true, 0xAC and 0xCA devices show the connection title and request tag 4 or 6 downloads.
     * Next then finishes this screen instead of opening step 3.
     */
    private boolean isUnbinding;
    /**
     * Read from "ca_type" with a default of 0. Only the value 2 is checked, and it overrides the
     * 0xCA title.
     */
    private int refrigeratorType;
    /**
     * The extras as received, never null after getBundleExtras. They are forwarded unchanged to
     * step 3 and read for "pageName" in initSteps.
     */
    private Bundle bundle;
    /**
     * Only consulted together with isApWlanType. True swaps in the Bluetooth picture and the BLE
     * title.
     */
    private boolean isBle;

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

        // A null extras is replaced with an empty bundle so the later getBoolean and getInt reads
        // still work. Missing keys then read as false or 0.
        if (extras == null) {
            extras = new Bundle();
        }
        this.bundle = extras;
        mDevice = (DeviceTypeBean) extras.getSerializable("ui_data");
        applianceType = mDevice.getApplianceType();
        isApWlanType = this.bundle.getBoolean("ap_wlan_type");
        isUnbinding = this.bundle.getBoolean("unbinding");
        refrigeratorType = this.bundle.getInt("ca_type", 0);
        isBle = this.bundle.getBoolean("is_ble_type");
    }

    @Override
    protected void initViewsAndEvents() {
        // The toolbar is bound to lazyToolbarVM.get() first, so the titles initApplianceType sets
        // on that view model appear on this toolbar.
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initApplianceType();
        initSteps();
    }

    /**
     * Picks the toolbar title and the device picture to download from applianceType, isUnbinding,
     * isApWlanType and isBle, and passes the presenter a tag of 2, 4 or 6. For example, 0xAC while
     * unbinding on the AP path without BLE requests getApPersonalisePic with tag 6. imageBitmap
     * here does not read the tag.
     */
    private void initApplianceType() {
        switch (applianceType) {
            case "0xAC":
                // The image and text include is made visible only for 0xAC. The other types leave
                // it as the layout defines it.
                getBinding().includeImgTxt.setVisibility(View.VISIBLE);
                if (isUnbinding) {
                    lazyToolbarVM.get().setTitle(R.string.connection_title);
                    if (isApWlanType) {
                        if (isBle) {
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 4);
                        } else {
                            mPresenter.downloadImg(mDevice.getApPersonalisePic(), 6);
                        }
                    } else {
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 4);
                    }
                } else {
                    if (isApWlanType) {
                        if (isBle) {
                            lazyToolbarVM.get().setTitle(R.string.ble_process_step_1_title);
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 2);
                        } else {
                            lazyToolbarVM.get().setTitle(R.string.ap_process_step_1_title);
                            mPresenter.downloadImg(mDevice.getApPersonalisePic(), 2);
                        }
                        // Only the first-time AP and BLE path for 0xAC switches covers here.
                        // getHandle sets them again once the picture arrives.
                        getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.GONE);
                        getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.VISIBLE);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.wps_process_step_1_title);
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 2);
                    }
                }
                break;
            // These four types ignore isUnbinding. On their WPS path no title is set, so the
            // toolbar keeps the title it already had.
            case "0xDA":
            case "0xDB":
            case "0xBF":
            case "0xEA":
                if (isApWlanType) {
                    if (isBle) {
                        lazyToolbarVM.get().setTitle(R.string.ble_process_step_2_title);
                        mPresenter.downloadImg(mDevice.getBluetoothPic(), 2);
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.ap_process_step_2_title);
                        mPresenter.downloadImg(mDevice.getApPersonalisePic(), 2);
                    }
                } else {
                    mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 2);
                }
                break;
            // Follows the 0xAC structure, but uses tag 4 for the unbinding AP picture and never
            // touches the include's visibility or covers.
            case "0xCA":
                if (isUnbinding) {
                    lazyToolbarVM.get().setTitle(R.string.connection_title);
                    if (isApWlanType) {
                        if (isBle) {
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 4);
                        } else {
                            mPresenter.downloadImg(mDevice.getApPersonalisePic(), 4);
                        }
                    } else {
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 4);
                    }
                } else {
                    if (isApWlanType) {
                        if (isBle) {
                            lazyToolbarVM.get().setTitle(R.string.ble_process_step_1_title);
                            mPresenter.downloadImg(mDevice.getBluetoothPic(), 2);
                        } else {
                            lazyToolbarVM.get().setTitle(R.string.ap_process_step_1_title);
                            mPresenter.downloadImg(mDevice.getApPersonalisePic(), 2);
                        }
                    } else {
                        lazyToolbarVM.get().setTitle(R.string.wps_process_step_1_title);
                        mPresenter.downloadImg(mDevice.getWpsPersonalisePic(), 2);
                    }

                    // This runs after the title above is set, so a "ca_type" of 2 replaces the
                    // BLE, AP or WPS title. It does not change which picture is downloaded.
                    if (refrigeratorType == 2) {
                        lazyToolbarVM.get().setTitle(R.string.wps_process_2_title);

                    }
                }
                break;

        }
    }

    /**
     * Marks the first two step circles as complete with their numbers cleared, sets both
     * connecting lines to selected, and gives the third circle the circle_ffe2 background.
     */
    private void initSteps() {
        TextView tvOne = findViewById(R.id.tv_one);
        TextView tvTwo = findViewById(R.id.tv_two);
        TextView tvThree = findViewById(R.id.tv_three);

        ImageView imgLine1 = findViewById(R.id.img_line1);
        ImageView imgLine2 = findViewById(R.id.img_line2);

        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvTwo.setText("");

        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine2.setImageResource(R.mipmap.icon_line_step_selected);

        tvThree.setBackgroundResource(R.drawable.circle_ffe2);
        // The "" default keeps .equals from running on null when "pageName" is absent. Only
        // RelinkDeviceListPage swaps the first and fourth step labels to the relink texts.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tv_one_info = findViewById(R.id.tv_one_info);
            TextView tv_four_info = findViewById(R.id.tv_four_info);

            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }
    }

    /**
     * Reuses the step 1 layout, matching the ActivityProcessStep1Binding type in the class
     * signature.
     */
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_process_step_1;
    }

    /**
     * Component injection fills lazyToolbarVM and mPresenter, the two members that
     * ProcessStep2Activity_MembersInjector sets. Both are used in initViewsAndEvents.
     */
    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * Presenter callback carrying the downloaded picture's path. The tag is not read, so every
     * download goes through the same placement logic in getHandle.
     */
    @Override
    public void imageBitmap(String srcPath, int tag) {
        getHandle(getBinding().imgIco, srcPath);
    }

    /**
     * One handler shared by every instance of this screen, bound to the looper of the thread that
     * first loads the class. onDestroy removes every callback queued on it.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    /**
     * Posts the view work to MHANDLER, then picks the target view by applianceType, and for 0xAC
     * also by categoryId, isApWlanType, isUnbinding and isBle. Each 0xAC branch shows exactly one
     * of the plain image, the WPS cover or the AP cover, and loads srcPath into the image inside
     * it.
     */
    private void getHandle(ImageView imageView, String srcPath) {
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {

                switch (applianceType) {
                    case "0xBF":
                    case "0xDA":
                    case "0xDB":
                    case "0xCA":
                    case "0xEA":
                        // These types load straight into imgIco without changing any visibility or
                        // covers.
                        Glide.with(mContext).load(srcPath).into(imageView);
                        break;
                    case "0xAC":
                        // Category "22" takes precedence over every flag. The break only leaves
                        // the switch, so the Next button and dialog lines below still run.
                        if (mDevice.getCategoryId().equals("22")) {
                            getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.GONE);
                            getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load(srcPath).into(imageView);
                            break;
                        }
                        if (isApWlanType) {
                            if (isUnbinding) {
                                if (isBle) {
                                    if (mDevice.getCategoryId().equals("35") || mDevice.getCategoryId().equals("36")) {
                                        getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.GONE);
                                        getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.VISIBLE);
                                        imageView.setVisibility(View.GONE);
                                        // In the AP cover the picture goes into
                                        // img_un_bundling_ico rather than imgIco, which is hidden.
                                        Glide.with(mContext).load(srcPath).into((ImageView) getBinding().includeImgTxt.findViewById(R.id.img_un_bundling_ico));
                                        TextView tv_wireless_url = getBinding().includeImgTxt.findViewById(R.id.tv_un_bundling_wireless_url);
                                        tv_wireless_url.setVisibility(View.VISIBLE);
                                        ViewGroup.LayoutParams layout = tv_wireless_url.getLayoutParams();
                                        // Margins are only rewritten when the parent supplies
                                        // MarginLayoutParams; otherwise the link text keeps its
                                        // laid-out position. Here it gets zero top, left and right
                                        // margins and an x150 bottom margin.
                                        if (layout instanceof ViewGroup.MarginLayoutParams) {
                                            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layout;
                                            mp.topMargin = 0;
                                            mp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x150);
                                            mp.leftMargin = 0;
                                            mp.rightMargin = 0;
                                            tv_wireless_url.setLayoutParams(mp);
                                        }
                                    } else {
                                        getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.GONE);
                                        getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.GONE);
                                        imageView.setVisibility(View.VISIBLE);
                                        Glide.with(mContext).load(srcPath).into(imageView);
                                    }
                                } else {
                                    // Unbinding on the AP path without BLE uses the WPS cover and
                                    // its img_bundling_ico, and leaves the tv_wireless_url margins
                                    // as laid out.
                                    getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.VISIBLE);
                                    getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.GONE);
                                    imageView.setVisibility(View.GONE);
                                    Glide.with(mContext).load(srcPath).into((ImageView) getBinding().includeImgTxt.findViewById(R.id.img_bundling_ico));
                                    TextView tv_wireless_url = getBinding().includeImgTxt.findViewById(R.id.tv_wireless_url);
                                    tv_wireless_url.setVisibility(View.VISIBLE);
                                }
                            } else {
                                DOFLogUtils.w("config_process", "冰箱设备：isBle： " + isBle + ", categoryId: " + mDevice.getCategoryId());
                                // Only BLE with category "30" shows the plain image. Every other
                                // first-time AP setup uses the AP cover.
                                if (isBle && mDevice.getCategoryId().equals("30")) {
                                    getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.GONE);
                                    getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.GONE);
                                    imageView.setVisibility(View.VISIBLE);
                                    Glide.with(mContext).load(srcPath).into(imageView);
                                } else {
                                    getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.GONE);
                                    getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.VISIBLE);
                                    imageView.setVisibility(View.GONE);
                                    Glide.with(mContext).load(srcPath).into((ImageView) getBinding().includeImgTxt.findViewById(R.id.img_un_bundling_ico));
                                    TextView tv_wireless_url = getBinding().includeImgTxt.findViewById(R.id.tv_un_bundling_wireless_url);
                                    tv_wireless_url.setVisibility(View.VISIBLE);
                                    ViewGroup.LayoutParams layout = tv_wireless_url.getLayoutParams();
                                    // Categories 35 and 36 get an x150 bottom margin and no
                                    // indent. All others get an x220 bottom margin and an x20 left
                                    // margin.
                                    if (mDevice.getCategoryId().equals("35") || mDevice.getCategoryId().equals("36")) {
                                        if (layout instanceof ViewGroup.MarginLayoutParams) {
                                            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layout;
                                            mp.topMargin = 0;
                                            mp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x150);
                                            mp.leftMargin = 0;
                                            mp.rightMargin = 0;
                                            tv_wireless_url.setLayoutParams(mp);
                                        }
                                    } else {
                                        if (layout instanceof ViewGroup.MarginLayoutParams) {
                                            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layout;
                                            mp.topMargin = 0;
                                            mp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x220);
                                            mp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x20);
                                            mp.rightMargin = 0;
                                            tv_wireless_url.setLayoutParams(mp);
                                        }
                                    }
                                }
                            }
                        } else {
                            // The WPS path shows the WPS cover and gives its link text an x120
                            // bottom margin and an x20 left margin.
                            getBinding().includeImgTxt.findViewById(R.id.rl_wps_cover).setVisibility(View.VISIBLE);
                            getBinding().includeImgTxt.findViewById(R.id.rl_ap_cover).setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);

                            Glide.with(mContext).load(srcPath).into((ImageView) getBinding().includeImgTxt.findViewById(R.id.img_bundling_ico));
                            TextView tv_wireless_url = getBinding().includeImgTxt.findViewById(R.id.tv_wireless_url);
                            tv_wireless_url.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams layout = tv_wireless_url.getLayoutParams();
                            if (layout instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) layout;
                                mp.topMargin = 0;
                                mp.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x120);
                                mp.leftMargin = mContext.getResources().getDimensionPixelSize(R.dimen.x20);
                                mp.rightMargin = 0;
                                tv_wireless_url.setLayoutParams(mp);
                            }
                        }
                        break;
                }
                // Runs for every applianceType once the picture has been routed, revealing Next
                // and dismissing the loading dialog.
                getBinding().btnNext.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Takes a View so it can be wired as a click handler; the argument is not read. 0xAC and 0xCA
     * finish when isUnbinding. Otherwise these types, like the other four listed types, open
     * ProcessStep3Activity with the same bundle. Unlisted types do nothing.
     */
    public void onNext(View view) {
        switch (applianceType) {
            case "0xDA":
            case "0xDB":
            case "0xBF":
            case "0xEA":
                readyGo(ProcessStep3Activity.class, bundle);
                break;
            case "0xCA":
            // The last case has no break, but it ends the switch, so nothing falls through.
            case "0xAC":
                if (isUnbinding) finish();
                else readyGo(ProcessStep3Activity.class, bundle);
        }
    }

    /**
     * Hands a fixed image address to whichever app handles ACTION_VIEW for it. The view argument
     * is not read.
     */
    public void onWirelessLAN(View view) {
        //宛先用URLを入力
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(
                "https://www.appliance-maker.example/jp/media/poswb_ac.jpg"));
        startActivity(intent);
    }

    /**
     * Adds no behaviour to Handler, so runnables posted to MHANDLER simply run as given.
     */
    private static class InternalHandler extends Handler {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every queued runnable, so a picture delivered just before
        // destruction is not applied to this screen's views afterwards.
        MHANDLER.removeCallbacksAndMessages(null);
    }
}
