/*
 * Screen where the user picks the home Wi-Fi network and types its password during device setup.
 * It then either returns both to the caller or forwards them, with device details, to the next
 * setup step. The extras read in getBundleExtras choose the path: is_ble_type selects the
 * Bluetooth permission set and the device hotspot name prefix, and a configType of "ble" makes
 * doNext return the credentials as an activity result instead. On each resume it runs the
 * permission check (unless flag is 1), the Bluetooth and GPS prompts, and a refresh of the current
 * SSID through the presenter. The presenter reports back through updateViewModel and
 * showWifiError, and its SSID check drives doNext.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.vm.SelectWlanVM;
import com.branoro.ai.toshiba.databinding.ActivitySelectWlanBinding;
import com.branoro.ai.toshiba.ui.activity.config.process.ProcessStep1Activity;
import com.branoro.ai.toshiba.util.CommonDialog;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.ai.toshiba.util.Utility;
import com.branoro.iot.msmart.MSBLEDeviceManager;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 选择WLAN
 */
public class SelectWlanActivity extends BaseActivity<SelectWlanPresenter, ActivitySelectWlanBinding>
        implements SelectWlanContract.View {
    /**
     * Incoming extras, kept and later filled with route and device fields before being passed on
     * as the next step's extras; null until getBundleExtras runs.
     */
    private Bundle bundle;
    /**
     * From the is_ble_type extra, false when absent; switches the permission set, the Bluetooth
     * prompts, the hotspot name prefix and the int config code sent on.
     */
    private boolean isBleType;
    /**
     * Set by onActivityResult for BLE devices so that the next onResume checks Bluetooth once
     * more; onResume clears it again.
     */
    private boolean isOpenBleSetting;
    private DeviceTypeBean deviceTypeBean;
    /**
     * Read with an empty default, so the equals check in doNext never sees null; the value "ble"
     * means the credentials go back to the caller.
     */
    private String configType;

    @Inject
    SelectWlanVM viewModel;
    /**
     * 0 lets onResume run the permission check; 1 is set just before sending the user to settings
     * after a permanent location denial, and it suppresses the check until onActivityResult or a
     * move to background resets it to 0.
     */
    int flag = 0;
    /**
     * Request codes handed to the permission helper and to the settings redirect.
     */
    int RC_PERMISSION_SELECT_WLAN = 903;
    int RC_PERMISSION = 900;

    public static String AP_WLAN_TYPE = "ap_wlan_type";//记录配网方式是Wifi热点
    @Override
    protected void initViewsAndEvents() {
        // The layout gets this activity and the injected view model, and the toolbar view model is
        // resolved through the lazy holder.
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        getBinding().setViewModel(viewModel);
        initSteps();
        updateTxtContent();
    }

    /**
     * 初始化步骤
     */
    private void initSteps() {
        TextView tvOne = findViewById(R.id.tv_one);
        TextView tvTwo = findViewById(R.id.tv_two);
        TextView tvThree = findViewById(R.id.tv_three);
        ImageView imgLine1 = findViewById(R.id.img_line1);
        ImageView imgLine2 = findViewById(R.id.img_line2);

        // When the screen is opened from the relink page, the first and last step captions are
        // replaced; a missing pageName reads as empty and keeps the layout text.
        if (bundle.getString("pageName", "").equals("RelinkDeviceListPage")) {
            TextView tv_one_info = findViewById(R.id.tv_one_info);
            TextView tv_four_info = findViewById(R.id.tv_four_info);
            tv_one_info.setText(getString(R.string.relink_step_one));
            tv_four_info.setText(getString(R.string.home_appliances_relink_title));
        }

        // Steps one and two are drawn as completed (icon, no number), their connecting lines as
        // selected, and step three as the current one.
        tvOne.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvOne.setText("");
        tvTwo.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tvTwo.setText("");
        imgLine1.setImageResource(R.mipmap.icon_line_step_selected);
        imgLine2.setImageResource(R.mipmap.icon_line_step_selected);
        tvThree.setBackgroundResource(R.drawable.circle_ffe2);
    }

    private void updateTxtContent() {
        // Only hotspot-mode devices get the AP/LAN label and the extra help link; BLE devices keep
        // the layout defaults.
        if (!isBleType) {
            getBinding().tvWlanLinkSSID.setText(R.string.wps_process_wireless_AP_LAN_button);
            getBinding().tvWlanLinkUrl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        bundle = extras;
        deviceTypeBean = (DeviceTypeBean) extras.getSerializable("ui_data");
        isBleType = extras.getBoolean("is_ble_type");
        configType = extras.getString("configType","");
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void requestPermissions(String[] permissions) {

    }

    /**
     * 下一步
     */
    @Override
    public void doNext() {
        // The presenter checks the current network and calls back with its details; a null result
        // means the check did not pass, and nothing happens here.
        mPresenter.checkSSIDAvailable(
                wifiInfoBean -> {
                    if (wifiInfoBean == null) {
                        return;
                    }
                    // ble mode hands the SSID and the typed password back to the activity that
                    // started this one, then closes.
                    if (configType.equals("ble")) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("routeSSID", wifiInfoBean.SSID);
                        mIntent.putExtra("routePassword", getPassWord());
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    } else {
                        // Without device data from the ui_data extra, nothing is forwarded and the
                        // screen stays open.
                        if (deviceTypeBean != null) {
                            bundle.putString("routeSSID", wifiInfoBean.SSID);
                            bundle.putString("routeBSSID", wifiInfoBean.BSSID);
                            bundle.putString("routePassword", getPassWord());
                            bundle.putString("routeCAPABILITIES", wifiInfoBean.capabilities);
                            // Hotspot name pattern built from the lowercased appliance type with
                            // every "0x" removed, e.g. type "0xAC" becomes "0xac" and then yields
                            // "..._ac_xxxx"; BLE devices replace it with another prefix below.
                            String deviceSupport = String.format("Toshiba_%s_xxxx", deviceTypeBean.getApplianceType().toLowerCase()).replace("0x", "");
                            if (isBleType) {
                                // This int overwrites the incoming configType string under the
                                // same key in the forwarded bundle.
                                bundle.putInt("configType", 6126);
                                deviceSupport = String.format("IoLIFE_%s_xxxx", deviceTypeBean.getApplianceType().toLowerCase()).replace("0x", "");
                            } else {
                                bundle.putInt("configType", 6116);
                            }
                            DOFLogUtils.i("config_device_model", "wlan_info", "设备热点WiFi本地设置格式：" + deviceSupport);
                            bundle.putString("deviceSSID", deviceSupport);
                            bundle.putString("deviceModel", deviceTypeBean.getModel());
                            bundle.putString("applianceType", deviceTypeBean.getType());
                            bundle.putString("applianceCategory", deviceTypeBean.getCategory());
                            bundle.putString("category_id",deviceTypeBean.getId());
                            bundle.putSerializable("ui_data", deviceTypeBean);
                            // 日志中不输出WiFi密码
                            Bundle logBundle = new Bundle(bundle);
                            logBundle.remove("routePassword");
                            DOFLogUtils.w("config_device_model", "wlan_info", "AP 配网手动输入WiFi信息：" + logBundle.toString());
                            bundle.putBoolean(AP_WLAN_TYPE, true);//记录配网方式是Wifi热点
                            readyGo(ProcessStep1Activity.class, bundle);
                        }
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the location (and, for BLE, Bluetooth) permission check on each resume unless the
        // user was just sent to app settings.
        if (flag == 0) {
            permissionsCheck(1);
        }

        if(isBleType){
            // After returning from Bluetooth settings, check once whether Bluetooth is now on.
            if (isOpenBleSetting) {
                isOpenBleSetting = false;
                isOpenBlueTooth();
            }
        }
        // GPS is checked on every resume, so the dialog comes back each time until location is
        // switched on.
        checkGps();
        // With no network, the SSID field shows a not-connected hint instead of asking the
        // presenter.
        if (!Util.isNetworkConnected(mContext)) {
            viewModel.setSsid(this.getString(R.string.tip_wifi_not_connected));
        } else {
            mPresenter.getCurrentWifiInfo(false, this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Going to the background resets flag, so the permission check runs again when the user
        // comes back.
        if (MainApplication.getInstance().isBackgroundProcess()) {
            DOFLogUtils.e("config_device_model", "wlan_info", "程序退到后台");
            flag = 0;
        }
    }

    private void checkGps() {
        // Only a confirm in this dialog opens the location settings; the cancel button has no
        // action of its own.
        if (!Utility.isGpsOPen(this)) {
            CommonDialog.Builder builder = CommonDialog.getBuilder(this)
                    .setMessage(R.string.gps_check_string);
            builder.setTitle(R.string.app_main)
                    .setPositiveButton(R.string.sure)
                    .setClickCallBack((confirm, content, password) -> {
                        if (confirm) {
                            gotoOpenLocationSetting();
                        }
                    });
            builder.setNegativeButton(R.string.cancel);
            builder.show();
        }
    }

    private void gotoOpenLocationSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    @Override
    public void updateViewModel(Map<String, String> wifiInfoBean, boolean isWlanSetting) {
        // 日志中不输出WiFi密码
        Map<String, String> logInfo = new HashMap<>(wifiInfoBean);
        logInfo.remove("routePassword");
        DOFLogUtils.i("config_device_model", "wlan_info", logInfo.toString());
        viewModel.setSsid(wifiInfoBean.get("routeSSID"));
        // With isWlanSetting true only the SSID is refreshed, so a password the user has already
        // typed is not overwritten.
        if (isWlanSetting) {
            return;
        }
        viewModel.setWifiPassword(wifiInfoBean.get("routePassword"));
    }

    @Override
    public void showWifiError(int error) {
        String msg = null;
        DOFLogUtils.i("config_device_model", "wlan_info", "showWifiError: " + error);

        // Codes 0 to 4 and 6 map to dialog messages (0 and 3 share one); 5 and 7 only toast and
        // leave msg null, so the method returns below; 8 toasts and returns at once; other codes
        // do nothing.
        switch (error) {
            case 0:
            case 3:
                msg = getString(R.string.dialog_msg_warning_midea);
                break;
            case 1:
                msg = getString(R.string.dialog_msg_not_support_wep_network);
                break;
            case 2:
                msg = getString(R.string.dialog_msg_not_support_5ghz_network);
                break;
            case 4:
                msg = getString(R.string.dialog_msg_not_support_passwd_info);
                break;
            case 5:
                ToastUtil.showToast(R.string.tip_password_invalid);
                break;
            case 6:
                //设备不支持非ASCII码
                msg = getString(R.string.dialog_msg_select_wifi_not_ascii);
                break;
            case 7:
                ToastUtil.showToast(R.string.dialog_msg_select_wifi_week);
                break;
            case 8:
                ToastUtil.showToast(R.string.dialog_msg_select_wifi_unencrypted);
                return;
            default:
                break;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        int finalErrorType = error;
        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                "",
                msg,
                0
                , DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                mContext.getString(R.string.ok_string),
                "",
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                0, (dialog, which) -> {
                    // 错误类型3、4只关闭弹框，其余跳转系统WLAN设置
                    if (finalErrorType != 3 && finalErrorType != 4) {
                        // Goes through the permission check first, so Wi-Fi settings open only
                        // after the permissions are granted.
                        permissionsCheck(2);
                    }else {
                        dialog.dismiss();
                    }
                },
                null);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void updatePwd(String ssid) {
        DOFLogUtils.e("updatePwd currentSSID=" + ssid);
    }

    @Override
    public String getPassWord() {
        // Raw field text, possibly empty; there is no trimming or validation here.
        return getBinding().etPwd.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result, from app settings or Bluetooth settings, re-enables the permission
        // check; onResume follows this call and runs it.
        flag = 0;
        if(isBleType) {
            isOpenBleSetting = true;
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastLong(msg);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    public void next(){
        // Re-reads the current Wi-Fi with true, unlike the false used in onResume.
        mPresenter.getCurrentWifiInfo(true,this);
    }

    /**
     * 显示/隐藏密码
     */
    public void togglePassword(View button) {
        ToggleButton mToggleButton = (ToggleButton) button;
        // Checked means masked; unchecked shows the password as plain text.
        if (mToggleButton.isChecked()) {
            getBinding().etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            getBinding().etPwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
        }
        // Keeps the cursor at the end of the text after the display mode changes.
        getBinding().etPwd.setSelection(getBinding().etPwd.getText().length());
    }

    public void goToWlanSetting(){
        // Same path as the error dialog: permissions first, then system Wi-Fi settings.
        permissionsCheck(2);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_wlan;
    }

    /**
     * 权限检查：申请位置权限（BLE设备另需蓝牙权限），setType为2时跳转系统WLAN设置
     */
    private void permissionsCheck(int setType) {
        String[] permission;
        // Android 12 and later ask BLE flows for Bluetooth scan and connect plus fine location;
        // older BLE flows and all hotspot flows ask for coarse and fine location.
        if(isBleType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permission = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.ACCESS_FINE_LOCATION};
            } else {
                permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            }
        }else{
            permission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        }
        performCodeWithPermission(1, RC_PERMISSION_SELECT_WLAN, permission, new PermissionCallback() {
            @Override
            public void hasPermission(List<String> allPerms) {
                DOFLogUtils.i("config_device_model", "wlan_info","allPerms == " + allPerms);
                // Once permissions are granted, BLE flows also check that Bluetooth is switched
                // on.
                if (isBleType) {
                    isOpenBlueTooth();
                }
                // setType 1, used from onResume, only requests permissions; setType 2 also opens
                // Wi-Fi settings in a new task.
                if (setType == 2) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void noPermission(List<String> deniedPerms, List<String> grantedPerms, Boolean hasPermanentlyDenied) {
                DOFLogUtils.i("config_device_model", "wlan_info","deniedPerms == " + deniedPerms + "\ngrantedPerms" + grantedPerms + "\nhasPermanentlyDenied" + hasPermanentlyDenied);
                //如果权限被永久拒绝
                if (hasPermanentlyDenied) {
                    if (isBleType) {
                        // A denied Bluetooth permission uses redirect type 3 and leaves flag
                        // alone; a location-only denial uses type 2 and sets flag to 1, so
                        // onResume does not prompt again before the user returns.
                        if (deniedPerms.contains(Manifest.permission.BLUETOOTH_SCAN) || deniedPerms.contains(Manifest.permission.BLUETOOTH_CONNECT)) {
                            EasyPermissions.goSettingsPermissions(SelectWlanActivity.this, 3, RC_PERMISSION_SELECT_WLAN, RC_PERMISSION);
                        } else {
                            flag = 1;//跳转到app详情界面
                            EasyPermissions.goSettingsPermissions(SelectWlanActivity.this, 2, RC_PERMISSION_SELECT_WLAN, RC_PERMISSION);
                        }
                    } else { //跳转到app详情界面
                        flag = 1;
                        EasyPermissions.goSettingsPermissions(SelectWlanActivity.this, 2, RC_PERMISSION_SELECT_WLAN, RC_PERMISSION);
                    }
                }
            }

            @Override
            public void showDialog(int type, EasyPermissions.DialogCallback callback) {
                String title = "";
                String message = "";
                // Types 1 and 2 explain the location need with confirm and cancel buttons, and
                // type 3 explains the Bluetooth need with one button. Types 1 and 3 confirm
                // through callback.onGranted, type 2 opens this app's detail settings directly,
                // and any other type shows nothing.
                switch (type) {
                    case 1:
                        title = getString(R.string.app_main);
                        String cancel = getString(R.string.cancel);
                        String sure = getString(R.string.sure);
                        message = getString(R.string.dialog_location_permission);
                        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                                title,
                                message,
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                sure,
                                cancel,
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                (dialog, which) -> {
                                    callback.onGranted();
                                    dialog.dismiss();
                                },
                                null);

                        break;
                    case 2:
                        title = getString(R.string.app_main);
                        cancel = getString(R.string.cancel);
                        sure = getString(R.string.sure);
                        message = getString(R.string.dialog_location_permission);
                        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                                title,
                                message,
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                sure,
                                cancel,
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                (dialog, which) -> {
                                    goAppDetailSetting(getApplicationContext());
                                    dialog.dismiss();
                                    },
                                null);
                        break;
                    case 3:
                        title = getString(R.string.app_main);
                        cancel = getString(R.string.sure);
                        message = getString(R.string.dialog_rationale_ask_again,"\nBluetoothへのアクセス権が必要です");
                        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                                title,
                                message,
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                cancel,
                                "",
                                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                0,
                                (dialog, which) -> {
                                    callback.onGranted();
                                    dialog.dismiss();
                                },
                                null);
                        break;
                }
            }
        });
    }

    /**
     * 判断是否打开蓝牙
     */
    private void isOpenBlueTooth() {
        // Prompts only while Bluetooth is off; confirming opens Bluetooth settings for a result,
        // so onActivityResult arms the recheck for the next resume.
        if (!MSBLEDeviceManager.getInstance().isBleEnable()) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    mContext.getString(R.string.app_main),
                    mContext.getString(R.string.dialog_rationale_ask_again, "\nBluetoothをオンにする"),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.sure),
                    mContext.getString(R.string.cancel),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    (dialog, which) -> {
                        Intent intent_blue = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(intent_blue, 0);  // 打开蓝牙
                        dialog.dismiss();
                    },
                    null);
        }
    }

    /**
     * 跳转到App详细设置界面
     */
    private void goAppDetailSetting(Context context) {

        Intent intent = new Intent();
        // NEW_TASK is needed because the only caller passes the application context, not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package name is fixed in the code rather than taken from the context.
        intent.setData(Uri.fromParts("package", "com.toshiba_lifestyle.apps.iolife", null));
        // If the settings screen cannot be started, the exception is only printed and the user
        // stays here.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // wi-fi链接URL
    public void onUrl(){
        // Logs an analytics event tagged with the stored model number before opening the SSID and
        // password help page.
        DataReportUtils.getInstance().logEventPFControl(
                "PF-DR_ReadSupplementExplain",
                "Read \"SSID、パスワード確認方法はこちら\"",
                ResourcesSpUtil.getInstance().getString("ModelNumber")
        );
        jumpLinkUrl("https://www.appliance-maker.example/jp/iolife-media/nw/wr.jpg");
    }

    //无线热点模式链接URL
    public void onLinkUrl(){
        // Same analytics event with a different label, then opens the phone-to-router connection
        // help page.
        DataReportUtils.getInstance().logEventPFControl(
                "PF-DR_ReadSupplementExplain",
                "Read \"スマートフォンとルーターの接続方法はこちら\"",
                ResourcesSpUtil.getInstance().getString("ModelNumber")
        );
        jumpLinkUrl("https://www.appliance-maker.example/jp/iolife/app/setting/supplement/#Box04\n");
    }

    private void jumpLinkUrl(String url){
        Intent it = new Intent();
        it.setAction(Intent.ACTION_VIEW);
        // Shows the page with whatever app handles a view intent for this URI.
        it.setData(Uri.parse(url));
        startActivity(it);
    }
}
