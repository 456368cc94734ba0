/*
 * Drives the screen for editing or unbinding one bound appliance, identified by the "applianceId"
 * and "applianceType" values in the launch bundle. After the camera permission check it binds the
 * toolbar and the device view model, picks an icon by type, and asks the presenter to load the
 * device. A new model number and product model can come from a scanned QR code, from the
 * manual-input screen's result, or from event 113. QR codes are checked against the type and cut
 * into model number and product model, then sent to the presenter. Name and place edits go through
 * modify, which sends the full field set to the presenter.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceInfoResBean;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.databinding.ActivityEditDevicesBinding;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity;
import com.branoro.ai.toshiba.ui.view.BottomInputDialog;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.TextUtil;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view half of the edit-device contract: the presenter calls the View methods back, and the
 * data-binding layout calls the public on* handlers.
 */
public class EditDevicesActivity extends BaseActivity<EditDevicePresenter, ActivityEditDevicesBinding> implements EditDeviceContract.View {
    /**
     * Launch extras, used by almost every method. The same object is also passed on to the scanner
     * and manual-input screens, so keys added here ("applianceInfo", "ui_data") travel with it.
     */
    private Bundle bundle;
    /**
     * Supplied by initUI and bound to the layout in initViewsAndEvents; it holds the editable
     * fields that modify sends.
     */
    private DeviceInfoVM viewModel;
    /**
     * Both permission codes are handed to EasyPermissions.goSettingsPermissions when the camera
     * permission is denied for good.
     */
    private static final int RC_PERMISSION = 900;
    private static final int RC_PERMISSION_SELECTQRCODE = 901;
    /**
     * Request code for the manual-input screen; onActivityResult only acts on it when the result
     * code is 2.
     */
    private static final int REQUEST_HANDLE = 1002;


    /**
     * Request code for the scanner; onActivityResult only acts on it with RESULT_OK.
     */
    private static final int REQUEST_SCAN_CODE = 1001;
    /**
     * Last scanned code, kept so validateQrCodeComplete can run the same dialog flow again once
     * the presenter reports a status.
     */
    private String mQrCode;
    /**
     * Copy of the bundle's type, set in initViewsAndEvents and read only by onHandleInput; the
     * other methods read the type from the bundle each time.
     */
    private String applianceType;

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * The view model also gets this activity as its event handler, so it can call back into the
     * screen.
     */
    @Override
    public void initUI(DeviceInfoVM viewModel) {
        this.viewModel = viewModel;
        viewModel. setEventHandle(this);
    }

    /**
     * @param bundle
     */
    @Override
    public void getBundleExtras(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void modifySuccess() {
        ToastUtil.showToast(R.string.modify_success);
    }

    @Override
    public void unbindDeviceSuccess() {
        ToastUtil.showToast(R.string.delete_device_success);
        EventBus.getDefault().post(new EventCenter<DeviceInfo>(109));
        finish();
    }

    /**
     * Logs the screen-view event with the current model number. It copies "create_time" into the
     * view model, and modify later sends that value as "createTime".
     */
    @Override
    public void updateView() {
        DOFLogUtils.w("\u8bbe\u5907id: " + bundle.getString("applianceId"));
        DataReportUtils.getInstance().logEventPFScreenView("PF-SERVICE_EditDevice", "Open \"\u5bb6\u96fb\u8a2d\u5b9a\u306e\u7de8\u96c6\" detail", viewModel.getModelNumber(), bundle.getString("applianceId"));
        // Without this line, createTime would be missing from the modify request unless the view
        // model gets it some other way.
        viewModel.setCreateTime(bundle.getString("create_time"));
    }

    @Override
    public DeviceInfoVM getDeviceInfoVM() {
        return getBinding().getDeviceInfoVM();
    }

    /**
     * @param resBean appliance mapping data, passed on in the bundle
     */
    @Override
    public void gotoHandInput(ApplianceInfoResBean resBean) {
        DOFLogUtils.e("select_device_type", "ApplianceInfoResBean resBean=" + resBean.toString());
        // Stored in the shared bundle, so EditDeviceHandleActivity receives the mapping together
        // with the applianceId and applianceType already in it.
        bundle.putSerializable("applianceInfo", resBean);
        readyGoForResult(EditDeviceHandleActivity.class, REQUEST_HANDLE, bundle);
    }


    /**
     * The presenter reports a QR check status here. The status becomes the string "errorCode" in
     * requestData, which alertSuccessDialog compares as text: status 3406 becomes "3406".
     */
    @Override
    public void validateQrCodeComplete(int status) {
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("applianceId", bundle.getString("applianceId"));
        requestData.put("errorCode", String.valueOf(status));
        DOFLogUtils.i("select_device_type", "device_scan_qr", "\u8bf7\u6c42\u63a5\u53e3\u6210\u529f\u8fd4\u56de\u9875\u9762\u6570\u636e===>" + requestData);
        // With no scanned code, only statuses 3406 and 3408 go on. For these, alertSuccessDialog
        // takes its first branch and never reads the code.
        if (mQrCode == null && status != 3406 && status != 3408) {
            return;
        }
        // For any other status with a stored code, the whole parse-and-confirm flow runs again on
        // mQrCode, this time with errorCode in the map.
        alertSuccessDialog(mQrCode, requestData);
    }

    /**
     * @param data returned appliance data
     */
    @Override
    public void saveApplianceGuideData(DeviceTypeBean data) {
        DOFLogUtils.e("select_device_type", "\u65b0\u6570\u636e\uff1a" + data.toString());
        // Kept under "ui_data" in the shared bundle, so any screen later started with this bundle
        // receives it.
        bundle.putSerializable("ui_data", data);
    }

    /**
     * Relies on bundle already holding the launch extras; every step below reads from it.
     */
    @Override
    protected void initViewsAndEvents() {
        // The camera check runs before any binding. If the permission is refused but not blocked
        // for good, the callback finishes the activity.
        onPermissionsCheck();
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        getBinding().setDeviceInfoVM(viewModel);
        initIcon();
        // Loads the device record for the bundle's applianceId through the presenter.
        mPresenter.getDeviceInfo(bundle.getString("applianceId"), mContext);
        applianceType = bundle.getString("applianceType");
    }

    /**
     * Sets the icon according to the appliance type
     */
    private void initIcon() {
        // The type must be in the bundle: a switch on a null String throws NullPointerException.
        String applianceType = bundle.getString("applianceType");
        DOFLogUtils.e("select_device_type", "getBundleExtras device type=" + applianceType);
        // Unknown types keep the layout's default icon. Types 0xDA and 0xDB share the washer icon.
        switch (applianceType) {
            case "0xAC":
                Glide.with(mContext).load(R.mipmap.edit_icon_ac).into(getBinding().imgIcon);

                // Only type 0xAC swaps the visible section. Every other type leaves
                // llAirConditioner and llOther as the layout declares them.
                getBinding().llAirConditioner.setVisibility(View.VISIBLE);
                getBinding().llOther.setVisibility(View.GONE);
                break;
            case "0xCA":
                Glide.with(mContext).load(R.mipmap.edit_icon_fridge).into(getBinding().imgIcon);

                break;
            case "0xDA":
            case "0xDB":
                Glide.with(mContext).load(R.mipmap.edit_icon_washer).into(getBinding().imgIcon);
                break;
            case "0xBF":
                Glide.with(mContext).load(R.mipmap.edit_icon_oven).into(getBinding().imgIcon);

                break;
            case "0xEA":
                Glide.with(mContext).load(R.mipmap.edit_icon_rice_coocker).into(getBinding().imgIcon);

                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();

        // Rebuilt each time the loading dialog closes, so the underlined label shows whatever
        // category the view model holds at that moment, formatted into qr_lable1.
        getBinding().tvQrLable.setText(Html.fromHtml("<u>" + String.format(mContext.getString(R.string.qr_lable1), getBinding().getDeviceInfoVM().getCategory()) + "</u>"));

    }

    /**
     * Asks for CAMERA under request code 901 through the base activity's permission helper. The
     * three callbacks decide what happens on grant, on denial and when a rationale dialog is
     * needed.
     */
    public void onPermissionsCheck() {
        DOFLogUtils.w("select_device_type", "onPermissionsCheck=======");
        performCodeWithPermission(
                1, RC_PERMISSION_SELECTQRCODE, new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {

                    @Override
                    public void hasPermission(List<String> granted) {
                        DOFLogUtils.w("select_device_type", "onHasPermission=======");
                    }

                    @Override
                    public void noPermission(List<String> denied, List<String> nagetive, Boolean isForceDenied) {
                        DOFLogUtils.w("select_device_type", "noPermission=======");
                        // When the denial is permanent the user is sent to system settings and the
                        // screen stays open. For an ordinary denial the screen closes.
                        if (isForceDenied) {
                            EasyPermissions.goSettingsPermissions(mContext, 2, RC_PERMISSION_SELECTQRCODE,RC_PERMISSION);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void showDialog(int dialogStatus, EasyPermissions.DialogCallback callback) {
                        DOFLogUtils.w("select_device_type", "showDialog=======");
                        // A rationale dialog appears only for statuses 1 and 2; for any other
                        // status nothing is shown and the callback is never resumed.
                        if (dialogStatus == 1 || dialogStatus == 2) {
                            DefaultDialogUtil.INSTANCE.showDefaultDialog(
                                    mContext,
                                    mContext.getString(R.string.app_main),
                                    mContext.getString(R.string.dialog_camera_permission),
                                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                    mContext.getString(R.string.sure),
                                    "",
                                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                                    0,
                                    (dialogInterface, i) -> {

                                        // Confirming the rationale resumes the permission request
                                        // through the library's callback.
                                        callback.onGranted();
                                    },
                                    null
                            );
                        }
                    }
                }
        );
    }


    /**
     * Opens the QR code scanner
     */
    public void onNeedScan() {
        // The shared bundle goes to the scanner, and the code comes back in onActivityResult under
        // REQUEST_SCAN_CODE.
        readyGoForResult(ScanQrCodeActivity.class, REQUEST_SCAN_CODE, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DOFLogUtils.i("select_device_type", "device_scan_qr", "requestCode = " + requestCode + ", resultCode=" + resultCode);
        // Both request codes are checked on their own rather than in an else chain. A result that
        // matches neither is only logged.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == RESULT_OK) {
                String qrCode = data.getStringExtra(ScanQrCodeActivity.KEY_RESULT_CODE);
                DOFLogUtils.i("select_device_type", "device_scan_qr", "qrCode = " + qrCode);
                // Kept in the field so a later validateQrCodeComplete can reuse it. requestData
                // here has no errorCode, so the first branch of alertSuccessDialog is skipped.
                mQrCode = qrCode;
                HashMap<String, Object> requestData = new HashMap<>();
                requestData.put("applianceId", bundle.getString("applianceId"));
                alertSuccessDialog(qrCode, requestData);
            }
        }
        if (requestCode == REQUEST_HANDLE) {
            // The manual-input screen signals success with the custom result code 2, not
            // RESULT_OK. Any other code leaves the view model unchanged.
            if (resultCode == 2) {
                String productModel = data.getStringExtra("productModel");
                String modelnumber = data.getStringExtra("modelnumber");
                viewModel.setModelNumber(modelnumber);
                viewModel.setProductModel(productModel);
                // Written to the ResourcesSpUtil store under "ModelNumber" and "productModel". The
                // QR path writes to the preferences manager under "ModelNumber" and "ProductModel"
                // instead.
                ResourcesSpUtil.getInstance().save("ModelNumber", modelnumber);
                ResourcesSpUtil.getInstance().save("productModel", productModel);
                HashMap<String, Object> requestData = new HashMap<>();
                requestData.put("applianceId", bundle.getString("applianceId"));
                // Uses the presenter's two-value checkQRCode form, since no raw code exists on
                // this path.
                mPresenter.checkQRCode(productModel, modelnumber, requestData);
            }
        }
    }

    /**
     * Checks whether the code has the rice cooker layout ("RC-" at index 11, 26 characters)
     *
     * @param rawQRCode
     */
    private boolean riceCookerQRCodeStatus(String rawQRCode) {

        // Empty or null input is never treated as a rice-cooker code.
        if (TextUtils.isEmpty(rawQRCode)) {
            return false;
        }

        // The length check keeps substring(11, 14) in range. A code can contain "RC-" and still
        // fail if it sits anywhere other than index 11.
        if (rawQRCode.contains("RC-") && rawQRCode.length() >= 14) {
            String modelName = rawQRCode.substring(11, 14);
            modelName = modelName.trim();

            // Example: a 26-character code whose characters 11 to 13 are "RC-" returns true; the
            // same code at 25 characters returns false.
            boolean isRegularFormat = (rawQRCode.length() == 26) && modelName.equals("RC-");

            if (isRegularFormat) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Handles a scanned code
     *
     * @param mQrCode
     * @param requestData
     */

    public void alertSuccessDialog(String mQrCode, HashMap<String, Object> requestData) {
        // The parameter mQrCode shadows the field, and the confirm lambdas capture this parameter.
        // Checks run in order: error code first, then the type-to-prefix match, then the code
        // layouts.
        String applianceType = bundle.getString("applianceType");
        DOFLogUtils.i("select_device_type", "device type=" + applianceType + ", qrCode=" + mQrCode);
        // Worked out before the branches because both the type check for 0xEA and the last layout
        // branch use it.
        boolean qrCodeStatus = riceCookerQRCodeStatus(mQrCode);

        // Only when validateQrCodeComplete supplied "3406" or "3408" does this dialog appear, with
        // an OK button only; the code itself is not examined.
        if (requestData.get("errorCode") != null && (requestData.get("errorCode").equals("3406") || requestData.get("errorCode").equals("3408"))) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(
                    mContext,
                    mContext.getString(R.string.dialog_last_version_title),
                    mContext.getString(R.string.dialog_last_version_message),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.ok_string),
                    "",
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    0,
                    null,
                    null
            );
        } else if (("0xAC".equals(applianceType) && !mQrCode.contains("RAS-")) || ("0xDB".equals(applianceType) && !mQrCode.contains("TW-")) || ("0xDA".equals(applianceType) && !mQrCode.contains("AW-")) || ("0xCA".equals(applianceType) && !mQrCode.contains("GR-")) || ("0xBF".equals(applianceType) && !mQrCode.contains("ER-")) || ("0xEA".equals(applianceType) && !qrCodeStatus)) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(
                    mContext,
                    mContext.getString(R.string.wrong_shape_name_or_serial_number),
                    "",
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    0,
                    mContext.getString(R.string.ok_string),
                    "",
                    DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                    0,
                    null,
                    null
            );

        } else {
            // 26-character GR layout: characters 0 to 16, trimmed, are the model number and 18 to
            // 25 the product model; character 17 is skipped. Both values go into the qr_sucess_1
            // confirmation text.
            if (mQrCode.length() == 26 && mQrCode.startsWith("GR")) {
                String message = String.format(getString(R.string.qr_sucess_1), mQrCode.substring(0, 17).trim(), mQrCode.substring(18, 26));

                DefaultDialogUtil.INSTANCE.showDefaultDialog(
                        mContext,
                        mContext.getString(R.string.qr_sucess),
                        message,
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        mContext.getString(R.string.ok_string),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        (dialogInterface, i) -> {

                            // These values are only applied on OK. Cancel leaves the view model,
                            // preferences and presenter untouched.
                            viewModel.setModelNumber(mQrCode.substring(0, 17).trim());
                            DOFLogUtils.i("select_device_type", "ModelNumber=" + viewModel.getModelNumber());
                            viewModel.setProductModel(mQrCode.substring(18, 26));
                            // Saved through the preferences manager, a different store from the
                            // ResourcesSpUtil used by the manual-input and event paths.
                            DataManager.getInstance().getPreferencesManager().setParam("ModelNumber", mQrCode.substring(0, 17).trim());
                            DataManager.getInstance().getPreferencesManager().setParam("ProductModel", mQrCode.substring(18, 26));
                            // The raw code goes to the presenter with requestData. The status
                            // comes back through validateQrCodeComplete.
                            mPresenter.checkQRCode(mQrCode, requestData);
                        },
                        null
                );
            } else if (mQrCode.length() == 29 && mQrCode.startsWith("N")) {
                // 29-character layout starting with "N": characters 2 to 19, trimmed, are the
                // model number and 21 to 28 the product model; characters 0, 1 and 20 are skipped.
                String message = String.format(getString(R.string.qr_sucess_1), mQrCode.substring(2, 20).trim(), mQrCode.substring(21, 29));

                DefaultDialogUtil.INSTANCE.showDefaultDialog(
                        mContext,
                        mContext.getString(R.string.qr_sucess),
                        message,
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        mContext.getString(R.string.ok_string),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        (dialogInterface, i) -> {
                            viewModel.setModelNumber(mQrCode.substring(2, 20).trim());
                            viewModel.setProductModel(mQrCode.substring(21, 29));
                            DOFLogUtils.i("select_device_type", "ModelNumber=" + viewModel.getModelNumber() + "  getCategory" + viewModel.getCategory());
                            DataManager.getInstance().getPreferencesManager().setParam("ModelNumber", mQrCode.substring(2, 20).trim());
                            DataManager.getInstance().getPreferencesManager().setParam("ProductModel", mQrCode.substring(21, 29));
                            mPresenter.checkQRCode(mQrCode, requestData);
                        },
                        null
                );
            } else if ((mQrCode.length() == 26 && mQrCode.startsWith("TW")) || (mQrCode.length() == 26 && mQrCode.startsWith("AW"))) {
                // 26-character TW or AW layout: characters 0 to 17, trimmed, are the model name
                // and 18 to 25 the product model. They are worked out before the dialog so the
                // lambda can capture them.
                String modelName = mQrCode.substring(0, 18).trim();
                String productModel = mQrCode.substring(18);
                String message = String.format(getString(R.string.qr_sucess_1), mQrCode.substring(0, 18).trim(), mQrCode.substring(18));

                DefaultDialogUtil.INSTANCE.showDefaultDialog(
                        mContext,
                        mContext.getString(R.string.qr_sucess),
                        message,
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        mContext.getString(R.string.ok_string),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        (dialogInterface, i) -> {

                            viewModel.setModelNumber(modelName);
                            viewModel.setProductModel(productModel);
                            DOFLogUtils.i("select_device_type", "ModelNumber=" + viewModel.getModelNumber());
                            DataManager.getInstance().getPreferencesManager().setParam("ModelNumber", modelName);
                            DataManager.getInstance().getPreferencesManager().setParam("ProductModel", productModel);


                            mPresenter.checkQRCode(mQrCode, requestData);

                        },
                        null
                );
            } else if ((mQrCode.length() >= 23 && mQrCode.startsWith("ER"))) {
                // Variable-length ER layout of at least 23 characters: characters 0 to 8, trimmed,
                // are the model name, and everything from index 16 on, trimmed, is the product
                // model. Characters 9 to 15 are not used.
                String modelName = mQrCode.substring(0, 9).trim();
                String productModel = mQrCode.substring(16).trim();
                String message = String.format(getString(R.string.qr_sucess_1), mQrCode.substring(0, 9).trim(), mQrCode.substring(16).trim());
                DefaultDialogUtil.INSTANCE.showDefaultDialog(
                        mContext,
                        mContext.getString(R.string.qr_sucess),
                        message,
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        mContext.getString(R.string.ok_string),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        (dialogInterface, i) -> {
                            viewModel.setModelNumber(modelName);
                            viewModel.setProductModel(productModel);
                            DOFLogUtils.i("select_device_type", "ModelNumber=" + viewModel.getModelNumber());
                            DataManager.getInstance().getPreferencesManager().setParam("ModelNumber", modelName);
                            DataManager.getInstance().getPreferencesManager().setParam("ProductModel", productModel);
                            mPresenter.checkQRCode(mQrCode, requestData);
                        },
                        null
                );
            } else if (qrCodeStatus) {
                // Rice-cooker layout already checked to be 26 long: characters 11 to 18, trimmed,
                // are the model name and 20 to 25 the product model.
                String modelName = mQrCode.substring(11, 19).trim();
                String productModel = mQrCode.substring(20, 26);
                String message = String.format(getString(R.string.qr_sucess_1), mQrCode.substring(11, 19).trim(), mQrCode.substring(20, 26));

                DefaultDialogUtil.INSTANCE.showDefaultDialog(
                        mContext,
                        mContext.getString(R.string.qr_sucess),
                        message,
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        mContext.getString(R.string.ok_string),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        (dialogInterface, i) -> {
                            viewModel.setModelNumber(modelName);
                            viewModel.setProductModel(productModel);
                            DOFLogUtils.i("select_device_type", "ModelNumber=" + viewModel.getModelNumber() + "  getCategory" + viewModel.getCategory());
                            DataManager.getInstance().getPreferencesManager().setParam("ModelNumber", modelName);
                            DataManager.getInstance().getPreferencesManager().setParam("ProductModel", productModel);
                            mPresenter.checkQRCode(mQrCode, requestData);
                        },
                        null
                );
            } else {
                // Reached when the code fits the type check but matches none of the layouts above;
                // the same wrong-name dialog as the type check is shown.
                DefaultDialogUtil.INSTANCE.showDefaultDialog(
                        mContext,
                        mContext.getString(R.string.wrong_shape_name_or_serial_number),
                        "",
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        0,
                        mContext.getString(R.string.ok_string),
                        "",
                        DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                        0,
                        null,
                        null
                );

            }
        }

    }

    /**
     * Opens the page showing where the QR code is located
     */
    public void onScanInfo() {
        // Default guide page, kept for any type not matched by the switch below.
        String scanInfo_url = "https://www.appliance-guide.example/jp/iolife/app/guide-la.html#sst242_qrcode";
        String applianceType = bundle.getString("applianceType");
        // The action name for analytics uses the label's current text. Washers replace it with a
        // fixed string.
        String actionName = "Open \"" + getBinding().tvQrLable.getText() + "\"";
        // A null type in the bundle would throw here, as in initIcon.
        switch (applianceType) {
            case "0xAC":
                scanInfo_url = "https://www.appliance-guide.example/jp/iolife-media/posqr/posqr_ac.jpg";
                break;
            case "0xCA":
                scanInfo_url = "https://www.appliance-guide.example/jp/iolife-media/posqr/posqr_re.jpg";
                break;
            case "0xDA":
            case "0xDB":
                // For washers the model number must be non-null, because contains is called on it.
                // Either of the two model strings selects a separate image.
                boolean contain_514500 = viewModel.getModelNumber().contains("AW-12VP4");
                boolean contain_514501 = viewModel.getModelNumber().contains("AW-10VP4");
                actionName = "Open \"\u6d17\u6fef\u6a5f\u306eQR\u30b3\u30fc\u30c9\u306e\u8868\u793a\u4f4d\u7f6e\u306f\u3053\u3061\u3089\"";
                if (contain_514500 || contain_514501) {
                    scanInfo_url = "https://www.appliance-guide.example/jp/iolife-media/posqr/posqr_la_aw.png";
                } else {
                    scanInfo_url = "https://www.appliance-guide.example/jp/iolife-media/posqr/posqr_la.jpg";
                }
                break;
            case "0xBF":
                scanInfo_url = "https://www.appliance-guide.example/jp/iolife-media/posqr/posqr_mw.jpg";
                break;
            case "0xEA":
                scanInfo_url = "https://www.appliance-guide.example/jp/iolife-media/posqr/posqr_rc.jpg";
                break;
        }
        // The analytics event is sent before the viewer intent starts, whichever page was chosen.
        DataReportUtils.getInstance().logEventPFControl("PF-SERVICE_EditDevice", actionName, viewModel.getModelNumber());
        Intent intent = new Intent();
        // The page opens through an implicit ACTION_VIEW intent, so whatever app handles the link
        // shows it.
        intent.setData(Uri.parse(scanInfo_url));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

    /**
     * Requests the appliance mapping list for manual input
     */
    public void onHandleInput() {
        // Uses the type field set in initViewsAndEvents. The presenter is expected to answer
        // through gotoHandInput.
        mPresenter.getApplianceInfo(applianceType);
    }

    /**
     * Receives data sent through EventCenter
     *
     * @param event
     */
    @Override
    protected void onEventComing(EventCenter event) {
        // The base class handles the event first. This screen acts only on code 113.
        super.onEventComing(event);
        if (event.getEventCode() == 113) {
            // Unchecked cast: the event data must be a Map of String to String holding
            // "productModel" and "modelnumber". A null data value would throw at toString.
            Map<String, String> map = (Map<String, String>) event.getData();
            DOFLogUtils.i("select_device_type", "Receive Push\uff1a" + map.toString());
            String productModel = map.get("productModel");
            String modelnumber = map.get("modelnumber");
            viewModel.setModelNumber(modelnumber);
            viewModel.setProductModel(productModel);
            ResourcesSpUtil.getInstance().save("ModelNumber", modelnumber);
            ResourcesSpUtil.getInstance().save("productModel", productModel);
            HashMap<String, Object> requestData = new HashMap<>();
            requestData.put("applianceId", bundle.getString("applianceId"));
            // Same steps as a code-2 result from the manual-input screen: update the view model,
            // save to ResourcesSpUtil, then call the two-value checkQRCode.
            mPresenter.checkQRCode(productModel, modelnumber, requestData);

        }
    }

    /**
     * Opens a cancelable bottom input prefilled with the current name. A new name is saved only
     * when it differs from the old one and has no emoji.
     */
    public void onEditApplianceName() {
        String oldName = getBinding().tvApplianceName.getText().toString();
        BottomInputDialog.Builder dialog = new BottomInputDialog.Builder(mContext).setInitialData(oldName).setCancelable(true).setInputType(InputType.TYPE_CLASS_TEXT).setOnCompleteListener(new BottomInputDialog.OnCompleteListener() {
            @Override
            public void onComplete(String text, Dialog dialog) {
                // The analytics event is logged on every completion, even when the text is
                // unchanged or rejected.
                DataReportUtils.getInstance().logEventPFControls("PF-SERVICE_EditDevice", "Update Device Info", viewModel.getModelNumber(), bundle.getString("applianceId"));

                if (!text.equals(oldName)) {
                    // checkInfo returns true on emoji, so the edit is dropped after its toast.
                    if (checkInfo(text)) return;
                    viewModel.setApplianceName(text);
                    // The view model is updated before modify runs its guards, so it keeps the new
                    // name even if modify stops without sending.
                    ResourcesSpUtil.getInstance().save("deviceName", text);
                    modify();
                }
            }
        }).create();
        dialog.show();

    }

    /**
     * Same flow as onEditApplianceName for the place field, saved under "place"; this builder does
     * not call setCancelable.
     */
    public void onEditPlace() {
        String oldPlace = getBinding().tvArea.getText().toString();
        BottomInputDialog.Builder dialog = new BottomInputDialog.Builder(mContext).setInitialData(oldPlace).setInputType(InputType.TYPE_CLASS_TEXT).setOnCompleteListener(new BottomInputDialog.OnCompleteListener() {
            @Override
            public void onComplete(String text, Dialog dialog) {
                DataReportUtils.getInstance().logEventPFControls("PF-SERVICE_EditDevice", "Update Device Info", viewModel.getModelNumber(), bundle.getString("applianceId"));
                // Equal text does nothing beyond the analytics event already logged.
                if (!oldPlace.equals(text)) {
                    if (checkInfo(text)) return;
                    viewModel.setPlace(text);
                    ResourcesSpUtil.getInstance().save("place", text);
                    modify();
                }
            }
        }).create();
        dialog.show();
    }

    // Returns true and shows a toast if the text contains emoji
    private boolean checkInfo(String text) {
        // Emoji detection is left to TextUtil. The toast only appears when it reports a match.
        boolean containsEmoji = TextUtil.containsEmoji(text);
        if (containsEmoji) {
            ToastUtil.showToast(mContext.getString(R.string.tip_invalid));
        }
        return containsEmoji;
    }

    /**
     * Guards run in a fixed order, and each one stops the request with its own message: product
     * model, then model number as dialogs, then place and name as toasts.
     */
    public void modify() {

        // An empty product model is checked before the model number, so when both are empty only
        // the product-model dialog appears.
        if (TextUtils.isEmpty(viewModel.getProductModel())) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "", mContext.getString(R.string.QR_code_scanning_error_1), 0, DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)), mContext.getString(R.string.ok_string), "", DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)), 0, null, null);
            return;
        }
        if (TextUtils.isEmpty(viewModel.getModelNumber())) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext, "", mContext.getString(R.string.Scan_QR_code), 0, DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)), mContext.getString(R.string.ok_string), "", DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)), 0, null, null);
            return;
        }

        if (TextUtils.isEmpty(viewModel.getPlace())) {
            ToastUtil.showToast(R.string.appliances_installation_site);
            return;
        }
        if (TextUtils.isEmpty(viewModel.getApplianceName())) {
            ToastUtil.showToast(R.string.appliances_installation_name);
            return;
        }
        // Nine fields are sent. The view model holds its values at call time, including createTime
        // copied in updateView.
        HashMap<String, Object> params = new HashMap<>();
        params.put("applianceId", bundle.getString("applianceId"));
        params.put("modelNumber", viewModel.getModelNumber());
        params.put("productModel", viewModel.getProductModel());
        params.put("categoryId", viewModel.getCategoryId());
        params.put("createTime", viewModel.getCreateTime());
        params.put("place", viewModel.getPlace());
        params.put("applianceName", viewModel.getApplianceName());
        params.put("matchApplianId", viewModel.getMatchApplianId());
        params.put("position", viewModel.getBelongToRoomValue());
        // The presenter sends the change. modifySuccess is the View method that shows the success
        // toast.
        mPresenter.modifyDeviceInfo(params);
    }

    /**
     * Unbinds the appliance after confirmation
     */
    public void onActionClick() {
        // Asks for confirmation, with the appliance name in the message. Only OK reports the event
        // and unbinds; Cancel does nothing.
        DefaultDialogUtil.INSTANCE.showDefaultDialog(
                mContext,
                "",
                mContext.getString(R.string.confirm_unbind_your_devices, viewModel.getApplianceName()),
                0,
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                mContext.getString(R.string.ok_string),
                mContext.getString(R.string.cancel),
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                DisplayUtil.px2sp(mContext, mContext.getResources().getDimension(R.dimen.x30)),
                (dialogInterface, i) -> {
                    DataReportUtils.getInstance().logEventPFControls("PF-SERVICE_EditDevice", "Delete Device", viewModel.getModelNumber(), bundle.getString("applianceId"));
                    // On success the presenter calls unbindDeviceSuccess, which toasts, posts
                    // event 109 on EventBus and closes this screen.
                    mPresenter.unbindDevice(bundle.getString("applianceId"));
                },
                null
        );
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_edit_devices;
    }

    /**
     * Left empty: this screen takes no action on the contract's button-state callbacks.
     */
    @Override
    public void setupButtonFalse() {

    }

    @Override
    public void setupButtonTrue() {

    }

    /**
     * Always 0 on this screen, which edits an existing binding.
     */
    @Override
    public int getIsNew() {
        return 0;
    }

    /**
     * The contract callbacks from here to the end have empty bodies on this screen.
     */
    @Override
    public void initMatchAppliance(List<DeviceInfo> infos) {

    }

    @Override
    public void modifyFailed() {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void toggleShowError(boolean show, String msg, View.OnClickListener onRetryListener) {

    }
}
