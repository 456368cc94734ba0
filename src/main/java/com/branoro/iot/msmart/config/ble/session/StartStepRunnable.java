/*
 * Runnable that calls resumeStep on a BleConfigController, moving it on to the next step or
 * completing it.
 */
package com.branoro.iot.msmart.config.ble.session;

/***
 * 继续执行下一个步骤
 *
 */
final class StartStepRunnable implements Runnable {
    private BleConfigController task;

    StartStepRunnable(BleConfigController task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.resumeStep();
    }
}
