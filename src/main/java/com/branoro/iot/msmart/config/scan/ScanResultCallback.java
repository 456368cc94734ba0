/*
 * Handles the local-scan outcome of a DeviceConfigTask. A scan result while the task is running
 * finishes the task with that result. An error only sets bit 4 of the shared stateFlags, and the
 * task fails with "Timeout" once DeviceCallback has also set bit 0.
 */
package com.branoro.iot.msmart.config.scan;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

final class ScanResultCallback implements MSDataCallback {

    private DeviceConfigTask owner;

    ScanResultCallback(DeviceConfigTask owner) {
        this.owner = owner;
    }

    private void handleScanResult(MSDeviceScanResult result) {

        if(!this.owner.running)
            return;

        this.owner.running = false;
        this.owner.finishWithResult(result);
    }

    @Override
    public final void onComplete(Object obj) {
        handleScanResult((MSDeviceScanResult) obj);
    }

    @Override
    public final void onError(MSErrorMessage error) {

        if(!this.owner.running)
            return;

        // Example: if DeviceCallback already set the flags to 1, then 1 | 16 = 17 and the task
        // fails here; if the flags are still 0, they become 16 and the task keeps waiting.
        this.owner.stateFlags |= 1 << 4;
        if(this.owner.stateFlags == 17) {
            this.owner.running = false;
            this.owner.finishWithError(new MSErrorMessage(-1, "Timeout"));
        }
    }
}
