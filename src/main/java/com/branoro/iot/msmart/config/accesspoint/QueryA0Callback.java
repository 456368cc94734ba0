/*
 * Receives the transport result of the A0 device-info query and moves it onto the task's handler2
 * for processing by QueryA0Runnable.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.local.transport.TransportCallback2;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class QueryA0Callback extends TransportCallback2 {
    final DeviceApConfigTask.ApConfigHandler handler;

    QueryA0Callback(DeviceApConfigTask.ApConfigHandler apConfigHandler) {
        this.handler = apConfigHandler;
    }

    @Override
    protected final void onResult(TransportResult transportResult) {
        // Results that arrive after the connector became inactive are dropped instead of posted.
        if (this.handler.task.connector.isActive()) {
            this.handler.task.handler2.post(new QueryA0Runnable(this, transportResult));
        }
    }
}
