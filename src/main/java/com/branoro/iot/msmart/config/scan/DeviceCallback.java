/*
 * Handles the device-lookup result for a DeviceConfigTask. The first success while the task is
 * running ends it with that device. An error sets bit 0 of the shared stateFlags, and the task
 * fails with "Timeout" only once ScanResultCallback has also set bit 4 (1 | 16 = 17).
 */
package com.branoro.iot.msmart.config.scan;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class DeviceCallback implements MSDataCallback {

    private DeviceConfigTask owner;

    DeviceCallback(DeviceConfigTask owner) {
        this.owner = owner;
    }

    private void handleDevice(MSDevice device) {

        if(!this.owner.running)
            return;

        // Clearing running before finishing makes every later success or error for this task
        // return early, so the task finishes at most once through this path.
        this.owner.running = false;
        this.owner.finishWithResult(device);
    }

    @Override
    public final void onComplete(Object obj) {
        handleDevice((MSDevice) obj);
    }

    @Override
    public final void onError(MSErrorMessage error) {
        if(!this.owner.running)
            return;

        if(this.owner.connectTask != null) {
            this.owner.stateFlags |= 1;
        }
        else {
            // With no connectTask the flags are forced to 17 (bits 0 and 4), so this error alone
            // fails the task without waiting for the scan side.
            this.owner.stateFlags = (byte) 17;
        }

        if(this.owner.stateFlags == 17) {
            this.owner.running = false;
            this.owner.finishWithError(new MSErrorMessage(-1, "Timeout"));
        }
    }
}
