package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogUtils;
import com.branoro.iot.msmart.local.transport.TransportResult;

/**
 * Only code 0 carries an ErrorCodeResponse; any other code is reported as error 101 and ends the
 * task.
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
        // Checked again because the task can end between posting and running.
        if (!event.task.owner.activeCheck.isValid()) {
            return;
        }
        int code = listener.getCode();
        LogUtils.d("DeviceApConfigTask", "query  code is " + code);
        if (code == 0) {
            // The cast relies on code 0 meaning the data is an ErrorCodeResponse.
            final com.branoro.iot.msmart.local.response.ErrorCodeResponse response = (com.branoro.iot.msmart.local.response.ErrorCodeResponse) listener.getData();
            event.task.owner.reportErrorCodeResult(response);
        } else {
            DeviceApConfigTask.reportErrorCode(event.task.owner, 101, "query error");
            event.task.owner.stopCallback.stop();
        }
    }
}
