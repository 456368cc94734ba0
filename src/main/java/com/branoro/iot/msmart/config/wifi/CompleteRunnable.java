/*
 * Runnable that delivers the final success notice, passing the task's configured device to the
 * progress callback's onComplete; with no captured callback it does nothing.
 */
package com.branoro.iot.msmart.config.wifi;

import com.branoro.iot.msmart.config.MSProgressCallback;

/**
 * 完成通知
 */
final class CompleteRunnable implements Runnable {
    /**
     * Safely reference enclosing instance
     */
    private KlConfigTask owner;
    private MSProgressCallback callback;

    CompleteRunnable(KlConfigTask owner, MSProgressCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void run() {
        if (callback != null) {
            callback.onComplete(owner.device);
        }
    }

}
