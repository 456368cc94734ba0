/*
 * Runs as a Runnable and delivers one configuration error twice when a callback is set: first as a
 * detailed last-error report with device data and current wifi info, then as the plain error
 * message. With no callback it does nothing.
 */
package com.branoro.iot.msmart.config.accesspoint;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.tracking.config.session.ConfigSession;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Map;

final class ErrorReportTask implements Runnable {
    private DeviceApConfigTask apTask;
    private MSProgressCallback callback;
    private MSDevice device;
    private MSErrorMessage message;

    ErrorReportTask(DeviceApConfigTask deviceApConfigTask, MSProgressCallback resultListener, MSDevice partiallyDetectedDevice, MSErrorMessage errMsg) {
        this.apTask = deviceApConfigTask;
        this.callback = resultListener;
        this.device = partiallyDetectedDevice;
        this.message = errMsg;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            Map<String, Object> detail = device.getMap();
            // The current wifi info is stored under the key wifiinfo in the device's map, which is
            // then sent as the report detail.
            detail.put("wifiinfo", WifiUtils.getWifiInfo());
            ErrorDetail error = new ErrorDetail();
            error.setSource(ErrorSource.SDK);
            error.setMessage(message.getErrorMessage());
            error.setCode(ProtocolCode.composeCode(ProtocolCode.Category.CONFIG_NET, ProtocolCode.Source.SRC_SDK, message.getErrorCode()));
            // A device with an empty or null serial number is reported under a fixed placeholder
            // serial, so the report always carries an identifier.
            this.callback.onLastErrorReport(TextUtils.isEmpty(device.getDeviceSN()) ? "00000000000000000000000000000001" : device.getDeviceSN(),
                    ConfigSession.getSessionId(),
                    error,
                    detail);

            // The message's code is rewritten in place here, after the raw code was already used
            // above for the SDK-sourced detail. Swapping these steps would compose an already
            // composed code.
            message.setErrorCode(ProtocolCode.composeCode(ProtocolCode.Category.CONFIG_NET, ProtocolCode.Source.SRC_MODULE, message.getErrorCode()));
            this.callback.onError(message);
        }
    }
}
