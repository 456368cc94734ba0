/*
 * Periodic stall check for a BleConfigFlow. While handler3 exists and the connector is active, it
 * reschedules itself when progress is recent. Otherwise it cancels the search and resends the
 * current step as message 1. Once the flow stops, it does not reschedule.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.common.utils.LogManager;

final class RouterTaskWatchdog implements Runnable {
    private BleConfigFlow owner;

    RouterTaskWatchdog(BleConfigFlow bleConfigFlow) {
        this.owner = bleConfigFlow;
    }

    @Override
    public final void run() {
        if (this.owner.handler3 != null && this.owner.connector.isActive()) {
            // No progress for more than 12 s: restart the search and re-run the current step.
            if (this.owner.lastProgressTime <= 0 || System.currentTimeMillis() - this.owner.lastProgressTime <= 12000) {
                LogManager.infoTagged(this.owner.tag, "the task status normal,start next time");
                this.owner.scheduleTimeoutCheck();
                return;
            }
            LogManager.infoTagged(this.owner.tag, "after 9s, the task thread is suspended,now execute the task again!");
            // The search is cancelled before the step is resent, so it does not keep running
            // beside the re-run step.
            if (this.owner.searchTask != null) {
                this.owner.searchTask.cancel();
            }
            this.owner.elapsedMillis = Math.min((int) (System.currentTimeMillis() - this.owner.elapsedMillis), 98000);
            // The stalled step goes back onto handler3 as message 1, carrying currentStep as its
            // obj.
            this.owner.handler3.sendMessage(this.owner.handler3.obtainMessage(1, this.owner.currentStep));
        }
    }
}
