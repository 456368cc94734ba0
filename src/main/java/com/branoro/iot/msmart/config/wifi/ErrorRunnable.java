/*
 * Runnable that reports one configuration failure to the progress callback in two calls: first
 * onLastErrorReport with an SDK-sourced detail record and the device map extended with Wi-Fi info,
 * then onError with the same message object. Both carry a code composed from the CONFIG_NET
 * category, the SDK source and the raw error code; with no callback nothing happens.
 */
package com.branoro.iot.msmart.config.wifi;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.form.FormRequest.Param;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.common.utils.WifiUtils;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Map;

final class ErrorRunnable implements Runnable {
    /**
     * Safely reference enclosing instance
     */
    private KlConfigTask owner;
    private MSProgressCallback callback;
    private MSErrorMessage error;

    ErrorRunnable(
            KlConfigTask owner,
            MSProgressCallback callback,
            MSErrorMessage error) {
        this.owner = owner;
        this.callback = callback;
        this.error = error;
    }

    public final void run() {
        if (null == callback) {
            return;
        }

        Map<String, Object> extra = owner.device.getMap();
        extra.put("wifiinfo", WifiUtils.getWifiInfoJson());

        ErrorDetail detail = new ErrorDetail();
        detail.setSource(ErrorSource.SDK);
        detail.setMessage(error.getErrorMessage());
        detail.setCode(
                ProtocolCode.composeCode(
                        ProtocolCode.Category.CONFIG_NET,
                        ProtocolCode.Source.SRC_SDK,
                        error.getErrorCode()
                )
        );
        // When the device SN is empty, a fixed constant string is passed as the SN argument.
        callback.onLastErrorReport(
                TextUtils.isEmpty(owner.device.getDeviceSN()) ?
                        "00000000000000000000000000000001" :
                        owner.device.getDeviceSN(),
                Param.currentTimestamp(),
                detail,
                extra
        );

        // Runs after the detail is built because both compositions read the raw code from error;
        // doing this first would compose an already-composed value for the detail.
        error.setErrorCode(
                ProtocolCode.composeCode(
                        ProtocolCode.Category.CONFIG_NET,
                        ProtocolCode.Source.SRC_SDK,
                        error.getErrorCode()
                )
        );
        callback.onError(error);
    }

}
