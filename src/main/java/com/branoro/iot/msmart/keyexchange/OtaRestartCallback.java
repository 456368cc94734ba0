/*
 * Callback for the OTA restart write that only logs success or the error message. The caller's own
 * result goes through the device's otaCallback.
 */
package com.branoro.iot.msmart.keyexchange;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class OtaRestartCallback implements MSCallback {
    private BleDevice device;

    OtaRestartCallback(BleDevice bleDevice) {
        this.device = bleDevice;
    }

    @Override
    public final void onComplete() {
        LogManager.debugTagged(device.tag, "restart order send success");
    }

    @Override
    public final void onError(MSErrorMessage msErrorMessage) {
        LogManager.debugTagged(device.tag, "restart order send fail " + msErrorMessage.getErrorMessage());
    }
}
