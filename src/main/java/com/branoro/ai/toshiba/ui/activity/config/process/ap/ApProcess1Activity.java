/*
 * Guides the user through joining the appliance's own Wi‑Fi hotspot. It titles the toolbar and
 * step indicator from the appliance type. It asks the presenter for two images per type, shows the
 * first and keeps the second's path for the next page. On each resume it checks whether the
 * current SSID fits the type's hotspot pattern. On a match with a connected network, it adds the
 * pattern, image path and SSID to the shared bundle and starts ApProcess2Activity for a result.
 * The typeBack flag then stops this from firing again until the user picks a Wi‑Fi or not-found
 * action.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.ap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivityApProcess1Binding;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep3Activity;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBaseContract;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.util.WifiUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;

import java.util.List;

public class ApProcess1Activity extends BaseActivity<ProcessBasePresenter, ActivityApProcess1Binding> implements ProcessBaseContract.View {
    /**
     * Request codes handed to the permission helper; RC_PERMISSION_SELECTWLAN goes with the
     * location check, and both go to the app-settings redirect on permanent denial.
     */
    protected int RC_PERMISSION_SELECTWLAN = 903;
    protected int RC_PERMISSION = 900;

    private DeviceTypeBean deviceTypeBean;
    private String deviceSSID;
    /**
     * Lowercase type code shown in the labels and reported in upper case by onNotFindAir; it stays
     * "ac" for 0xAC and for any type initView does not list.
     */
    private String type = "ac";
    private String deviceType;
    /**
     * Holds the incoming extras and is passed on to the next screens, so keys put here in onResume
     * reach ApProcess2Activity and ApProcess3Activity.
     */
    private Bundle bundle;
    /**
     * Path of the second downloaded image, set in imageBitmap and forwarded under NEXT_PIC_PATH;
     * it is null until that download arrives.
     */
    private String nextPicPath;

    /**
     * Set once any started activity returns, so onResume does not jump straight back to the next
     * step; onWiFiSetting and onNotFindAir clear it.
     */
    private boolean typeBack = false;

    public static String NEXT_PIC_PATH = "next_pic_path";

    /**
     * Static, so it is shared by every instance of this screen; image callbacks are posted through
     * it before touching views.
     */
    private static final InternalHandler MHANDLER = new InternalHandler();

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ap_process_1;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extras bundle becomes an empty one so the later getString, getBoolean and
        // putString calls on bundle have an object to work on.
        if (extras == null) {
            extras = new Bundle();
        }
        bundle = extras;
        deviceTypeBean = (DeviceTypeBean) bundle.getSerializable("ui_data");
        deviceSSID = bundle.getString("deviceSSID");
    }

    @Override
    protected void initViewsAndEvents() {
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        deviceType = deviceTypeBean.getApplianceType();
        // Only these four types get a step-specific title; any other type keeps the toolbar's
        // default title.
        if (deviceType.equals("0xDB") || deviceType.equals("0xDA") || deviceType.equals("0xBF")) {
            lazyToolbarVM.get().setTitle(R.string.ap_process_step_7_title);
        } else if (deviceType.equals("0xEA")) {
            lazyToolbarVM.get().setTitle(R.string.ap_process_step_6_title);
        }
        initSteps();
        initView();
    }

    private void initSteps() {
        TextView tvOne = findViewById(R.id.tv_one);
        TextView tvTwo = findViewById(R.id.tv_two);
        TextView tvThree = findViewById(R.id.tv_three);
        ImageView imgLine1 = findViewById(R.id.img_line1);
        ImageView imgLine2 = findViewById(R.id.img_line2);
        // Steps one and two are drawn as complete and step three as the current one.
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvTwo.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine2.setImageResource(R.mipmap.icon_line_step_selected);
        tvThree.setBackgroundResource(R.drawable.circle_ffe2);

        // When the flow was opened from the relink page, the first and fourth step labels switch
        // to relink wording.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tvOneInfo = findViewById(R.id.tv_one_info);
            TextView tvFourInfo = findViewById(R.id.tv_four_info);
            tvOneInfo.setText(getString(R.string.relink_step_one));
            tvFourInfo.setText(getString(R.string.home_appliances_relink_title));
        }

    }

    private void initView() {
        // The category text fills the two labels at the end; for 0xDB and 0xDA one category string
        // is swapped for a shorter one first.
        String ApplianceType = deviceTypeBean.getCategory();
        switch (deviceType) {
            case "0xDB":
            case "0xDA":
                if ("縦型洗濯機".equals(ApplianceType)) {
                    ApplianceType = "洗濯機";
                }
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 7);
                type = "db";
                if (deviceType.equals("0xDA")) {
                    type = "da";
                }
                break;
            case "0xCA":
                // For 0xCA the first image index depends on the CA_OTHER_TYPE flag: 5 when set,
                // otherwise 7, and loadNextPic picks 6 or 8 to match.
                if (bundle.getBoolean(ProcessStep3Activity.CA_OTHER_TYPE)) {
                    mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 5);
                } else {
                    mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 7);
                }
                type = "ca";
                break;
            case "0xAC":
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 4);
                break;
            case "0xEA":
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 6);
                type = "ea";
                break;
            case "0xBF":
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 7);
                type = "bf";
                break;
            default:
                break;
        }
        // Both labels are format strings filled with the category and, for the first, the type
        // code.
        getBinding().tvApplianceType.setText(String.format(mContext.getString(R.string.wifi_appliance_type), ApplianceType, type));
        getBinding().btnNext.setText(String.format(mContext.getString(R.string.can_not_find_type), ApplianceType));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from a started activity, the SSID check is skipped so the user is not
        // sent forward again.
        if (typeBack) {
            return;
        }
        String currentSSID = WifiUtil.getInstance().getCurrentSSID();
        if (TextUtils.isEmpty(currentSSID)) {
            return;
        }

        boolean matchSSID = false;
        // For "0xDB" the lowercase type "0xdb" loses "0x", giving "<prefix>_db_xxxx", and the
        // regex replaces "_xxxx" with any four characters.
        String format = String.format("Toshiba_%s_xxxx", deviceTypeBean.getApplianceType().toLowerCase()).replace("0x", "");
        String formatNew = String.format("IoLIFE_%s_xxxx", deviceTypeBean.getApplianceType().toLowerCase()).replace("0x", "");
        String regex = format.replace("_xxxx", "_.{4}").toLowerCase();
        String regexNew = formatNew.replace("_xxxx", "_.{4}").toLowerCase();

        DOFLogUtils.i("connectSSID: " + currentSSID + ", format: " + regex + ", formatNew: " + regexNew);
        // String.matches needs the whole lowercased SSID to fit, so exactly four characters must
        // follow the type code; the first prefix is tried before the second.
        if (currentSSID.toLowerCase().matches(regex)) {
            matchSSID = true;
            DOFLogUtils.i("config_device_model", "wlan_info", "本地设置的设备热点名称前缀：" + regex + "， 设备热点名称判断：" + currentSSID);
            // The stored value is the pattern with "xxxx", not the real SSID; the real one is
            // added as current_ssid just before navigating.
            bundle.putString("deviceSSID", format);
        } else if (currentSSID.toLowerCase().matches(regexNew)) {
            matchSSID = true;
            DOFLogUtils.i("config_device_model", "wlan_info", "本地设置的设备热点名称前缀：" + regexNew + "， 设备热点名称判断：" + currentSSID);
            bundle.putString("deviceSSID", formatNew);
        }

        DOFLogUtils.i("config_device_model", "wlan_info", "设备热点WiFi最终格式：" + bundle.getString("deviceSSID"));

        // Both a pattern match and a connected network are needed before the next page opens for a
        // result.
        if (matchSSID && Util.isNetworkConnected(this)) {
            DOFLogUtils.e("config_device_model", "wlan_info", "符合设备热点名称协议，进入下一步");
            bundle.putString(NEXT_PIC_PATH, nextPicPath);
            bundle.putString("current_ssid", currentSSID);
            readyGoForResult(ApProcess2Activity.class, 0, bundle);
        }
    }

    public void onUrl() {
        // Reports the help-link event with the saved model number, then opens the link in an
        // external viewer.
        DataReportUtils.getInstance().logEventPFControl("PF-DR_ReadSupplementExplain", "Read \"IoLIFEへの戻り方はこちら\"", ResourcesSpUtil.getInstance().getString("ModelNumber"));// リンク「IoLIFEへの戻り方はこちら」が開かれる
        Intent intent = new Intent(); //創建Intent物件 　
        intent.setAction(Intent.ACTION_VIEW);//設定Intent動作 　
        intent.setData(Uri.parse("https://lifestyle.example/jp/media/usage/b2il_a.jpg"));//設定Intent資料
        startActivity(intent);//呼叫startActivity　
    }

    public void onWiFiSetting() {
        // Clearing typeBack lets the SSID check run again when the user comes back from the system
        // Wi‑Fi settings.
        typeBack = false;
        permissionsCheck();
    }

    private void permissionsCheck() {
        HelperLog.e("permissionsCheck");
        // Location permissions are requested before opening Wi‑Fi settings.
        String[] perms = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        performCodeWithPermission(1, RC_PERMISSION_SELECTWLAN, perms, new PermissionCallback() {
            @Override
            public void hasPermission(List<String> perms) {
                HelperLog.e("" + perms);

                // Opened with FLAG_ACTIVITY_NEW_TASK, so it is not an activity result and does not
                // set typeBack.
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                HelperLog.e("deniedPerms == " + deniedPerms + "\n"
                        + "grantedPerms" + grantedPerms + "\n"
                        + "hasPermanentlyDenied" + hasPermanentlyDenied);

                // Only a permanent denial redirects to the app's settings; a plain denial does
                // nothing more.
                if (hasPermanentlyDenied) {
                    EasyPermissions.goSettingsPermissions(ApProcess1Activity.this, 2, RC_PERMISSION_SELECTWLAN, RC_PERMISSION);
                }
            }

            @Override
            public void showDialog(int dialogType, EasyPermissions.DialogCallback callback) {
                HelperLog.i("", "" + dialogType);

                // Types 1 and 2 show the same location-permission message and differ only in the
                // button text, confirm versus go to settings.
                switch (dialogType) {
                    case 1:
                        DefaultDialogUtil.INSTANCE.showDefaultDialog(
                                mContext,
                                mContext.getString(R.string.app_main),
                                mContext.getString(R.string.dialog_location_permission),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                mContext.getString(R.string.sure),
                                "",
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                0f, null, null);
                        break;
                    case 2:
                        DefaultDialogUtil.INSTANCE.showDefaultDialog(
                                mContext,
                                mContext.getString(R.string.app_main),
                                mContext.getString(R.string.dialog_location_permission),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                mContext.getString(R.string.goto_setting),
                                "",
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                0f, null, null);
                        break;
                    default:
                        break;
                }
            }
        });


    }

    public void onNotFindAir() {
        // Reports the not-found event with the type in upper case, e.g. "not find DB AP", then
        // moves to the manual path with the current bundle.
        DataReportUtils.getInstance().logEventPFControl("PF-DR_NotFindAP", "not find " + type.toUpperCase() + " AP", ResourcesSpUtil.getInstance().getString("ModelNumber"));// "not find XX AP"選択時
        typeBack = false;
        readyGo(ApProcess3Activity.class, bundle);
    }

    @Override
    public void imageBitmap(final String imgPath, final int position) {
        // The bitmap callback is posted through MHANDLER, and the image is loaded into the view
        // from there.
        MHANDLER.post(new Runnable() {
            @Override
            public void run() {
                // The first picture of each device type is shown, the following one is kept for the next page
                if (position == 4 ||
                        (!deviceType.equals("0xAC") && position == 5) ||
                        (!deviceType.equals("0xCA") && position == 6) ||
                        (!deviceType.equals("0xEA") && position == 7)) {
                    // For 0xAC, index 4 is shown and 5 kept; 0xEA shows 6 and keeps 7; 0xDB, 0xDA
                    // and 0xBF show 7 and keep 8.
                    Glide.with(mContext).load(imgPath).into(getBinding().imgCover);
                    ApProcess1Activity.this.loadNextPic();
                } else {
                    // The loading dialog is dismissed only once the second image has arrived.
                    ApProcess1Activity.this.nextPicPath = imgPath;
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Requests the second image for the current type; the index always differs from the first so
     * imageBitmap sends it to the else branch.
     */
    private void loadNextPic() {
        if (deviceType.equals("0xAC")) {//分体机
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 5);
        } else if (deviceType.equals("0xCA")) {
            if (bundle.getBoolean(ProcessStep3Activity.CA_OTHER_TYPE)) {
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 6);
            } else {
                mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 8);
            }
        } else if (deviceType.equals("0xDB") || deviceType.equals("0xDA")) {//洗衣机
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 8);
        } else if (deviceType.equals("0xBF")) {
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 8);
        } else if (deviceType.equals("0xEA")) {
            mPresenter.downloadImg(deviceTypeBean.getApPersonalisePic(), 7);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity sets the flag, whatever the request or result code.
        typeBack = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending image runnables so none touch this activity's views after it is destroyed.
        MHANDLER.removeCallbacksAndMessages(null);
    }

    /**
     * Empty subclass of Handler used only to post runnables.
     */
    private static class InternalHandler extends Handler {
    }
}
