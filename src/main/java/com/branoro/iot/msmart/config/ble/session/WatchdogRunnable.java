/*
 * Checks whether a BleConfigController has stalled. If its last send is more than 12 seconds old,
 * it cancels discovery, records the elapsed time capped at 98000 ms and re-posts the current step;
 * otherwise it calls scheduleDiscoveryTimeout.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.os.Message;

import com.branoro.iot.msmart.common.utils.LogManager;

/***
 * 重试定时任务
 *
 */
final class WatchdogRunnable implements Runnable {
    private BleConfigController task;

    WatchdogRunnable(BleConfigController task) {
        this.task = task;
    }

    @Override
    public final void run() {
        long time = 12000L;
        if (task.handler3 != null && task.connector.isActive()) {
            // A lastSendTime of 0 never counts as stalled; for example, 15000 ms since the last
            // send exceeds 12000 and triggers a retry.
            if ((task.lastSendTime > 0L) && (System.currentTimeMillis() - task.lastSendTime > time)) {
                LogManager.infoTagged(task.tag, "after 9s, the task thread is suspended,now execute the task again!");
                if (task.discoverTask != null) {
                    task.discoverTask.cancel();
                }

                // Elapsed time is measured from findStartTime, so 120000 ms becomes 98000.
                task.elapsedTime = Math.min((int) (System.currentTimeMillis() - task.findStartTime), 98000);
                Message message = task.handler3.obtainMessage(1, task.currentStep);
                task.handler3.sendMessage(message);
            } else {
                LogManager.infoTagged(task.tag, "the task status normal,start next time");
                task.scheduleDiscoveryTimeout();
            }
        }
    }
}
