/*
 * Runnable that calls onError(null) on the callback of the KlConfigTask.CheckTask passed to its
 * constructor.
 */
package com.branoro.iot.msmart.config.wifi;

final class ErrorTask implements Runnable {

    private KlConfigTask.CheckTask holder;

    ErrorTask(KlConfigTask.CheckTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.callback.onError(null);
    }
}
