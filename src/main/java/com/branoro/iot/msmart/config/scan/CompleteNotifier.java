/*
 * A Runnable that holds a callback and a result object and, when run, passes that object to the
 * callback's onComplete on whichever thread executes it.
 */
package com.branoro.iot.msmart.config.scan;

import com.branoro.iot.msmart.MSDataCallback;

final class CompleteNotifier implements Runnable {

    private MSDataCallback callback;
    private Object data;
    private DeviceConfigTask owner;

    CompleteNotifier(DeviceConfigTask owner, MSDataCallback callback, Object data) {
        this.owner = owner;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        this.callback.onComplete(this.data);
    }
}
