package com.branoro.iot.msmart.config.accesspoint;

/**
 * An active check that never interrupts the task; matchesApSsid always returns true.
 */
final class AlwaysValidCheck extends DeviceApConfigTask.ConnectCheck {

    private DeviceApConfigTask task;

    AlwaysValidCheck(DeviceApConfigTask task) {
        task.super((byte) 0);
        this.task = task;
    }

    @Override
    public boolean matchesApSsid() {
        return true;
    }
}
