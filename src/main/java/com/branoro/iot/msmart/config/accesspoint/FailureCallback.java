/*
 * Handles an MSCallback result for an AP scan. Success runs the scan callback's config handler.
 * Failure ends in the task's onError with the flag set to false.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class FailureCallback implements MSCallback {
    private ApScanCallback scanCallback;

    FailureCallback(ApScanCallback apScanCallback) {
        this.scanCallback = apScanCallback;
    }

    @Override
    public final void onComplete() {
        this.scanCallback.configHandler.run();
    }

    @Override
    public final void onError(MSErrorMessage error) {
        this.scanCallback.owner.task.onError(error, false);
    }
}
