package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogUtils;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * Handles a failed error-code query by logging it and advancing to the next step. No error
 * code is reported.
 */
final class QueryErrorCodeFailTask implements Runnable {
    private MSErrorMessage error;
    private QueryErrorCodeCallback owner;


    QueryErrorCodeFailTask(QueryErrorCodeCallback callback, MSErrorMessage errMsg) {
        this.owner = callback;
        this.error = errMsg;
    }

    @Override
    public void run() {
        LogUtils.i("DeviceApConfigTask", "handleQueryErrorCode errMsg=" + error.toString());
        owner.task.owner.currentStep.onStepSuccess();
    }
}
