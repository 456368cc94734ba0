/*
 * Runnable that forwards one configuration step to the progress callback's onProgressUpdate, doing
 * nothing when no callback is set; KlConfigTask creates one each time a step starts.
 */
package com.branoro.iot.msmart.config.wifi;

import com.branoro.iot.msmart.config.MSProgressCallback;

/**
 * 进度通知
 */

final class ProgressRunnable implements Runnable {
    /**
     * Safely reference enclosing instance
     */
    private KlConfigTask owner;
    private MSProgressCallback callback;
    private KlConfigTask.ConfigStep step;

    ProgressRunnable(KlConfigTask owner, MSProgressCallback callback,
                     KlConfigTask.ConfigStep step) {
        this.owner = owner;
        this.callback = callback;
        this.step = step;
    }

    public final void run() {
        if (callback != null) {
            callback.onProgressUpdate(step);
        }
    }

}
