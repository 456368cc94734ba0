/*
 * A Runnable that holds a callback and an error message and, when run, passes that error to the
 * callback's onError on whichever thread executes it.
 */
package com.branoro.iot.msmart.config.scan;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ErrorNotifier implements Runnable {

    private MSDataCallback callback;
    private MSErrorMessage error;
    private DeviceConfigTask owner;

    ErrorNotifier(DeviceConfigTask owner, MSDataCallback callback, MSErrorMessage error) {
        this.owner = owner;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        this.callback.onError(this.error);
    }
}
