/*
 * Turns a configuration error into two main-thread callback calls: first a last-error report
 * carrying an SDK-sourced ErrorDetail and the device's info map with current Wi‑Fi info added,
 * then onError with the same error. Both carry the error code after ProtocolCode.composeCode has
 * combined it with the network-config category and the SDK source.
 */
package com.branoro.iot.msmart.config;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.form.FormRequest;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Map;

/**
 * 设备配置错误信息回调
 */
final class DeviceErrorRunnable implements Runnable{
    private DeviceConfigTask task;
    private MSProgressCallback callback;
    private MSErrorMessage error;
    private MSDevice device;
    DeviceErrorRunnable(DeviceConfigTask deviceConfigTask, MSProgressCallback callback, MSDevice device, MSErrorMessage error) {
        this.task = deviceConfigTask;
        this.callback = callback;
        this.device = device;
        this.error = error;
    }

    @Override
    public final void run() {
        // Without a captured callback nothing is sent, not even the last-error report.
        if (this.callback != null) {
            Map<String, Object> otherInfo = this.device.getMap();
            otherInfo.put("wifiinfo", WifiUtils.getWifiInfoJson());
            ErrorDetail errorDetail = new ErrorDetail();
            errorDetail.setSource(ErrorSource.SDK);
            errorDetail.setMessage(this.error.getErrorMessage());
            // The code is composed from the raw error code, which is still unmodified at this
            // point.
            errorDetail.setCode(ProtocolCode.composeCode(
                    ProtocolCode.Category.CONFIG_NET,
                    ProtocolCode.Source.SRC_SDK,
                    this.error.getErrorCode()));
            // A device with an empty serial is reported under a fixed 32-character serial. The
            // second argument is the current timestamp.
            this.callback.onLastErrorReport(
                    TextUtils.isEmpty(this.device.getDeviceSN()) ? "00000000000000000000000000000001" : this.device.getDeviceSN(),
                    FormRequest.Param.currentTimestamp(),
                    errorDetail,
                    otherInfo);
            // setErrorCode changes the MSErrorMessage handed to notifyError in place, so that
            // object holds the composed code after this run.
            this.error.setErrorCode(ProtocolCode.composeCode(
                    ProtocolCode.Category.CONFIG_NET,
                    ProtocolCode.Source.SRC_SDK,
                    this.error.getErrorCode()));
            this.callback.onError(this.error);
        }
    }
}
