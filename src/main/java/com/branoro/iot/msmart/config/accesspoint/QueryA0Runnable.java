/*
 * Processes the A0 query result on handler2. It fills the device's type and subtype and completes
 * the step, retries after an IO failure, or ends the task with a code-specific error. Every error
 * path passes false to onError.
 */
package com.branoro.iot.msmart.config.accesspoint;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.response.ValueResult;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class QueryA0Runnable implements Runnable {
    private TransportResult result;
    private QueryA0Callback callback;

    QueryA0Runnable(QueryA0Callback queryA0Callback, TransportResult transportResult) {
        this.callback = queryA0Callback;
        this.result = transportResult;
    }

    @Override
    public final void run() {
        MSErrorMessage msErrorMessage;
        if (this.callback.handler.task.connector.isActive()) {
            int code = this.result.getCode();
            if (code == 0) {
                ValueResult deviceTypeResult = (ValueResult) this.result.getData();
                // The flag bytes as a hex string become the default device type. The value is the
                // subtype.
                String str = ByteUtils.toHexString(deviceTypeResult.getFlag());
                short value = deviceTypeResult.getValue();
                // A type taken from the device SSID overrides the flag's type when it is non-empty
                // after "0x" is removed and differs from it, ignoring case. For example, with flag
                // "AB": an SSID result "0xab" becomes "ab", which matches, so "AB" is kept; "0xCD"
                // becomes "CD", which replaces it; exactly "0x" becomes empty, so "AB" is kept.
                String deviceTypeHex = HttpRequest2.getDeviceTypeHex(this.callback.handler.task.device.getDeviceSSID());
                if (!TextUtils.isEmpty(deviceTypeHex)) {
                    deviceTypeHex = deviceTypeHex.replace("0x", "");
                    if (!TextUtils.isEmpty(deviceTypeHex) && !deviceTypeHex.equalsIgnoreCase(str)) {
                        str = deviceTypeHex;
                    }
                }
                this.callback.handler.task.device.setDeviceType(str);
                // Masking with 65535 reads the short as unsigned, so a value of -1 is stored as
                // "65535", not "-1".
                this.callback.handler.task.device.setDeviceSubtype(String.valueOf(value & 65535));
                LogManager.infoTagged("DeviceApConfigTask",
                        String.format("Get device a0 info success, device type: %s subType: %s",
                                this.callback.handler.task.device.getDeviceType(),
                                this.callback.handler.task.device.getDeviceSubtype()));
                this.callback.handler.task.currentStep.onStepSuccess();
            } else if (1 == code) {
                // An illegal datagram fails at once with CODE_4040 and is not retried.
                msErrorMessage = new MSErrorMessage(
                        ProtocolCode.CodeGroup4003s.CODE_4040,
                        "Query A0 datagram illegal",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            } else if (2 == code) {
                // Each IO failure uses one retry of the current step. A retry reconnects to the
                // device's Wi‑Fi with the configured SSID and password, then issues the query
                // again. When retries are exhausted, the task fails with CODE_4041.
                if (this.callback.handler.task.currentStep.consumeRetry()) {
                    LogManager.infoTagged("DeviceApConfigTask", "Get device a0 info failed ,retry it!");
                    this.callback.handler.task.wifiManager.connect(this.callback.handler.task.context,
                            this.callback.handler.task.params.deviceSsid,
                            this.callback.handler.task.params.devicePassword,
                            null);
                    this.callback.handler.queryBasicInfo();
                    return;
                }
                msErrorMessage = new MSErrorMessage(
                        ProtocolCode.CodeGroup4003s.CODE_4041,
                        "Query A0 IO Exception",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            } else if (3 == code) {
                // Code 3 still counts as success. The subtype is forced to "0" and the device type
                // is left unchanged.
                this.callback.handler.task.device.setDeviceSubtype("0");
                LogManager.infoTagged("DeviceApConfigTask",
                        String.format("Get device a0 info success, device type: %s subType: %s",
                                this.callback.handler.task.device.getDeviceType(),
                                this.callback.handler.task.device.getDeviceSubtype()));
                this.callback.handler.task.currentStep.onStepSuccess();
            } else if (4 == code) {
                // An illegal response fails with CODE_4043 and is not retried.
                LogManager.infoTagged("DeviceApConfigTask", "Get device a0 info failed as response result illegal");
                msErrorMessage = new MSErrorMessage(
                        ProtocolCode.CodeGroup4003s.CODE_4043,
                        "Query A0 response illegal",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            } else {
                // Any code outside 0–4 fails with CODE_4044.
                msErrorMessage = new MSErrorMessage(ProtocolCode.CodeGroup4003s.CODE_4044,
                        "Query A0 failed",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            }
        }
    }
}
