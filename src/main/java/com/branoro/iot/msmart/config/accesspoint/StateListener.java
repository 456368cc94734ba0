/*
 * Receives a transport result for the owning handler. Unless the task has stopped, it posts a
 * WriteWifiConfigRunnable to the handler, so the result is processed on that thread.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.local.transport.TransportCallback2;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class StateListener extends TransportCallback2 {
    final DeviceApConfigTask.ApConfigHandler owner;

    StateListener(DeviceApConfigTask.ApConfigHandler apConfigHandler) {
        this.owner = apConfigHandler;
    }

    @Override
    protected void onResult(TransportResult result) {
        // 判断任务是否应该中断。任务被中断后不再继续往下执行。
        if (!owner.owner.connector.isActive()) {
            return;
        }

        // The listener itself is passed along so the runnable can reach the owner.
        owner.owner.handler2.post(new WriteWifiConfigRunnable(this, result));
    }
}
