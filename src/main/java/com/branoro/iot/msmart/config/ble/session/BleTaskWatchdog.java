/*
 * Periodic stall check for a BleConfigHandler2 flow. While handler3 exists and the connector is
 * active, it reschedules itself when progress is recent. When progress has stalled, it cancels the
 * search and resends the current step as message 1. Once the flow stops, it does not reschedule.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.common.utils.LogManager;

final class BleTaskWatchdog implements Runnable {
    private BleConfigHandler2 owner;

    BleTaskWatchdog(BleConfigHandler2 bleConfigHandler2) {
        this.owner = bleConfigHandler2;
    }

    @Override
    public final void run() {
        if (this.owner.handler3 != null && this.owner.connector.isActive()) {
            // No progress for more than 12 s: restart the search and re-run the current step.
            if (this.owner.lastCallbackTime <= 0 || System.currentTimeMillis() - this.owner.lastCallbackTime <= 12000) {
                LogManager.infoTagged(this.owner.tag, "the task status normal,start next time");
                this.owner.scheduleWatchdog();
                return;
            }
            LogManager.infoTagged(this.owner.tag, "after 9s, the task thread is suspended,now execute the task again!");
            if (this.owner.searchTask != null) {
                this.owner.searchTask.cancel();
            }
            // The int cast happens before the cap, so for example 120000 ms elapsed since
            // startTime stores 98000.
            this.owner.timeoutOffset = Math.min((int) (System.currentTimeMillis() - this.owner.startTime), 98000);
            this.owner.handler3.sendMessage(this.owner.handler3.obtainMessage(1, this.owner.currentStep));
        }
    }
}
