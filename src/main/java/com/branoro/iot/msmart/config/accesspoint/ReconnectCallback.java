/*
 * Listens to the Wi‑Fi reconnect done during AP scanning. A retry scans for the device again, and
 * a timeout ends the task with CODE_4011, passing false to onError.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.wifi.WifiConnector;

final class ReconnectCallback implements WifiConnector.ConnectListener {
    private ApScanCallback scanCallback;

    ReconnectCallback(ApScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public final void onRetry() {
        this.scanCallback.owner.scanDevice();
    }

    @Override
    public final void onTimeout() {
        MSErrorMessage msErrorMessage = new MSErrorMessage(
                ProtocolCode.CodeGroup4003s.CODE_4011,
                "MSDevice ap retry connect timeout",
                null);
        this.scanCallback.owner.task.onError(msErrorMessage, false);
    }
}
