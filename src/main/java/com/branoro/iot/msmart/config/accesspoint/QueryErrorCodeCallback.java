/*
 * Receives the outcome of the error-code query. While the owner is active, it posts
 * QueryErrorCodeSuccessTask or QueryErrorCodeFailTask to the owner's handler. Both outcomes are
 * therefore handled on that thread, and nothing is posted once the task has stopped.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * 查询错误码回调
 */

final class QueryErrorCodeCallback implements MSDataCallback<com.branoro.iot.msmart.local.response.QueryErrorCodeResult> {
    final DeviceApConfigTask.LocalStepHandler task;

    QueryErrorCodeCallback(DeviceApConfigTask.LocalStepHandler localStepHandler) {
        this.task = localStepHandler;
    }

    private void postQueryResult(com.branoro.iot.msmart.local.response.QueryErrorCodeResult result) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!task.owner.connector.isActive()) {
            return;
        }

        task.owner.handler2.post(new QueryErrorCodeSuccessTask(this, result));
    }

    @Override
    public void onComplete(com.branoro.iot.msmart.local.response.QueryErrorCodeResult response) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!task.owner.connector.isActive()) {
            return;
        }

        // The response is passed on without inspection; QueryErrorCodeSuccessTask hands it to
        // onQueryErrorResult.
        task.owner.handler2.post(new QueryErrorCodeSuccessTask(this, response));
    }

    @Override
    public void onError(final MSErrorMessage errMsg) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!task.owner.connector.isActive()) {
            return;
        }

        // A failed query advances to the next step on the handler thread and reports no error.
        task.owner.handler2.post(new QueryErrorCodeFailTask(this, errMsg));
    }
}
