/*
 * Delivers the configured device to a progress callback's onComplete.
 * DeviceConfigTask.notifyComplete posts it to the main-looper handler together with the callback
 * it read at posting time.
 */
package com.branoro.iot.msmart.config;

import com.branoro.iot.msmart.entity.MSDevice;

/**
 * 设备配置完成回调
 */
final class DeviceCompleteRunnable implements Runnable{
    private DeviceConfigTask task;
    private MSProgressCallback callback;
    private MSDevice device;

    DeviceCompleteRunnable(DeviceConfigTask deviceConfigTask, MSProgressCallback callback, MSDevice device) {
        this.task = deviceConfigTask;
        this.callback = callback;
        this.device = device;
    }

    @Override
    public final void run() {
        // With no callback captured, the run does nothing and the completed device is not
        // delivered anywhere.
        if (this.callback != null) {
            this.callback.onComplete(this.device);
        }
    }
}
