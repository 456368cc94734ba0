/*
 * Processes the device-ID write result on handler2. On success it stores the returned ID on both
 * the device and the device channel and completes the step. IO failures and timeouts retry while
 * the step allows it, and other codes end the task with a specific error. Every error path passes
 * false to onError.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.response.StringResult;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class WriteDeviceIdRunnable implements Runnable {
    private TransportResult result;
    private WriteDeviceIdCallback callback;

    WriteDeviceIdRunnable(WriteDeviceIdCallback writeDeviceIdCallback, TransportResult transportResult) {
        this.callback = writeDeviceIdCallback;
        this.result = transportResult;
    }

    /**
     * Checks the connector again because the task may have stopped after posting. The result codes
     * are handled as follows: 0 success, 1 illegal datagram, 2 socket failure, 3 timeout, 4
     * illegal response, and any other code a general failure.
     */
    @Override
    public final void run() {
        MSErrorMessage msErrorMessage;
        if (this.callback.handler.task.connector.isActive()) {
            int code = this.result.getCode();
            if (code == 0) {
                String str = ((StringResult) this.result.getData()).getText();
                LogManager.infoTagged("DeviceApConfigTask", "Write device id success: " + str);
                // Only a 12-character ID is passed through ByteUtils.formatDeviceId. IDs of any
                // other length are stored exactly as returned.
                if (str.length() == 12) {
                    str = ByteUtils.formatDeviceId(str);
                }
                this.callback.handler.task.device.setDeviceID(str);
                // The same ID string also becomes the channel's device key.
                this.callback.handler.task.deviceChannel.setDeviceKey(str);
                this.callback.handler.task.currentStep.onStepSuccess();
            } else if (1 == code) {
                // An illegal datagram fails at once with CODE_4016 and is not retried.
                msErrorMessage = new MSErrorMessage(
                        ProtocolCode.CodeGroup4003s.CODE_4016,
                        "Write device id datagram illegal",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            } else if (2 == code) {
                // Socket failures and timeouts take retries from the same step, so they share one
                // budget. A retry reconnects Wi‑Fi and writes the ID again. When retries are
                // exhausted, the task fails with CODE_4017.
                if (this.callback.handler.task.currentStep.consumeRetry()) {
                    LogManager.infoTagged("DeviceApConfigTask",
                            "Write device id socket failed ,retry it!");
                    this.callback.handler.task.wifiManager.connect(this.callback.handler.task.context,
                            this.callback.handler.task.params.deviceSsid,
                            this.callback.handler.task.params.devicePassword,
                            null);
                    this.callback.handler.writeDeviceId();
                    return;
                }
                msErrorMessage = new MSErrorMessage(
                        ProtocolCode.CodeGroup4003s.CODE_4017,
                        "Write device id IO Exception",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            } else if (3 == code) {
                // A timeout retries the same way. When retries are exhausted, the task fails with
                // CODE_4014.
                if (this.callback.handler.task.currentStep.consumeRetry()) {
                    this.callback.handler.task.wifiManager.connect(this.callback.handler.task.context,
                            this.callback.handler.task.params.deviceSsid,
                            this.callback.handler.task.params.devicePassword,
                            null);
                    this.callback.handler.writeDeviceId();
                    LogManager.infoTagged("DeviceApConfigTask",
                            "Write device id failed ,retry it!");
                    return;
                }
                msErrorMessage = new MSErrorMessage(
                        ProtocolCode.CodeGroup4003s.CODE_4014,
                        "Write device id timeout",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            } else if (4 == code) {
                // An illegal response fails with CODE_4015 and is not retried.
                msErrorMessage = new MSErrorMessage(
                        ProtocolCode.CodeGroup4003s.CODE_4015,
                        "Write device id response illegal",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            } else {
                // Any code outside 0–4 fails with CODE_4018.
                msErrorMessage = new MSErrorMessage(ProtocolCode.CodeGroup4003s.CODE_4018,
                        "Write device id failed",
                        null);
                this.callback.handler.task.onError(msErrorMessage, false);
            }
        }
    }
}
