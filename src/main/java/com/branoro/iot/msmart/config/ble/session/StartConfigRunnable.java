/*
 * Runnable that resumes a BleConfigController's step chain, moving to the next step or completing.
 */
package com.branoro.iot.msmart.config.ble.session;

/***
 * 继续执行下一个配网步骤
 *
 */
final class StartConfigRunnable implements Runnable {
    private BleConfigController task;

    StartConfigRunnable(BleConfigController task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.resumeStep();
    }
}
