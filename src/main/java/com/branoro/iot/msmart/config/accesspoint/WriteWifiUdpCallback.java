/*
 * Receives the outcome of writing the wifi configuration over UDP. While the owner is active, it
 * posts WriteWifiSuccessTask or WriteWifiFailTask to the owner's handler. Both tasks end by
 * advancing the current step, so a failed write still moves on, after reporting an error.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * udp写完配网信息后的回调
 */

final class WriteWifiUdpCallback implements MSDataCallback<com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult> {

    /**
     * Step handler whose owner supplies the active check, the handler that runs posted tasks, and
     * the current step.
     */
    final DeviceApConfigTask.LocalStepHandler task;


    WriteWifiUdpCallback(DeviceApConfigTask.LocalStepHandler localStepHandler) {
        this.task = localStepHandler;
    }

    private void postSuccess(com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult result) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!task.owner.connector.isActive()) {
            return;
        }

        task.owner.handler2.post(new WriteWifiSuccessTask(this, result));
    }

    @Override
    public void onComplete(com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult response) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!task.owner.connector.isActive()) {
            return;
        }

        // The active check runs on the callback's thread; the posted tasks do not repeat it.
        task.owner.handler2.post(new WriteWifiSuccessTask(this, response));
    }

    @Override
    public void onError(final MSErrorMessage errMsg) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!task.owner.connector.isActive()) {
            return;
        }

        // The failure is converted into an error report and a step advance on the handler thread,
        // not an abort.
        task.owner.handler2.post(new WriteWifiFailTask(this, errMsg));
    }
}
