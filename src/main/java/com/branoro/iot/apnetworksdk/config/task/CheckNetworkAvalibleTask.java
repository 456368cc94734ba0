/*
 * Asks the cloud once, through a DeviceRequest built from the SN and random code, whether the
 * device can be found, and passes the yes or no answer to an ICheckResult callback. run() blocks
 * on submitRequest, so the task is meant for a worker thread. setSN and setRandomCode change the
 * inputs before it runs, and cancel only drops the callback.
 */
package com.branoro.iot.apnetworksdk.config.task;

import android.text.TextUtils;

import com.branoro.iot.sdk.common.network.request.DeviceRequest;

/**
 * 检查连接的Wi-Fi是否可用
 */
public class CheckNetworkAvalibleTask implements Runnable {
    private volatile ICheckResult mCallback;
    private volatile boolean mRunning;
    private String mDeviceSN;
    private String mRandomCode;

    /**
     * @param mDeviceSN     要配网的SN
     * @param mRandomCodeStr 随机数
     */
    public CheckNetworkAvalibleTask(String mDeviceSN, String mRandomCodeStr) {
        // The parameter shadows the field, so an empty SN is replaced by a fixed placeholder SN
        // before it is stored, and a non-empty SN is kept as given.
        mRandomCode = mRandomCodeStr;
        if (TextUtils.isEmpty(mDeviceSN)){
            mDeviceSN = "00000000000000000000000000000000";
        }
        this.mDeviceSN = mDeviceSN;
    }

    /**
     * 设置检查的回调
     *
     * @param callback 检测结果回调
     */
    public CheckNetworkAvalibleTask setCallback(ICheckResult callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * 设置配网的SN
     *
     * @param sn SN
     */
    public CheckNetworkAvalibleTask setSN(String sn){
        mDeviceSN = sn;
        return this;
    }

    /**
     * 设置当前的随机数
     *
     * @param randomCode 随机数
     */
    public CheckNetworkAvalibleTask setRandomCode(String randomCode){
        mRandomCode = randomCode;
        return this;
    }

    @Override
    public void run() {
        mRunning = true;

        boolean result = findDeviceByHttpJsonRequest();

        // The callback is read once into a local, so a cancel() that clears it during the request
        // cannot cause a null call. A cancel before this read means no result is delivered.
        ICheckResult callback = mCallback;
        if (callback != null) {
            callback.onFinish(result);
        }
    }

    private boolean findDeviceByHttpJsonRequest(){
        DeviceRequest request = new DeviceRequest();
        // The result is true only when the response reports success, and any other response gives
        // false.
        if(request.getApplianceSNApExistsReqContext(mDeviceSN, mRandomCode).submitRequest(null).getResponse().isSuccess()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean cancel() {
        mRunning = false;
        mCallback = null;

        return true;
    }

    public static interface ICheckResult {
        public void onFinish(boolean success);
    }
}
