/*
 * Forwards an already-built last-error report to the task's progress callback on the main thread.
 * notifyLastError fills errorTag with the serial and errorDetail with the error code.
 */
package com.branoro.iot.msmart.config;

import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.MSDevice;

import java.util.Map;

/**
 * 最后的错误上报
 */
final class LastErrorReportRunnable implements Runnable{
    private String errorTag;
    private String errorDetail;
    private ErrorDetail report;
    private Map extras;
    private DeviceConfigTask task;
    LastErrorReportRunnable(DeviceConfigTask deviceConfigTask, String errorTag, String errorDetail, ErrorDetail report, Map extras) {
        this.task = deviceConfigTask;
        this.errorTag = errorTag;
        this.errorDetail = errorDetail;
        this.report = report;
        this.extras = extras;
    }

    @Override
    public final void run() {
        // The callback is fetched at run time, so a report queued before clearProgressCallback is
        // dropped.
        MSProgressCallback<MSDevice, MSDeviceConfigStep> callback = this.task.getProgressCallback();
        if (callback != null) {
            callback.onLastErrorReport(this.errorTag, this.errorDetail, this.report, this.extras);
        }
    }
}
