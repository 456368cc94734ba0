package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class StopCallback implements MSCallback {
    private DeviceApConfigTask task;

    StopCallback(DeviceApConfigTask task) {
        this.task = task;
    }

    @Override
    public void onComplete() {
        // Completion of the wrapped operation advances to the next step; errors are ignored.
        task.currentStep.onStepSuccess();
    }

    @Override
    public void onError(MSErrorMessage errMsg) {
        // Do nothing.
    }
}
