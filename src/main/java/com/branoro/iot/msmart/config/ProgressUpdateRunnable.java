/*
 * Delivers one configuration step to the progress callback's onProgressUpdate. notifyProgress
 * posts it to the main-looper handler with the callback it read at posting time.
 */
package com.branoro.iot.msmart.config;

/**
 * 配置进度回调
 */
final class ProgressUpdateRunnable implements Runnable {
    private MSDeviceConfigStep step;
    private MSProgressCallback callback;
    private DeviceConfigTask task;
    ProgressUpdateRunnable(DeviceConfigTask deviceConfigTask, MSProgressCallback localProgressCallback, MSDeviceConfigStep configStep) {
        this.task = deviceConfigTask;
        this.callback = localProgressCallback;
        this.step = configStep;
    }

    @Override
    public final void run() {
        // A null captured callback skips the update.
        if (callback != null) {
            this.callback.onProgressUpdate(this.step);
        }
    }
}
