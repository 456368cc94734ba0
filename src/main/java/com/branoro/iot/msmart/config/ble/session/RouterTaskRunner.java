/*
 * Runnable that calls resumeStep on its BleConfigFlow owner, so resuming a step can be posted or
 * scheduled.
 */
package com.branoro.iot.msmart.config.ble.session;

final class RouterTaskRunner implements Runnable {
    private BleConfigFlow owner;

    RouterTaskRunner(BleConfigFlow bleConfigFlow) {
        this.owner = bleConfigFlow;
    }

    @Override
    public final void run() {
        this.owner.resumeStep();
    }
}
