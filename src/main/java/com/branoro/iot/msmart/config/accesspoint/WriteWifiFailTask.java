package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.common.utils.LogUtils;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * Runs on the owner's handler when the write-wifi UDP call fails. It reports an error, then
 * advances to the next step.
 */
final class WriteWifiFailTask implements Runnable {
    private MSErrorMessage error;
    private WriteWifiUdpCallback owner;


    WriteWifiFailTask(WriteWifiUdpCallback callback, MSErrorMessage errMsg) {
        this.owner = callback;
        this.error = errMsg;
    }

    @Override
    public void run() {
        LogUtils.d("DeviceApConfigTask", "Write wifi config by udp fail " + error.toString());
        // The error is reported before advancing to the next step.
        owner.task.owner.reportErrorCode(ProtocolCode.CodeGroup4003s.CODE_4023, "write wifiinfo by udp haved no response");
        owner.task.owner.currentStep.onStepSuccess();
    }
}
