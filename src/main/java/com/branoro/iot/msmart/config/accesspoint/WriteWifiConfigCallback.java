/*
 * Receives the transport result of writing the Wi‑Fi configuration and moves it onto the task's
 * handler2 for processing by WriteWifiResultRunnable.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.local.transport.TransportCallback2;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class WriteWifiConfigCallback extends TransportCallback2 {
    final DeviceApConfigTask.LocalStepHandler step;

    WriteWifiConfigCallback(DeviceApConfigTask.LocalStepHandler localStepHandler) {
        this.step = localStepHandler;
    }

    @Override
    protected final void onResult(TransportResult transportResult) {
        // Results that arrive after the connector became inactive are dropped instead of posted.
        if (this.step.task.connector.isActive()) {
            this.step.task.handler2.post(new WriteWifiResultRunnable(this, transportResult));
        }
    }
}
