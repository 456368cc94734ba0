/*
 * Runnable that calls onComplete() on the callback of the KlConfigTask.CheckTask passed to its
 * constructor.
 */
package com.branoro.iot.msmart.config.wifi;

final class CompleteTask implements Runnable {

    private KlConfigTask.CheckTask holder;

    CompleteTask(KlConfigTask.CheckTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.callback.onComplete();
    }
}
