/*
 * Receives scan results for a LocalDeviceScanner and passes on only the first new serial number
 * that matches the filter while scanning. It records that serial number, stops scanning, cancels
 * the pending timeout message and hands the result to notifyResult. A null filter accepts every
 * result.
 */
package com.branoro.iot.msmart.config.scan;

import com.branoro.iot.msmart.local.broadcast.DeviceScanner;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

final class ScanBroadcastListener implements DeviceScanner.ScanCallback {

    private LocalDeviceScanner owner;

    ScanBroadcastListener(LocalDeviceScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void onScanResult(MSDeviceScanResult result) {
        if(this.owner.scanning && (this.owner.filter == null || this.owner.filter.accept(result))) {
            // Duplicate reports of an already recorded serial number are ignored.
            if(!this.owner.foundSns.contains(result.getDeviceSN())) {

                this.owner.foundSns.add(result.getDeviceSN());
                this.owner.scanning = false;
                // Removing the timeout message keeps onMessage from later treating this run as a
                // timeout.
                this.owner.mainHandler.removeMessages(1);
                this.owner.notifyResult(result);
            }
        }
    }
}
