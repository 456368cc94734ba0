/*
 * Runs on the owner's handler after the wifi configuration was written, logs the returned scan
 * result and marks the current step successful, so the configuration moves on.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogUtils;

/**
 * Runs on the owner's handler and logs the write-wifi response.
 */
final class WriteWifiSuccessTask implements Runnable {
    private WriteWifiUdpCallback owner;
    private com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult response;

    WriteWifiSuccessTask(WriteWifiUdpCallback callback, com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult result) {
        this.owner = callback;
        this.response = result;
    }

    @Override
    public void run() {
        LogUtils.d("DeviceApConfigTask", "Write wifi config by udp success " + response.toString());
        // Does not recheck whether the task is still active; the callback checked that before
        // posting.
        owner.task.owner.currentStep.onStepSuccess();
    }
}
