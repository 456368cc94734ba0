/*
 * Runnable that reports success to the callback held by a DeviceApConfigTask.ConnectCheck by
 * calling its onComplete.
 */
package com.branoro.iot.msmart.config.accesspoint;

final class ConnectCheckCompleteRunnable implements Runnable{
    private DeviceApConfigTask.ConnectCheck check;
    ConnectCheckCompleteRunnable(DeviceApConfigTask.ConnectCheck connectCheck) {
        this.check = connectCheck;
    }

    @Override
    public final void run() {
        this.check.callback.onComplete();
    }
}
