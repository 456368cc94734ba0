/*
 * Continues after the wrapped operation. Completion calls sendWifiConfig on the step handler, and
 * any error aborts the whole task.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class SendWifiConfigCallback implements MSCallback {
    private DeviceApConfigTask.LocalStepHandler task;

    SendWifiConfigCallback(DeviceApConfigTask.LocalStepHandler localStepHandler) {
        this.task = localStepHandler;
    }

    @Override
    public void onComplete() {
        task.sendWifiConfig();
    }

    @Override
    public void onError(MSErrorMessage errMsg) {
        // Runs directly on the caller's thread with no active check, unlike the posted write
        // callbacks.
        task.owner.abortWithError(errMsg, true);
    }
}
