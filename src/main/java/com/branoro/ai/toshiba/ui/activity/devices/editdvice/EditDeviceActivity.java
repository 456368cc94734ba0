/*
 * Drives the step of editing a device where the user supplies the model and serial data, either by
 * scanning a QR code or by asking for manual entry. getBundleExtras picks a BaseDeviceEdit helper
 * from the stored appliance type and reads the intent extras. initViewsAndEvents then builds the
 * layout through that helper and hands the bundle to the presenter. A scan result is checked and
 * split into model and productModel in onActivityResult, and then sent to the presenter for
 * lookup. Presenter callbacks such as validateQrCodeComplete lead to alertSuccessDialog, which
 * commits the values and sets the click flag that lets next() open EditDeviceInfoSetActivity.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseActivity;
import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceInfoResBean;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.databinding.ActivityEditDeviceAcBinding;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity;
import com.branoro.ai.toshiba.ui.activity.devices.neweditdevice.AcDeviceEdit;
import com.branoro.ai.toshiba.ui.activity.devices.neweditdevice.BaseDeviceEdit;
import com.branoro.ai.toshiba.ui.activity.devices.neweditdevice.BfDeviceEdit;
import com.branoro.ai.toshiba.ui.activity.devices.neweditdevice.CaDeviceEdit;
import com.branoro.ai.toshiba.ui.activity.devices.neweditdevice.D9DeviceEdit;
import com.branoro.ai.toshiba.ui.activity.devices.neweditdevice.EaDeviceEdit;
import com.branoro.ai.toshiba.util.DataReportUtils;
import com.branoro.ai.toshiba.util.DateUtil;
import com.branoro.ai.toshiba.util.Util;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.tools.permission.EasyPermissions;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one device edit; the shared bundle is read at start, extended with results and passed
 * to each screen it opens.
 */
public class EditDeviceActivity extends BaseActivity<EditDevicePresenter, ActivityEditDeviceAcBinding>
        implements EditDeviceContract.View {
    private static final String TAG = "select_device_type";
    /**
     * Request code for ScanQrCodeActivity; onActivityResult only processes results carrying this
     * code with RESULT_OK.
     */
    private static final int REQUEST_SCAN_CODE = 0x3E9;
    /**
     * Passed to EasyPermissions.goSettingsPermissions together with RC_PERMISSION_SELECTQRCODE
     * when camera permission must be granted from settings.
     */
    private static final int RC_PERMISSION = 0x384;
    private static final int RC_PERMISSION_SELECTQRCODE = 0x385;
    /**
     * Raw text of the last scanned code, or null when the scan returned no data.
     */
    private String mQrCode;
    private DeviceInfoVM viewModel;
    private DeviceTypeBean defaultTypeBean;
    /**
     * Device type data from the "ui_data" extra; when non-null, its fields take precedence over
     * the plain extras for manual-entry support, QR hint text and appliance type.
     */
    private DeviceTypeBean deviceTypeBean;
    /**
     * Input mode read by alertSuccessDialog: "1" means scan, which asks the user to confirm, and
     * "2", set by onHandleInput, means manual entry, which commits at once.
     */
    private String inputDeviceType = "1";
    /**
     * Model parsed from the last scan or push event; null when the scanned text matched none of
     * the known layouts.
     */
    private String model = null;
    private String productModel;
    /**
     * Confirmation text built from qr_sucess_1 with model and productModel, shown in the scan
     * success dialog.
     */
    private String format;
    private Bundle bundle;
    private String applianceType;
    private String applianceManaual; //是否支持手动输入 0不支持 1支持
    private String applianceOutWrite;
    /**
     * Gate for onNext: set true only after alertSuccessDialog commits a model, and reset to false
     * on every rejected scan or failed validation.
     */
    private boolean click;

    /**
     * Per-appliance helper that owns the layout id, device layout inflation, hand-input visibility
     * and QR hint text.
     */
    private BaseDeviceEdit deviceEdit;

    /**
     * Binding returned by deviceEdit.setDeviceLayout; later calls to deviceEdit need it to reach
     * the device-specific views.
     */
    private ViewDataBinding editDeviceBinding;

    /**
     * Relies on deviceEdit having already been chosen in getBundleExtras, because the layout id
     * comes from the appliance-specific helper.
     */
    @Override
    protected int getContentViewLayoutID() {
        return deviceEdit.getContentViewLayoutID();
    }

    /**
     * Presenter callback after the QR code is checked remotely: wraps the error code and the
     * bundle's applianceId in a map and lets alertSuccessDialog decide the outcome.
     */
    @Override
    public void validateQrCodeComplete(int errorCode) {

        HashMap<String, String> map = new HashMap<>();
        map.put("applianceId", bundle.getString("applianceId"));
        map.put("errorCode", String.valueOf(errorCode));
        DOFLogUtils.i(TAG, "device_scan_qr", "请求接口成功返回页面数据===>" + map);
        alertSuccessDialog(map);
    }

    /**
     * Stores the refreshed type data under "ui_data" in the shared bundle, so screens opened later
     * with this bundle receive it.
     */
    @Override
    public void saveApplianceGuideData(DeviceTypeBean deviceTypeBean) {
        DOFLogUtils.w(TAG, "新数据：" + deviceTypeBean.toString());
        bundle.putSerializable("ui_data", deviceTypeBean);
    }

    /**
     * Changes only the Next button background to the disabled look; callers also clear click
     * themselves.
     */
    @Override
    public void setupButtonFalse() {
        getBinding().imgNext.setBackgroundResource(R.mipmap.selector_un_control_btn_background);
    }

    @Override
    public void setupButtonTrue() {
        //再次修改编辑，背影变成可点击选择
        getBinding().imgNext.setBackgroundResource(R.mipmap.selector_control_btn_background);
    }

    @Override
    public void showDialog() {
        DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                mContext.getString(R.string.wrong_shape_name_or_serial_number),
                "",
                DisplayUtil.px2sp(mContext,
                        mContext.getResources().getDimension(R.dimen.x30)),
                0.0f,
                mContext.getString(R.string.ok_string),
                "",
                DisplayUtil.px2sp(mContext,
                        mContext.getResources().getDimension(R.dimen.x30)),
                0.0f,
                null, null);
    }

    @Override
    public void toggleShowError(boolean show, @Nullable String msg, @Nullable View.OnClickListener listener) {
        super.toggleShowError(show, msg, listener);
    }

    /**
     * viewModel is used here before mPresenter.initData runs, so it must already have been
     * supplied through initUI.
     */
    @Override
    protected void initViewsAndEvents() {
        // Starts the camera permission request first; a denial that cannot be retried finishes the
        // activity.
        onPermissionsCheck();
        //设置点击
        getBinding().setAct(this);
        getBinding().toolbar.setToolbarVM(lazyToolbarVM.get());
        lazyToolbarVM.get().setLeftIconVisible(View.VISIBLE);
        initSteps();

        // Inflates the appliance-specific layout into the base binding; the returned binding is
        // kept for the calls below and for later hint updates.
        editDeviceBinding = deviceEdit.setDeviceLayout(this, getBinding());

        getBinding().setDeviceInfoVM(viewModel);
        // Hand-input visibility follows isManaual, which prefers deviceTypeBean over the
        // "applianceManaul" extra.
        deviceEdit.setHandInputVisible(isManaual(), editDeviceBinding);
        deviceEdit.setDeviceInfoVM(editDeviceBinding, viewModel);

        lazyToolbarVM.get().setRightIconVisible(View.GONE);
        setTitle(R.string.edit_evice_title);
        String date = DateUtil.getCurrentDate();
        viewModel.setCreateTime(date);

        click = false;

        mPresenter.initData(bundle); //传递的值是包里的值
        // The QR hint text comes from deviceTypeBean when present, otherwise from the
        // "applianceOutWrite" extra, which defaults to an empty string.
        deviceEdit.setQrSubtips1(editDeviceBinding,deviceTypeBean==null?applianceOutWrite:deviceTypeBean.getQrWritingOut(),mContext);
    }

    /**
     * Marks the first step indicator complete and the connecting line selected, leaving the second
     * step in its plain circle style.
     */
    private void initSteps() {
        TextView tv_one = findViewById(R.id.tv_one);
        TextView tv_two = findViewById(R.id.tv_two);
        ImageView img_line1 = findViewById(R.id.img_line1);

        //初始化选中状态
        tv_one.setBackgroundResource(R.mipmap.icon_circle_step_complete);
        tv_one.setText("");
        img_line1.setImageResource(R.mipmap.icon_line_step_selected);
        tv_two.setBackgroundResource(R.drawable.circle_ffe2);
    }


    /**
     * Manual entry is offered only for the exact string "1": from deviceTypeBean.getManualEntry()
     * when a bean exists, else from the extra, whose default "0" disables it.
     */
    private boolean isManaual(){
        if(deviceTypeBean == null){
            if("1".equals(applianceManaual)){
                return true;
            }
            return false;
        }else{
            return  "1".equals(deviceTypeBean.getManualEntry());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 声明拍照权限申请方法
     */
    public void onPermissionsCheck() {
        // Requests CAMERA with code RC_PERMISSION_SELECTQRCODE; the callbacks below only log on
        // success and handle denial and rationale dialogs.
        performCodeWithPermission(1, RC_PERMISSION_SELECTQRCODE, new String[]{
                "android.permission.CAMERA",
        }, new PermissionCallback() {
            @Override
            public void hasPermission(@NonNull List<String> perms) {
                DOFLogUtils.w(TAG, "onHasPermission=======");
            }

            @Override
            public void noPermission(@NonNull List<String> perms, @NonNull List<String> deniedPermanently, Boolean showRequestPermission) {
                DOFLogUtils.w(TAG, "noPermission=======");
                // When the library reports that permission can still be requested, the user is
                // sent to settings; otherwise the screen closes.
                if (showRequestPermission) {
                    EasyPermissions.goSettingsPermissions(EditDeviceActivity.this, 2, RC_PERMISSION_SELECTQRCODE, RC_PERMISSION);
                } else {
                    finish();
                }
            }

            @Override
            public void showDialog(int action, EasyPermissions.DialogCallback dialogCallback) {
                DOFLogUtils.w(TAG, "showDialog=======");
                // Only actions 1 and 2 show the explanation dialog; its confirm button calls
                // dialogCallback.onGranted to continue the request, and any other action shows
                // nothing.
                if (action == 1 || action == 2) {
                    DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                            mContext.getString(R.string.app_main),
                            mContext.getString(R.string.dialog_camera_permission),
                            DisplayUtil.px2sp(mContext,
                                    mContext.getResources().getDimension(R.dimen.x30)),
                            DisplayUtil.px2sp(mContext,
                                    mContext.getResources().getDimension(R.dimen.x30)),
                            mContext.getString(R.string.sure),
                            "",
                            DisplayUtil.px2sp(mContext,
                                    mContext.getResources().getDimension(R.dimen.x30)),
                            0.0f,
                            (dialog, which) -> dialogCallback.onGranted(), null);
                }
            }
        });
    }

    @Override
    protected void initInjector() {
        getActivityComponent().inject(this);
    }

    /**
     * Receives the view model from the presenter and registers this activity as its event handler
     * so layout bindings can call back here.
     */
    @Override
    public void initUI(DeviceInfoVM viewModel) {
        this.viewModel = viewModel;
        viewModel.setEventHandle(this);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The appliance type comes from shared preferences, defaulting to "0xCA"; it is matched by
        // substring, so "0xAC" selects AcDeviceEdit and both "0xDB" and "0xDA" select
        // D9DeviceEdit.
        applianceType = ResourcesSpUtil.getInstance().getString("applianceType","0xCA");
        DOFLogUtils.e(TAG, "getBundleExtras device type=" + applianceType);
        // AC is tested before CA, so a value containing both substrings gets AcDeviceEdit; a value
        // matching none leaves deviceEdit unset.
        if (applianceType.contains("AC")) {
            deviceEdit = new AcDeviceEdit();
        }else if (applianceType.contains("CA")){
            deviceEdit = new CaDeviceEdit();
        }else if (applianceType.contains("DB")||applianceType.contains("DA")){
            deviceEdit = new D9DeviceEdit();
        }else if (applianceType.contains("BF")){
            deviceEdit = new BfDeviceEdit();
        }else if (applianceType.contains("EA")){
            deviceEdit = new EaDeviceEdit();
        }

        this.bundle = extras;
        //清空缓存的设备信息
        ResourcesSpUtil.getInstance().save("ModelNumber", "");
        ResourcesSpUtil.getInstance().save("productModel", "");
        ResourcesSpUtil.getInstance().save("place", "");
        ResourcesSpUtil.getInstance().save("deviceName", "");

        // This reads an optional serializable "ui_data" entry. When it is missing, deviceTypeBean
        // stays null and the other extras are used instead.
        deviceTypeBean = (DeviceTypeBean) bundle.getSerializable("ui_data");
        // defaultTypeBean is a newly constructed bean that Util.copyValue fills from
        // deviceTypeBean only when "ui_data" was supplied.
        defaultTypeBean = new DeviceTypeBean();
        if (deviceTypeBean != null) {
            Util.copyValue(deviceTypeBean, defaultTypeBean);
        }
        applianceManaual = bundle.getString("applianceManaul", "0");
        applianceOutWrite = bundle.getString("applianceOutWrite", "");
        DOFLogUtils.e(TAG, "My device applianceManaual" + "：" + applianceManaual + "，" + "applianceOutWrite" + "：" + applianceOutWrite);
        if (deviceTypeBean != null) {
            // Both applianceCategory and applianceName are set to the bean's name for the screens
            // that later receive this bundle.
            bundle.putString("applianceCategory", deviceTypeBean.getName());
            bundle.putString("applianceName", deviceTypeBean.getName());
        }
    }

    @Override
    public DeviceInfoVM getDeviceInfoVM() {
        return getBinding().getDeviceInfoVM();
    }

    @Override
    public int getIsNew() {
        return 1;
    }

    @Override
    public void initMatchAppliance(List<DeviceInfo> deviceInfoList) {

    }

    @Override
    public void modifyFailed() {

    }

    @Override
    public void modifySuccess() {

    }

    @Override
    public void unbindDeviceSuccess() {

    }

    @Override
    public void updateView() {

    }

    /**
     * 下一步
     */
    public void next() {
        //跳转到下一页
        if (TextUtils.isEmpty(viewModel.getProductModel())) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    "",
                    mContext.getString(R.string.QR_code_scanning_error_1),
                    0.0f,
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.ok_string),
                    "",
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    0.0f,
                    null, null);
        } else if (TextUtils.isEmpty(viewModel.getModelNumber())) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    "",
                    mContext.getString(R.string.Scan_QR_code),
                    0.0f,
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.ok_string),
                    "",
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    0.0f,
                    null, null);
        } else {
            bundle.putString("equipment_name", deviceEdit.getDeviceChineseName());
            readyGo(EditDeviceInfoSetActivity.class, bundle);
        }
    }

    /**
     * Ignores taps until a model has been committed; for appliance types containing "AC" it also
     * reports the model through DataReportUtils before moving on.
     */
    public void onNext() {
        if (click) {
            //埋点打印type,model
            if (applianceType.contains("AC")) {
                DataReportUtils.getInstance().logEventPFControl("PF-DR_SetAcModelName",
                        "Set AC model name", model);
            }
            next();
        }
    }

    /**
     * Opens the scanner with the shared bundle; the result returns to onActivityResult under
     * REQUEST_SCAN_CODE.
     */
    public void onNeedScan(View v) {
        //扫描二维码
        readyGoForResult(ScanQrCodeActivity.class, REQUEST_SCAN_CODE, bundle);
    }

    /**
     * Switches to manual mode and asks the presenter for appliance info, using the bean's type
     * when one exists, else the stored applianceType; the reply arrives in gotoHandInput.
     */
    public void onHandleInput() {
        //手动录入
        inputDeviceType = "2";
        //区分设备类型
        mPresenter.getApplianceInfo(deviceTypeBean == null ? applianceType : deviceTypeBean.getApplianceType());
    }

    @Override
    public void gotoHandInput(ApplianceInfoResBean applianceInfoResBean) {
        DOFLogUtils.e(TAG, "ApplianceInfoResBean resBean=" + applianceInfoResBean.toString());
        bundle.putSerializable("applianceInfo", applianceInfoResBean);
        readyGo(EditDeviceHandleActivity.class, bundle);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only event code 113 is handled; its data must be a string map holding "productModel" and
        // "modelnumber", which replace the scanned values before the same lookup a scan performs.
        if (eventCenter.getEventCode() == 113) {
            Map<String, String> result = (Map<String, String>) eventCenter.getData();
            DOFLogUtils.e(TAG, "Receive Push：" + result.toString());
            productModel = result.get("productModel");
            model = result.get("modelnumber");
            format = String.format(getString(R.string.qr_sucess_1), model, productModel);  //机型型号具体赋值
            deviceEdit.setQrSubtips1(editDeviceBinding,deviceTypeBean==null?applianceOutWrite:deviceTypeBean.getQrWritingOut(),mContext);
            getCurrentDeviceTypeBean(model, deviceTypeBean != null ? deviceTypeBean.getApplianceType() : "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        DOFLogUtils.w(TAG, "device_scan_qr", "requestCode = " + requestCode + ", resultCode=" + resultCode);
        // Other request codes, and scanner results other than RESULT_OK, are passed only to the
        // superclass.
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {

            // Missing data or a missing extra leaves mQrCode null, which is handled below.
            mQrCode = data != null ? data.getStringExtra(ScanQrCodeActivity.KEY_RESULT_CODE) : null;
            DOFLogUtils.w(TAG, "device_scan_qr", "mQrCode = " + mQrCode + ", mQrCode.length: " + (mQrCode != null ? mQrCode.length() : 0));

            // A 16-character code starting with "0" is rejected before any type check, disabling
            // Next and clearing click.
            if (mQrCode != null && mQrCode.startsWith("0") && mQrCode.length() == 16) {
                //非智专属二维码扫描错误标志
                DOFLogUtils.i(TAG, "device_scan_qr", "非智能设备二维码，扫描失败");
                DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                        mContext.getString(R.string.wrong_shape_name_or_serial_number),
                        "",
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        0.0f,
                        mContext.getString(R.string.ok_string),
                        "",
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        0.0f,
                        null, null);
                setupButtonFalse();
                click = false;
            } else if (mQrCode == null ||
                    ("0xAC".equals(applianceType) && !mQrCode.contains("RAS-")) ||
                    ("0xDB".equals(applianceType) && !isWashMachineQRCodeStatus(mQrCode)) ||
                    ("0xCA".equals(applianceType) && !mQrCode.contains("GR-")) ||
                    ("0xBF".equals(applianceType) && !mQrCode.contains("ER-")) ||
                    ("0xEA".equals(applianceType) && !riceCookerQRCodeStatus(mQrCode))
            ) {
                //电器设备二维码扫描错误标志
                DOFLogUtils.i(TAG, "device_scan_qr", applianceType + "电器设备二维码格式不正确，扫描失败" + "--mQrCode:" + mQrCode);
                //扫描出错，二维码格式不正确
                DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                        mContext.getString(R.string.wrong_shape_name_or_serial_number),
                        "",
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        0.0f,
                        mContext.getString(R.string.ok_string),
                        "",
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        0.0f,
                        null, null);
                setupButtonFalse();
                click = false;
            } else {
                //扫码成功，接口验证二维码。判断获取二维码数据
                if (mQrCode.length() == 26 && mQrCode.startsWith("GR")) {
                    model = mQrCode.substring(0, 17).trim();
                    productModel = mQrCode.substring(18, 26);
                } else if (mQrCode.length() == 29 && mQrCode.startsWith("N")) {
                    model = mQrCode.substring(2, 20).trim();
                    productModel = mQrCode.substring(21, 29);
                } else if (mQrCode.length() == 26 && (mQrCode.startsWith("TW") || mQrCode.startsWith("AW"))) {
                    //洗衣机二维码
                    model = mQrCode.substring(0, 18).trim();
                    productModel = mQrCode.substring(18);
                } else if (mQrCode.length() >= 23 && mQrCode.startsWith("ER") ){
                    model = mQrCode.substring(0, 9).trim();
                    productModel = mQrCode.substring(16);
                } else if (riceCookerQRCodeStatus(mQrCode)){
                    //电饭煲
                    model = mQrCode.substring(11, 19).trim();
                    productModel = mQrCode.substring(20,26);
                } else {
                    //过滤旧数据 格式不对
                    model = null;
                }
                format = String.format(getString(R.string.qr_sucess_1), model, productModel);  //机型型号具体赋值
                DOFLogUtils.w(TAG, "device_scan_qr", "device model: " + model);
                // A parsed model triggers the presenter lookup, which getCurrentDeviceTypeBean
                // skips when no deviceTypeBean exists; an unparsed code shows the wrong-format
                // dialog but leaves click and the button unchanged.
                if (model != null) {
                    //根据当前查询出来的设备model判断是否改变界面
                    getCurrentDeviceTypeBean(model, deviceTypeBean != null ? deviceTypeBean.getApplianceType() : "");
                } else {
                    //格式不正确，旧数据
                    DOFLogUtils.i(TAG, "device_scan_qr", "device model is null");
                    DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                            mContext.getString(R.string.wrong_shape_name_or_serial_number),
                            "",
                            DisplayUtil.px2sp(mContext,
                                    mContext.getResources().getDimension(R.dimen.x30)),
                            0.0f,
                            mContext.getString(R.string.ok_string),
                            "",
                            DisplayUtil.px2sp(mContext,
                                    mContext.getResources().getDimension(R.dimen.x30)),
                            0.0f,
                            null, null);
                }
            }
        }
    }

    /**
     * A null or "0" error code counts as success; "3406" and "3408" get the dialog_last_version
     * dialog; any other code gets the wrong-format dialog, and both failure paths disable Next.
     */
    public void alertSuccessDialog(HashMap<String, String> map) {
        if (map.get("errorCode") == null || map.get("errorCode").equals("0")) {
            //扫码输入成功
            if (inputDeviceType.equals("1")) {
                //选择本地二维码
                DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                        mContext.getString(R.string.qr_sucess),
                        format,
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        mContext.getString(R.string.ok_string),
                        mContext.getString(R.string.cancel),
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        DisplayUtil.px2sp(mContext,
                                mContext.getResources().getDimension(R.dimen.x30)),
                        (dialog, which) -> {
                            // Writes the values to the view model, which next() checks, and to
                            // preferences under the keys getBundleExtras cleared.
                            viewModel.setModelNumber(model);
                            viewModel.setProductModel(productModel);
                            ResourcesSpUtil.getInstance().save("ModelNumber", model);
                            ResourcesSpUtil.getInstance().save("productModel", productModel);
                            //用以判断是否跳转下一个界面
                            click = true;
                            getBinding().imgNext.setBackgroundResource(R.drawable.selector_control_btn_background);
                        },
                        null);
            }else if(inputDeviceType.equals("2")){
                //手动录入
                viewModel.setModelNumber(model);
                viewModel.setProductModel(productModel);
                ResourcesSpUtil.getInstance().save("ModelNumber", model);
                ResourcesSpUtil.getInstance().save("productModel", productModel);
                //用以判断是否跳转下一个界面
                click = true;
                getBinding().imgNext.setBackgroundResource(R.mipmap.selector_control_btn_background);
            }
        } else if (map.get("errorCode").equals("3406") || map.get("errorCode").equals("3408")) {
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    mContext.getString(R.string.dialog_last_version_title),
                    mContext.getString(R.string.dialog_last_version_message),
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    mContext.getString(R.string.ok_string),
                    "",
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    0.0f,
                    null, null);
            setupButtonFalse();
            click = false;
        } else {
            //扫码失败
            DefaultDialogUtil.INSTANCE.showDefaultDialog(mContext,
                    mContext.getString(R.string.wrong_shape_name_or_serial_number),
                    "",
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    0.0f,
                    mContext.getString(R.string.ok_string),
                    "",
                    DisplayUtil.px2sp(mContext,
                            mContext.getResources().getDimension(R.dimen.x30)),
                    0.0f,
                    null, null);
            setupButtonFalse();
            click = false;
        }
    }


    /**
     * True only for a 26-character code whose characters 11 to 13 are exactly "RC-"; an "RC-"
     * elsewhere in the string fails, and null or empty text returns false.
     */
    private boolean riceCookerQRCodeStatus(String mQrCode) {
        if (TextUtils.isEmpty(mQrCode)) return false;
        if (mQrCode.length()==26 && mQrCode.contains("RC-")) {
            String rcTag = mQrCode.substring(11,14).trim();
            if (rcTag.equals("RC-")){
                return true;
            }

        }
        return false;
    }

    /**
     * Accepts only codes starting with "TW-" or "AW-"; the length is checked later, when the code
     * is parsed.
     */
    private boolean isWashMachineQRCodeStatus(String mQrCode) {
        if (TextUtils.isEmpty(mQrCode)) return false;
        return mQrCode.startsWith("TW-") || mQrCode.startsWith("AW-");
    }

    /**
     * Skips the lookup when model is null or type is empty, which happens whenever no
     * deviceTypeBean was supplied; otherwise the presenter fetches guide data for this type and
     * model.
     */
    private void getCurrentDeviceTypeBean(String model, String type) {
        DOFLogUtils.e(TAG, "device_scan_qr", "type=" + type + ", model=" + model);
        if (model == null || "".equals(type)) {
            return;
        }
        mPresenter.getApplianceGuideByModel(mContext, type, model);
    }
}
