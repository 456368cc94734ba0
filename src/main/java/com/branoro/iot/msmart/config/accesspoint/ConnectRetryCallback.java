/*
 * Receives the result of the SsidPrefixChecker that ConnectStateListener arms once connection
 * retries run out. On success it tries the device channel connection again. On failure it ends in
 * the task's onError with the flag set to true.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ConnectRetryCallback implements MSCallback {
    private ConnectStateListener listener;

    ConnectRetryCallback(ConnectStateListener connectStateListener) {
        this.listener = connectStateListener;
    }

    @Override
    public final void onComplete() {
        this.listener.handler.connectDeviceChannel();
    }

    @Override
    public final void onError(MSErrorMessage error) {
        this.listener.handler.task.onError(error, true);
    }
}
