/*
 * Screen that runs a camera QR scan through ScanQrCodeManager and hands the decoded text back to
 * the activity that started it. initViewsAndEvents creates the manager and binds it to the preview
 * views, with this activity as its callback. The manager then calls onPermissionsCheck,
 * onScanResult or onCameraError. A camera permission request runs through the base class helper,
 * and a grant lets the manager start scanning. A scan result is put into a RESULT_OK intent under
 * KEY_RESULT_CODE and the screen finishes. The resume, pause and destroy callbacks are forwarded
 * to the manager, so the manager must already exist when they run.
 */
package com.branoro.ai.toshiba.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.base.BasePresenter;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.databinding.ActivityScanQrCodeBinding;
import com.branoro.ai.toshiba.databinding.ContentScanQrCodeBinding;
import com.branoro.ai.toshiba.util.DeviceTypeUtil;
import com.branoro.ai.toshiba.util.HelperLog;
import com.branoro.ai.toshiba.util.ScanQrCodeManager;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;
import com.branoro.smart.lib.tools.scan.ScanQrCodeCallback;

import java.util.List;

import javax.inject.Inject;

public class ScanQrCodeActivity extends BaseActivity<ScanQrCodeActivity.ScanQrCodePresenter, ActivityScanQrCodeBinding> implements ScanQrCodeCallback {
    private static final String TAG = "ScanQrCodeActivity";
    /**
     * Intent extra key under which onScanResult returns the scanned text to the caller.
     */
    public static String KEY_RESULT_CODE = "key_result_code";
    private ScanQrCodeManager mScanQrCodeManager;
    /**
     * Both fields are filled by getBundleExtras and are used only to choose the tip text shown
     * under the scanner.
     */
    private DeviceTypeBean deviceTypeBean;
    private String applianceInWrite;
    @Override
    protected void initViewsAndEvents() {
        HelperLog.e("initViewsAndEvents");
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        ContentScanQrCodeBinding bindContent = getBinding().container;
        mScanQrCodeManager = new ScanQrCodeManager();
        // The last argument registers this activity as the ScanQrCodeCallback, so permission
        // checks, scan results and camera errors arrive back here.
        mScanQrCodeManager.init(this,bindContent.capturePreview,bindContent.captureCropView,bindContent.captureScanLine,this);
        // If no device type bean was passed, the tip falls back to applianceInWrite. That value is
        // "" when its extra was absent, so with neither extra the tip is blank.
        bindContent.scanTips.setText(deviceTypeBean == null ? applianceInWrite :deviceTypeBean.getQrWritingInner());
        // The tip text is tappable and opens the web guide only when DeviceTypeUtil.isXiyiji
        // returns true.
        if(DeviceTypeUtil.isXiyiji()){
            bindContent.scanTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoTips();
                }
            });
        }
    }

    /**
     * Opens a fixed web guide page with ACTION_VIEW, so another app on the device displays it.
     */
    private void gotoTips(){
        Intent intent = new Intent();
        intent.setData(Uri.parse("https://www.vendor-home.example/jp/iolife/app/guide-la.html#sst242_qrcode"));
        intent.setAction("android.intent.action.VIEW");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the manager. It relies on initViewsAndEvents having created
        // the manager before this callback runs.
        mScanQrCodeManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScanQrCodeManager.onPause();
    }


    /**
     * Request codes passed to the permission helpers. RC_PERMISSION_SELECTQRCODE tags this camera
     * request, and both codes are passed on when the user is sent to settings.
     */
    private static final int RC_PERMISSION=900;
    private static final int RC_PERMISSION_SELECTQRCODE=901;

    @Override
    public void onPermissionsCheck() {
        HelperLog.i(TAG,"onPermissionsCheck=======");
        performCodeWithPermission(1, RC_PERMISSION_SELECTQRCODE, new String[]{Manifest.permission.CAMERA},new PermissionCallback() {
            @Override
            public void hasPermission(List<String> hasPermsList) {
                HelperLog.i(TAG,"onHasPermission=======");
                // Tells the manager that the camera may now be used, so scanning can start.
                mScanQrCodeManager.onHasPermission();
            }

            @Override
            public void noPermission(List<String> noPermsList, List<String> noPermNeverShowList, Boolean showSetting) {
                HelperLog.i(TAG,"noPermission=======");
                // When showSetting is true the user is sent to the system settings page. Otherwise
                // the screen closes, because scanning cannot go on without the camera.
                if(showSetting){
                    EasyPermissions.goSettingsPermissions(ScanQrCodeActivity.this,2,RC_PERMISSION_SELECTQRCODE,RC_PERMISSION);
                }else {
                    ScanQrCodeActivity.this.finish();
                }
            }

            @Override
            public void showDialog(int showType, EasyPermissions.DialogCallback callback) {
                HelperLog.i(TAG,"showDialog=======");

                // The explanation dialog is shown only for showType 1 or 2. It has a single
                // confirm button, since the negative label is empty, and tapping it calls
                // callback.onGranted to continue the request. For any other type nothing is shown
                // and the callback is not called.
                if(showType==1 || showType==2){
                    DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, mContext.getString(R.string.app_main),
                            mContext.getString(R.string.dialog_camera_permission), DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                            DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                            mContext.getString(R.string.sure), "",
                            DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                            (float) 0.0, (dialogInterface, i) -> callback.onGranted(), null);
                }
            }
        });
    }

    @Override
    public void onCameraError(){
        // A camera failure is only logged; the screen stays open.
        HelperLog.i(TAG,"showDialog=======相机打开错误");
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    public void onScanResult(boolean success,String result) {
        // The success flag is not checked, so every result received is returned to the caller.
        DOFLogUtils.i("select_device_type","device_scan_qr","onScanResult code="+result);
        // A 27-character code starting with "ER" loses the character at index 23. For example,
        // substring(0, 23) keeps indices 0–22 and substring(24) keeps indices 24–26, giving a
        // 26-character code.
        if(result.length()==27 && result.startsWith("ER")) {
            DOFLogUtils.w("select_device_type","device_scan_qr","微波炉开始的二维码解析结果："+result);
            String newCode = result.substring(0, 23) + result.substring(24);
            result = newCode;
            DOFLogUtils.w("select_device_type","device_scan_qr","微波炉最后的二维码解析结果："+result);
        }
        // The beep plays before the result is set and the screen finishes.
        mScanQrCodeManager.playBeep();
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_CODE,result);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If "ui_data" is absent, deviceTypeBean stays null, and initViewsAndEvents then shows
        // applianceInWrite instead.
        deviceTypeBean = (DeviceTypeBean)extras.getSerializable("ui_data");
        applianceInWrite = extras.getString("applianceInWrite","");
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan_qr_code;
    }

    public static class ScanQrCodePresenter extends BasePresenter{
        @Inject
        public ScanQrCodePresenter(){

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is released after the base class has run its own teardown.
        mScanQrCodeManager.onDestroy();
    }
}
