/*
 * Checks whether the active configuration task has stalled. After more than 12 seconds since
 * configStartTime, it cancels LAN discovery, records the elapsed discovery time and resends the
 * current step to the handler. Otherwise it calls scheduleTimeout to arrange the next check.
 */
package com.branoro.iot.msmart.config.accesspoint;

import android.os.Message;

import com.branoro.iot.msmart.common.utils.LogUtils;

final class TaskWatchdog implements Runnable {
    private DeviceApConfigTask task;

    TaskWatchdog(DeviceApConfigTask configTask) {
        this.task = configTask;
    }

    @Override
    public void run() {
        if (task.handler2 != null && task.connector.isActive()) {
            // 超过12秒仍未推进时，视为任务线程挂起，重新执行任务
            if (task.configStartTime > 0 && System.currentTimeMillis() - task.configStartTime > 12 * 1000) {
                LogUtils.d("DeviceApConfigTask", "after 9s, the task thread is suspended,now execute the task again!");

                if (task.lanDiscoverer != null) {
                    task.lanDiscoverer.cancel();
                }

                // Capped at 89000 ms; for example, 95000 ms since discoveryStartTime is stored as
                // 89000.
                task.elapsedMs = Math.min((int) (System.currentTimeMillis() - task.discoveryStartTime), 89000);

                // Message 1 carries the current step so the handler runs it again.
                Message msg = task.handler2.obtainMessage(1, task.currentStep);
                task.handler2.sendMessage(msg);
            } else {
                LogUtils.d("DeviceApConfigTask", "the task status normal,start next time");
                task.scheduleTimeout();
            }
        }
    }

}
