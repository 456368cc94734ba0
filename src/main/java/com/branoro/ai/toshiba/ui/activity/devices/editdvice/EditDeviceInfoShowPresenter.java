/*
 * Fetches the appliance guide for a model and appliance type and reports it to the relink screen
 * as a DeviceTypeBean. getDeviceInfo shows the loading dialog and runs the DeviceModelManager
 * request on the IO scheduler, with results delivered on the main thread. There, onNext or onError
 * dismisses the dialog and calls the view's getDeviceInfo and isBleDevice. The subscription is
 * handed to addSubscription from the base presenter.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.bean.retrofit.ApplianceGuideInfoByModel;
import com.branoro.ai.toshiba.data.exception.MSmartHttpException;
import com.branoro.ai.toshiba.data.manager.DeviceModelManager;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditDeviceInfoShowPresenter extends EditDeviceInfoShowContract.Presenter {

    @Inject
    public EditDeviceInfoShowPresenter() {
    }

    @Override
    public void initVM(EditDeviceInfoShowContract.View view) {
        super.initVM(view);
    }


    /**
     * Every callback goes through mView, which must be non-null both when the request starts and
     * when it completes.
     */
    public void getDeviceInfo(final Context context, String model, String applianceType) {
        mView.showLoadingDialog();
        DOFLogUtils.w("test====> model: " + model + ", applianceType: " + applianceType);
        Subscription subscription = DeviceModelManager.getInstance()
                .getApplianceGuideByModel(context, model, applianceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApplianceGuideInfoByModel>() {
                    @Override
                    public void onNext(ApplianceGuideInfoByModel applianceGuideInfoByModel) {
                        DOFLogUtils.i("select_device_type", "test====> ble ModuleType==>" + applianceGuideInfoByModel.getModuleType());
                        // Only a module type of exactly "1" counts as BLE. A null type or any
                        // other value means not BLE, and the null check keeps equals from being
                        // called on null.
                        boolean isBle = applianceGuideInfoByModel.getModuleType() != null && applianceGuideInfoByModel.getModuleType().equals("1");

                        String model = applianceGuideInfoByModel.getModel();
                        // Stored under "modelName", a different key from the "ModelNumber" entry
                        // the activity reads.
                        ResourcesSpUtil.getInstance().save("modelName", model);
                        // A null or empty module type is stored in the bean as "0", so the bean's
                        // module type is never empty.
                        DeviceTypeBean deviceTypeBean = new DeviceTypeBean(
                                applianceGuideInfoByModel.getQrWritingInner(), applianceGuideInfoByModel.getApPersonalisePic(),
                                applianceGuideInfoByModel.getManualEntry(), applianceGuideInfoByModel.getApplianOfflinePic(),
                                applianceGuideInfoByModel.getInstruction(), applianceGuideInfoByModel.getApplianceType(),
                                applianceGuideInfoByModel.getName(), applianceGuideInfoByModel.getApplianIcon(),
                                model, applianceGuideInfoByModel.getQrWritingOut(),
                                applianceGuideInfoByModel.getWpsPersonalisePic(), applianceGuideInfoByModel.getId(),
                                applianceGuideInfoByModel.getApplianceType(), applianceGuideInfoByModel.getName(),
                                applianceGuideInfoByModel.getCategoryId(), applianceGuideInfoByModel.getBluetoothPic(),
                                TextUtils.isEmpty(applianceGuideInfoByModel.getModuleType()) ? "0" : applianceGuideInfoByModel.getModuleType()
                        );
                        // The bean is sent before the BLE flag, and the dialog is dismissed only
                        // after both view calls have returned.
                        mView.getDeviceInfo(deviceTypeBean);
                        mView.isBleDevice(isBle);
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is dismissed before the error is read, so it closes even on
                        // failure.
                        mView.dismissLoadingDialog();
                        MSmartHttpException msEx = (MSmartHttpException) e;
                        DOFLogUtils.i("select_device_type", "test====>onError: " + msEx.getErrorMsg());
                        // On failure, the view is told the device is not BLE and then receives
                        // null, which disables its action button.
                        mView.isBleDevice(false);
                        mView.getDeviceInfo(null);
                    }
                });
        // Registered with the base presenter together with any other subscriptions it holds.
        addSubscription(subscription);
    }



}
