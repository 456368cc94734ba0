/*
 * Delayed retry of the device channel connection that ConnectStateListener posts 3000 ms after a
 * failure, as long as the step still has retries.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogManager;

final class RetryConnectRunnable implements Runnable {
    private ConnectStateListener listener;

    RetryConnectRunnable(ConnectStateListener connectStateListener) {
        this.listener = connectStateListener;
    }

    @Override
    public final void run() {
        // The task may have stopped during the delay, so nothing is retried once the connector is
        // inactive.
        if (this.listener.handler.task.connector.isActive()) {
            LogManager.warnTagged("DeviceApConfigTask", "delayed 3000ms to retry");
            // Rejoins the device's Wi‑Fi with the configured SSID and password, then opens the
            // device channel again.
            this.listener.handler.task.wifiManager.connect(this.listener.handler.task.context,
                    this.listener.handler.task.params.deviceSsid,
                    this.listener.handler.task.params.devicePassword,
                    null);
            this.listener.handler.connectDeviceChannel();
        }
    }
}
