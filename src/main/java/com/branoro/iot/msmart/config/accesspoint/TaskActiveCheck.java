package com.branoro.iot.msmart.config.accesspoint;

/**
 * An active check tied to a step handler; isValid always returns true.
 */
final class TaskActiveCheck extends DeviceApConfigTask.ConnectCheck {
    private DeviceApConfigTask.LocalStepHandler task;

    TaskActiveCheck(DeviceApConfigTask.LocalStepHandler localStepHandler) {
        // ConnectCheck is an inner class of DeviceApConfigTask, so it needs the enclosing instance
        // taken from the handler.
        localStepHandler.owner.super();
        this.task = localStepHandler;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
