/*
 * Drives the device editing screen. Each action shows the view's loading dialog and runs a
 * DeviceModelManager request on the io scheduler. The reply is handled on the Android main thread,
 * where the dialog is dismissed and the view is called back. Every request is registered through
 * addSubscription. Results go into the injected DeviceInfoVM, which initVM hands to the view and
 * which the QR-code and update paths read back to build the change request. The scanned-code paths
 * write the model number and product model into a map, add the other fields from the model, and
 * send it through the map-based modifyDeviceInfo.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.ai.toshiba.R;
import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceGuideInfoByModel;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceInfoResBean;
import com.branoro.ai.toshiba.bean.retrofit.DeviceInfoResBean;
import com.branoro.ai.toshiba.bean.retrofit.EmptyResponseBean;
import com.branoro.ai.toshiba.bean.retrofit.ValidateQrCodeResBean;
import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;
import com.branoro.ai.toshiba.constant.ErrorCodeImpl;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.ai.toshiba.util.ToastUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.DefaultDialogUtil;
import com.branoro.iot.sdk.utils.DisplayUtil;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;
import com.branoro.smart.lib.ui.eventbus.EventCenter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 设备编辑mPresenter
 */

public class EditDevicePresenter extends EditDeviceContract.Presenter {

    /**
     * Empty injectable constructor that does not set mModel. The members injector sets it after
     * construction, so mModel is null until injection has run.
     */
    @Inject
    public EditDevicePresenter() {
    }

    /**
     * Device state shared across the presenter. It is filled by initData and getDeviceInfo,
     * changed by the modify and QR-code paths, and read back when building update maps. initVM
     * passes it to the view.
     */
    @Inject
    DeviceInfoVM mModel;

    @Override
    public void validateQrCode(final String qrCode, String category) {
        DOFLogUtils.i("select_device_type", "device_scan_qr","qrCode="+qrCode+",category="+category);
        mView.showLoadingDialog();
        // Only the application instance reaches the manager here. qrCode and category appear only
        // in the log line above.
        addSubscription(DeviceModelManager.getInstance().validateQrCode(MainApplication.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ValidateQrCodeResBean>() {
                    @Override
                    public void onNext(ValidateQrCodeResBean validateQrCodeResBean) {
                        mView.dismissLoadingDialog();
                        // The view receives 0 on success. The error path passes the exception's
                        // error code instead, so the view tells the two cases apart by this
                        // number.
                        mView.validateQrCodeComplete(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's handling runs first. Then the error code carried
                        // by the MSmartHttpException is forwarded to the view.
                        super.onError(e);
                        MSmartHttpException httpException = (MSmartHttpException) e;
                        mView.dismissLoadingDialog();
                            mView.validateQrCodeComplete(httpException.getErrorCode());
                    }
                }));
    }

    @Override
    public void getApplianceGuideByModel(final Context context,String applianceType,String model) {
        DOFLogUtils.w("select_device_type", "device_scan_qr","applianceType="+applianceType+"  model="+model);
        mView.showLoadingDialog();
        // The manager takes model before applianceType, which is the reverse of this method's
        // parameter order.
        addSubscription(DeviceModelManager.getInstance().getApplianceGuideByModel(context,model,applianceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApplianceGuideInfoByModel>() {
                    @Override
                    public void onNext(ApplianceGuideInfoByModel applianceGuideInfoByModel) {
                        mView.dismissLoadingDialog();
                        DOFLogUtils.w("select_device_type", "device_scan_qr","applianceGuideInfoByModel is null: "+(applianceGuideInfoByModel == null));
                        // A null result means the model was not recognised. The setup button is
                        // disabled and a single-button dialog is shown, and validateQrCodeComplete
                        // is not called on this path.
                        if (applianceGuideInfoByModel == null){
                            //产品型号错误-弹窗；
                            mView.setupButtonFalse();
                            DefaultDialogUtil.INSTANCE.showDefaultDialog(
                                    context,
                                    context.getString(R.string.wrong_shape_name_or_serial_number),
                                    "",
                                    DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                                    0,
                                    context.getString(R.string.ok_string),
                                    "",
                                    DisplayUtil.px2sp(context, context.getResources().getDimension(R.dimen.x30)),
                                    0, null, null);
                        }
                        else {
                            mView.validateQrCodeComplete(0);
                            String modelName = applianceGuideInfoByModel.getModel();
                            // The model name is persisted through ResourcesSpUtil under the key
                            // modelName before the bean is built.
                            ResourcesSpUtil.getInstance().save("modelName",modelName);
                            // getApplianceType and getName are each passed twice.
                            // TextUtils.isEmpty is true for both null and "", so the bean gets "0"
                            // instead of an empty module type.
                            DeviceTypeBean deviceTypeBean = new DeviceTypeBean(
                                    applianceGuideInfoByModel.getQrWritingInner(),
                                    applianceGuideInfoByModel.getApPersonalisePic(),
                                    applianceGuideInfoByModel.getManualEntry(),
                                    applianceGuideInfoByModel.getApplianOfflinePic(),
                                    applianceGuideInfoByModel.getInstruction(),
                                    applianceGuideInfoByModel.getApplianceType(),
                                    applianceGuideInfoByModel.getName(),
                                    applianceGuideInfoByModel.getApplianIcon(),
                                    modelName,
                                    applianceGuideInfoByModel.getQrWritingOut(),
                                    applianceGuideInfoByModel.getWpsPersonalisePic(),
                                    applianceGuideInfoByModel.getId(),
                                    applianceGuideInfoByModel.getApplianceType(),
                                    applianceGuideInfoByModel.getName(),
                                    applianceGuideInfoByModel.getCategoryId(),
                                    applianceGuideInfoByModel.getBluetoothPic(),
                                    TextUtils.isEmpty(applianceGuideInfoByModel.getModuleType()) ? "0" : applianceGuideInfoByModel.getModuleType());
                            mView.saveApplianceGuideData(deviceTypeBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MSmartHttpException httpException = (MSmartHttpException) e;
                        mView.dismissLoadingDialog();
                        mView.validateQrCodeComplete(httpException.getErrorCode());
                    }
                }));
    }

    @Override
    public void initVM(EditDeviceContract.View view) {
        // The base initVM runs first. The view is then handed the injected model to build its UI
        // from.
        super.initVM(view);
        mView.initUI(mModel);
    }

    @Override
    public void getDeviceInfo(String deviceId, final Context context) {
        // An empty or null id returns before the loading dialog is shown, so no dialog opens and
        // mModel stays unchanged.
        if (TextUtils.isEmpty(deviceId)){
            DOFLogUtils.i("select_device_type","applianceId is empty cant get anything");
            return;
        }
        mView.showLoadingDialog();
        addSubscription(DeviceModelManager.getInstance().queryDeviceInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DeviceInfoResBean>() {
                    @Override
                    public void onNext(DeviceInfoResBean deviceInfoResBean) {
                        mModel.setApplianceId(deviceInfoResBean.getApplianceId());
                        mModel.setApplianceName(deviceInfoResBean.getApplianceName());
                        mModel.setMatchApplianId(deviceInfoResBean.getMatchApplianId());
                        mModel.setMatchApplianName(deviceInfoResBean.getMatchApplianName());
                        mModel.setPlace(deviceInfoResBean.getPlace());
                        // When the view reports isNew as 1, the model number and product model
                        // already held in mModel are kept rather than replaced by the server's
                        // values.
                        if (mView.getIsNew() != 1){
                            mModel.setProductModel(deviceInfoResBean.getProductModel());
                            mModel.setModelNumber(deviceInfoResBean.getModelNumber());
                            DOFLogUtils.w("select_device_type","deviceInfoResBean.getProductModel()="+deviceInfoResBean.getProductModel()+",deviceInfoResBean.getModelNumber()="+deviceInfoResBean.getModelNumber());
                        }
                        mModel.setBelongToRoomValue(deviceInfoResBean.getPosition());
                        mModel.setCategoryId(deviceInfoResBean.getCategoryId());
                        mModel.setCategory(deviceInfoResBean.getCategory());
                        //update ui
                        mView.updateView();
                        // The view is refreshed from mModel before the dialog is dismissed.
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        super.onError(e);
                    }
                }));
    }

    /**
     * Sends the edited fields with homeId first and deviceId second, an order that differs from
     * this method's parameters. nickName and place are final so the success callback can copy them
     * into mModel.
     */
    @Override
    public void modifyDeviceInfo(String deviceId, final String nickName, String homeId, String categoryId, final String place,String modelNumber,String productModel) {
        mView.showLoadingDialog();
        addSubscription(DeviceModelManager.getInstance().modifyDeviceInfo(
                homeId,
                deviceId,
                categoryId,
                place,
                nickName,
                modelNumber,
                productModel
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        // The inherited mDataManager is fetched lazily if it is still null. The
                        // user device data is then synced from the cloud with a null argument.
                        if (mDataManager == null){
                            mDataManager = DataManager.getInstance();
                        }
                        mDataManager.getMSmartUserDeviceManager().syncCloudData(null);
                        // Only place and nickname are written back into mModel. The other fields
                        // sent in the request are not copied here.
                        mModel.setPlace(place);
                        mModel.setApplianceName(nickName);
                        mView.dismissLoadingDialog();
                        mView.modifySuccess();
                        // After the view is told of success, an EventCenter carrying code 110 is
                        // posted on the default EventBus.
                        EventBus.getDefault().post(new EventCenter<>(110));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and modifyFailed is reported, without
                        // calling the base subscriber's onError.
                        mView.dismissLoadingDialog();
                        mView.modifyFailed();
                    }
                }));
    }

    /**
     * Success handling matches the field-based version, except that mModel is not touched. Callers
     * such as checkQRCode update the model before sending.
     */
    @Override
    public void modifyDeviceInfo(HashMap map) {
        mView.showLoadingDialog();
        addSubscription(DeviceModelManager.getInstance().modifyDeviceInfo(
                map
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        if (mDataManager == null){
                            mDataManager = DataManager.getInstance();
                        }
                        mDataManager.getMSmartUserDeviceManager().syncCloudData(null);
                        mView.dismissLoadingDialog();
                        mView.modifySuccess();
                        EventBus.getDefault().post(new EventCenter<>(110));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The log line joins the exception message and its hash code.
                        DOFLogUtils.i("select_device_type", "modifyDeviceInfo", e.getMessage() + e.hashCode());

                        mView.dismissLoadingDialog();
                        mView.modifyFailed();

                    }
                }));
    }

    /**
     * Stores the given values in both mModel and the map, then copies the model's remaining fields
     * into the same map before sending. The caller's map is changed in place.
     */
    @Override
    public void checkQRCode(String checkQRCodeData, String preModelNumber, HashMap map) {
        mModel.setModelNumber(preModelNumber);
        mModel.setProductModel(checkQRCodeData);
        map.put("modelNumber", preModelNumber);
        map.put("productModel", checkQRCodeData);

        map.put("categoryId", mModel.getCategoryId());
        map.put("createTime", mModel.getCreateTime());
        map.put("place", mModel.getPlace());
        map.put("applianceName", mModel.getApplianceName());
        map.put("matchApplianId", mModel.getMatchApplianId());
        // Concatenating "" stores the room value as text in the map.
        map.put("position", mModel.getBelongToRoomValue()+"");
        modifyDeviceInfo(map);
    }

    @Override
    public void unbindDevice(String applianceId) {
        mView.showLoadingDialog();
        addSubscription(DeviceModelManager.getInstance().unbindDevice(applianceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<EmptyResponseBean>() {
                    @Override
                    public void onNext(EmptyResponseBean emptyResponseBean) {
                        mView.dismissLoadingDialog();
                        mView.unbindDeviceSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only close the dialog. The view gets no unbind callback, and the
                        // base onError is not called.
                        mView.dismissLoadingDialog();
                    }
                }));
    }

    @Override
    public void initData(Bundle args) {
        // is_new_add is an int flag that counts as a new device only when it is 1. A missing key
        // reads as 0, which means false. is_devices_owner defaults to true, and missing string
        // extras come back null.
        int add_device = args.getInt("is_new_add", 0);
        mModel.setNewAddDevice(add_device == 1);
        mModel.setDeviceOwner(args.getBoolean("is_devices_owner", true));
        mModel.setCategory(args.getString("applianceCategory"));
        mModel.setApplianceName(args.getString("applianceName"));

    }

    @Override
    public void checkQRCode(String qrCode, HashMap map) {
        DOFLogUtils.i("select_device_type", "device_scan_qr","checkQRCode "+" qrCode: " +qrCode);
        // split the scanned code into model number and product model by its length and prefix
        if (qrCode.length() == 26 && qrCode.startsWith("GR")) {
            mModel.setModelNumber(qrCode.substring(0, 17).trim());
            mModel.setProductModel(qrCode.substring(18, 26));

            map.put("modelNumber", qrCode.substring(0, 17).trim());
            map.put("productModel", qrCode.substring(18, 26));
        }
        else if (qrCode.length() == 29 && qrCode.startsWith("N")) {

            // For a 29-character code starting with N, the first two characters are skipped.
            // Indices 2–19 (18 characters, trimmed) form the model number, index 20 is skipped,
            // and 21–28 form the product model.
            mModel.setModelNumber(qrCode.substring(2, 20).trim());
            mModel.setProductModel(qrCode.substring(21, 29));

            map.put("modelNumber", qrCode.substring(2, 20).trim());
            map.put("productModel", qrCode.substring(21, 29));
        }
        else if (qrCode.length() >= 26 && (qrCode.startsWith("TW") || qrCode.startsWith("AW"))) {
            // For a TW or AW code of at least 26 characters, the first 18 characters (trimmed)
            // form the model number. Everything from index 18 on, at least 8 characters, forms the
            // product model.
            mModel.setModelNumber(qrCode.substring(0, 18).trim());
            mModel.setProductModel(qrCode.substring(18));

            map.put("modelNumber", qrCode.substring(0, 18).trim());
            map.put("productModel", qrCode.substring(18));
        }
        else if (qrCode.length() >= 23 && qrCode.startsWith("ER")) {
            // The ER and RC branches write only the map, so mModel keeps its previous values. Here
            // indices 0–8 form the model number and everything from index 16 on (trimmed) forms
            // the product model, which drops characters 9–15.
            map.put("modelNumber", qrCode.substring(0, 9).trim());
            map.put("productModel", qrCode.substring(16).trim());
        }
        else if (qrCode.length() == 26 && qrCode.contains("RC")) {
            // RC may appear anywhere in the 26 characters. Indices 11–18 form the model number,
            // index 19 is skipped, and 20–25 form the 6-character product model.
            map.put("modelNumber", qrCode.substring(11, 19).trim());
            map.put("productModel", qrCode.substring(20, 26));
        }
        // If no branch matched, modelNumber and productModel in the map stay as the caller left
        // them, and the update is still sent. A null qrCode throws at the first length check.
        map.put("categoryId", mModel.getCategoryId());
        map.put("createTime", mModel.getCreateTime());
        map.put("place", mModel.getPlace());
        map.put("applianceName", mModel.getApplianceName());
        map.put("matchApplianId", mModel.getMatchApplianId());
        map.put("position", mModel.getBelongToRoomValue()+"");
        modifyDeviceInfo(map);
    }

    /**
     * On success the view opens manual input with the returned appliance info. On failure a toast
     * shows the message ErrorCodeImpl derives from the exception.
     */
    @Override
    public void getApplianceInfo(String deviceId) {
        mView.showLoadingDialog();
        addSubscription(DeviceModelManager.getInstance().getApplianceInfo(deviceId)
                .map(new Func1<ApplianceInfoResBean, ApplianceInfoResBean>() {
                    @Override
                    public ApplianceInfoResBean call(ApplianceInfoResBean applianceInfoResBean) {
                        return applianceInfoResBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApplianceInfoResBean>() {
                    @Override
                    public void onNext(ApplianceInfoResBean appliance) {
                        mView.dismissLoadingDialog();
                        mView.gotoHandInput(appliance);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoadingDialog();
                        ToastUtil.showToast(ErrorCodeImpl.getMessage(e));
                    }
                }));
    }

}
