/*
 * Runs on the owner's handler after a successful error-code query. It logs the result and passes
 * it to onQueryErrorResult without advancing the step or rechecking whether the task is active.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogUtils;

final class QueryErrorCodeSuccessTask implements Runnable {
    private QueryErrorCodeCallback owner;
    private com.branoro.iot.msmart.local.response.QueryErrorCodeResult result;

    QueryErrorCodeSuccessTask(QueryErrorCodeCallback callback, com.branoro.iot.msmart.local.response.QueryErrorCodeResult response) {
        this.owner = callback;
        this.result = response;
    }

    @Override
    public void run() {
        LogUtils.d("DeviceApConfigTask", "query error code by udp success " + result.toString());
        owner.task.owner.onQueryErrorResult(result);
    }
}
