/*
 * Runnable that calls resumeStep on its BleConfigHandler2 owner, so resuming a step can be posted
 * or scheduled.
 */
package com.branoro.iot.msmart.config.ble.session;

final class BleTaskRunner implements Runnable {
    private BleConfigHandler2 owner;

    BleTaskRunner(BleConfigHandler2 bleConfigHandler2) {
        this.owner = bleConfigHandler2;
    }

    @Override
    public final void run() {
        this.owner.resumeStep();
    }
}
