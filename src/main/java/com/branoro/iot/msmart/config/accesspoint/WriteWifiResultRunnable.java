/*
 * Processes the Wi‑Fi configuration write result on handler2. Codes 0, 2 and 3 all let
 * configuration continue, and only code 1 and unknown codes end the task. A non-null success
 * result is handed back to the step handler, which decides what comes next.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.response.WriteWifiResult;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class WriteWifiResultRunnable implements Runnable {
    private WriteWifiConfigCallback callback;
    private TransportResult result;

    WriteWifiResultRunnable(WriteWifiConfigCallback writeWifiConfigCallback, TransportResult transportResult) {
        this.callback = writeWifiConfigCallback;
        this.result = transportResult;
    }

    @Override
    public final void run() {
        // Checks the connector again because the task may have stopped after posting.
        if (this.callback.step.task.connector.isActive()) {
            MSErrorMessage msErrorMessage;
            int code = this.result.getCode();
            if (code == 0) {
                WriteWifiResult writeWifiResult = (WriteWifiResult) this.result.getData();
                // With data present, the step handler's onWriteWifiResult decides the outcome and
                // this runnable does not complete the step itself.
                if (writeWifiResult != null) {
                    this.callback.step.onWriteWifiResult(writeWifiResult);
                    return;
                }
                // A success without data still completes the step.
                LogManager.infoTagged("DeviceApConfigTask", "Write wifi config sucesse but result is null");
                this.callback.step.task.currentStep.onStepSuccess();
            } else {
                LogManager.infoTagged("DeviceApConfigTask", "Write wifi config failed");
                // Code 2 is treated as success, even though the failure message above is logged.
                if (2 == code) {
                    this.callback.step.task.currentStep.onStepSuccess();
                } else if (3 == code) {
                    // A missing response is recorded through reportErrorCode with CODE_4023, and
                    // the step then completes, so configuration continues.
                    this.callback.step.task.reportErrorCode(
                            ProtocolCode.CodeGroup4003s.CODE_4023,
                            "write wifiinfo haved no response");
                    this.callback.step.task.currentStep.onStepSuccess();
                } else if (1 == code) {
                    // An illegal datagram fails the task with CODE_4026.
                    msErrorMessage = new MSErrorMessage(
                            ProtocolCode.CodeGroup4003s.CODE_4026,
                            "write wifi datagram illegal",
                            null);
                    this.callback.step.task.onError(msErrorMessage, false);
                } else {
                    // Any other code fails the task with CODE_4028.
                    msErrorMessage = new MSErrorMessage(
                            ProtocolCode.CodeGroup4003s.CODE_4028,
                            "Write wifi configuration failed",
                            null);
                    this.callback.step.task.onError(msErrorMessage, false);
                }
            }
        }
    }
}
