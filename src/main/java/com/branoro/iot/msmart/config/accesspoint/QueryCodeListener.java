/*
 * Receives the transport result of the error-code query. Unless the owning task has stopped, it
 * posts a QueryCodeTask to the owner's handler, so decoding happens on that thread.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.local.transport.TransportCallback2;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class QueryCodeListener extends TransportCallback2 {
    final DeviceApConfigTask.LocalStepHandler task;

    QueryCodeListener(DeviceApConfigTask.LocalStepHandler localStepHandler) {
        this.task = localStepHandler;
    }

    @Override
    protected void onResult(TransportResult result) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!task.owner.connector.isActive()) {
            return;
        }

        // QueryCodeTask checks again whether the task is active, because the task may stop before
        // the posted work runs.
        task.owner.handler2.post(new QueryCodeTask(this, result));
    }
}
