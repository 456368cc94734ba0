/*
 * Runs on the owner's handler with the result of the error-code query and either hands the decoded
 * result to the owner or reports the failure and moves on.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogUtils;
import com.branoro.iot.msmart.local.transport.TransportResult;

/**
 * Only code 0 carries a QueryErrorCodeResult; any other code is reported as error 101 and
 * advances to the next step.
 */
final class QueryCodeTask implements Runnable {
    private QueryCodeListener event;
    private TransportResult listener;

    QueryCodeTask(QueryCodeListener event, TransportResult listener) {
        this.event = event;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Rechecked here because the task may have stopped between posting and running.
        if (!event.task.owner.connector.isActive()) {
            return;
        }
        int code = listener.getCode();
        LogUtils.d("DeviceApConfigTask", "query  code is " + code);
        if (code == 0) {
            final com.branoro.iot.msmart.local.response.QueryErrorCodeResult response = (com.branoro.iot.msmart.local.response.QueryErrorCodeResult) listener.getData();
            // On success the step is not advanced here; what happens next is left to
            // onQueryErrorResult.
            event.task.owner.onQueryErrorResult(response);
        } else {
            event.task.owner.reportErrorCode(101, "query error");
            // The step is marked successful even after a failed query, so the configuration
            // continues.
            event.task.owner.currentStep.onStepSuccess();
        }
    }
}
