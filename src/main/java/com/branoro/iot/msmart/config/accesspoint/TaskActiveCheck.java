/*
 * A connect check built from a step handler's owning task whose matchesApSsid returns true on
 * every call, so it never reports a mismatch.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ConnectCheck;
final class TaskActiveCheck extends DeviceApConfigTask.ConnectCheck {
    private DeviceApConfigTask.LocalStepHandler task;

    TaskActiveCheck(DeviceApConfigTask.LocalStepHandler localStepHandler) {
        localStepHandler.owner.super((byte) 0);
        this.task = localStepHandler;
    }

    @Override
    public boolean matchesApSsid() {
        return true;
    }
}
