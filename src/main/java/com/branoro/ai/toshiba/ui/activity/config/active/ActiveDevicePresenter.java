/*
 * Activates a device through the SDK's request manager and receives the result as its own
 * MSmartDataCallback. activeDevices reads the device from the view, starts a tick counter and
 * sends the activation request. onComplete passes the returned device ID to the view, triggers a
 * cloud sync and reports success, while onError reports failure and cancels the counter. Both
 * callbacks return early when the view is null.
 */
package com.branoro.ai.toshiba.ui.activity.config.active;

import android.os.Bundle;

import com.branoro.ai.toshiba.bean.DeviceInfo;
import com.branoro.ai.toshiba.data.manager.DataManager;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

 public class ActiveDevicePresenter extends ActiveDeviceContract.Presenter implements MSmartDataCallback<Bundle> {

    /**
     * Counter started by activeDevices; it is also registered through addSubscription.
     */
    private Subscription timerSubscription;
    int stepDuring = 0;
    int totalDuring = 0;

    @Inject
    ActiveDevicePresenter() {
    }


    public void activeDevices() {
        DeviceInfo deviceInfo = mView.getDeviceInfo();
        timerSubscription = startTimer();
        addSubscription(timerSubscription);

        MSmartSDK.getInstance().setConfigType("wps");
        mDataManager.getSLKManager().getMSmartRequestManager().activeDeviceBySN(deviceInfo.getDeviceSN(), deviceInfo.getDeviceType(),
                deviceInfo.getDeviceSubType(), mView.getApplianceName(),null, this);
    }

    /**
     * Emits every millisecond on the computation scheduler and adds each tick index to
     * totalDuring, so the total is a sum of indices, not elapsed milliseconds: ticks 0, 1, 2 and 3
     * leave it at 6.
     */
    private Subscription startTimer() {
        return Observable.interval(1, TimeUnit.MILLISECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long tick) {
                        totalDuring += tick;
                        return totalDuring;
                    }
                }).subscribeOn(Schedulers.computation()).subscribe();
    }


    @Override
    public void onComplete(Bundle bundle) {
        // Runs before the view check, so it updates even when the view is null; it becomes
        // totalDuring minus its previous value, e.g. 6 minus 0 gives 6.
        stepDuring = totalDuring - stepDuring;
        if (mView == null) {
            return;
        }

        DOFLogUtils.i("config_device_model", "wps_config_info", "绑定设备接口成功-->" + bundle.toString());

        mView.setApplianceId(bundle.getString("deviceID"));

        // Falls back to the DataManager singleton when nothing was injected.
        if (mDataManager == null)
            mDataManager = DataManager.getInstance();
        mDataManager.getMSmartUserDeviceManager().syncCloudData(null);

        mView.bindSuccess();

    }

    @Override
    public void onError(MSmartErrorMessage message) {
        if (mView == null) {
            return;
        }


        int errorCode = message.getErrorCode();
        int subErrorCode = message.getSubErrorCode();
        String errorMessage = message.getErrorMessage();

        DOFLogUtils.e("config_device_model", "wps_config_info", "配网设备失败：" + "errorCode->" + errorCode + " subCode ->" + subErrorCode + " message ->" + errorMessage + "  new message is ->" + errorMessage);

        goToBindFailed(errorCode, errorMessage);
        if (timerSubscription != null)
            timerSubscription.unsubscribe();

    }

    private void goToBindFailed(int errorCode, String errorMessage) {
        mView.bindFailed(errorCode,errorMessage);
    }



    @Override
    public void stopConfigure() {

    }
}
