/*
 * Base for a device network-configuration task. Subclasses implement starting, stopping and
 * configuring, and report back through the notify methods. Each notify method wraps its data in a
 * Runnable and posts it to a Handler on the main looper, so progress, completion, error and
 * last-error callbacks all reach the listener on the main thread in the order they were posted.
 * The progress callback sits in a volatile field. The progress, completion and error runnables
 * capture it when they are posted, while the last-error runnable reads it only when it runs.
 */
package com.branoro.iot.msmart.config;

import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.config.holder.ConfigRequest;
import com.branoro.iot.msmart.config.holder.DeviceInfoHolder;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.wifi.NetworkHelper;

import java.util.Map;

public abstract class DeviceConfigTask {
    private MSDeviceConfigType configType;
    /**
     * Bound to the main looper in the constructor, so every runnable posted through it runs on the
     * main thread.
     */
    public Handler handler;
    private MSDeviceConfigParams configParams = null;
    private volatile MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback;
    public volatile ConfigState connector;

    /**
     * Every task creation initializes the shared NetworkHelper with the SDK context, so SdkContext
     * must already hold its context before any subclass is built.
     */
    public DeviceConfigTask() {
        NetworkHelper.getInstance().init(SdkContext.getInstance().getContext());
        this.handler = new Handler(Looper.getMainLooper());
    }

    public abstract void start2();

    public abstract void startConfig(MSDeviceConfigParams params, MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback);

    public void onParamsSet(MSDeviceConfigParams params) {
    }

    /**
     * The callback is read here, not when the runnable runs, so clearing or replacing it
     * afterwards does not stop this step from reaching the old callback.
     */
    public void notifyProgress(MSDeviceConfigStep configStep) {
        final MSProgressCallback<MSDevice, MSDeviceConfigStep> localProgressCallback = getProgressCallback();
        handler.post(new ProgressUpdateRunnable(this, localProgressCallback, configStep));
    }

    public final void setConfigType(MSDeviceConfigType type) {
        this.configType = type;
    }

    public void setProgressCallback(MSProgressCallback<MSDevice, MSDeviceConfigStep> progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Empty by default. Because the synchronized modifier is not inherited, an override only locks
     * the task if it declares synchronized again.
     */
    public synchronized void handleResponse(ConfigRequest requestHolder, MSDataCallback<DeviceInfoHolder> callback, MSDataCallback<DeviceInfoHolder> callback2) {
    }

    public void notifyComplete(MSDevice device) {
        final MSProgressCallback<MSDevice, MSDeviceConfigStep> localProgressCallback = getProgressCallback();
        handler.post(new DeviceCompleteRunnable(this, localProgressCallback, device));
    }

    public final void notifyError(MSErrorMessage error, MSDevice device) {
        final MSProgressCallback<MSDevice, MSDeviceConfigStep> localProgressCallback = getProgressCallback();
        handler.post(new DeviceErrorRunnable(this, localProgressCallback, device, error));
    }

    /**
     * Unlike the other notify methods, this passes the task instead of a captured callback, and
     * LastErrorReportRunnable looks the callback up when it runs.
     */
    public final void notifyLastError(String sn, String errorCode, ErrorDetail detail, Map<String, Object> otherInfo) {
        handler.post(new LastErrorReportRunnable(this, sn, errorCode, detail, otherInfo));
    }

    public abstract void stop();

    public abstract void configure(MSDeviceConfigParams params);

    public abstract MSDeviceConfigParams getConfigParams();

    public ConfigState getConnector() {
        return connector;
    }

    public MSProgressCallback<MSDevice, MSDeviceConfigStep> getProgressCallback() {
        return progressCallback;
    }

    /**
     * Only affects notifications posted later. Already-queued progress, completion and error
     * runnables still deliver to the callback they captured, while a queued last-error report sees
     * the null and is dropped.
     */
    protected void clearProgressCallback() {
        this.progressCallback = null;
    }

    public final MSDeviceConfigType getConfigType() {
        return configType;
    }
}
