/*
 * Finds one device on the local network through the shared DeviceScanner singleton. run()
 * registers a ScanBroadcastListener, starts scanning and posts a timeout message. The listener
 * reports the first result that passes the filter through notifyResult. If nothing was found when
 * the timeout fires, onMessage reports an error. Each outcome unregisters the listener before
 * calling back, and cancel() also unregisters it and drops the callback.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.Context;
import android.os.Message;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.DeviceScanner;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import com.branoro.iot.msmart.entity.CombinationInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalDeviceScanner extends HandlerTask {

    /**
     * Only declared here; nothing in this class reads it.
     */
    private static int defaultState = -1;

    private boolean continuous;
    private Context context;
    /**
     * The same instance is added and removed on every call, so removal in notifyResult,
     * notifyError, onMessage and cancel always detaches exactly what run() registered.
     */
    DeviceScanner.ScanCallback broadcastListener;
    volatile MSDataCallback<MSDeviceScanResult> callback;
    /**
     * Serial numbers already reported in this run; a non-empty list also suppresses the timeout
     * error.
     */
    volatile List<String> foundSns;

    /** 组合设备查询到的子设备，由AP配网任务设置 */
    volatile List<CombinationInfo> extraDevices;
    ScanFilter filter;
    /**
     * Set by run() and cleared by a result, a timeout or cancel(); the listener drops scan results
     * while it is false.
     */
    volatile boolean scanning;
    /**
     * Timeout in milliseconds before a scan with no result is reported as an error; 30000 by
     * default through the public constructor.
     */
    private int timeout;

    public LocalDeviceScanner() {
        this.timeout = 30000;
        this.broadcastListener = new ScanBroadcastListener(this);
        this.foundSns = new CopyOnWriteArrayList<>();
    }

    /**
     * Leaves timeout as given, with no default, unlike the public constructor.
     */
    private LocalDeviceScanner(Context context, ScanFilter filter, int timeout) {
        this.broadcastListener = new ScanBroadcastListener(this);
        this.context = context;
        this.filter = filter;
        this.timeout = timeout;
        this.foundSns = new CopyOnWriteArrayList<>();
    }

    private void notifyError(MSErrorMessage error) {

        MSDataCallback<MSDeviceScanResult> callback = this.callback;
        DeviceScanner.getInstance().removeListener(this.broadcastListener);
        if(callback != null) {
            callback.onError(error);
        }
    }

    /**
     * Removes the listener before calling back, so at most one result is delivered per run.
     */
    void notifyResult(MSDeviceScanResult deviceInfo) {

        MSDataCallback<MSDeviceScanResult> callback = this.callback;
        DeviceScanner.getInstance().removeListener(this.broadcastListener);

        if(callback != null) {
            callback.onComplete(deviceInfo);
        }
    }

    public final LocalDeviceScanner setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public final LocalDeviceScanner setContext(Context context) {
        this.context = context;
        return this;
    }

    public final LocalDeviceScanner setCallback(MSDataCallback<MSDeviceScanResult> callback) {
        this.callback = callback;
        return this;
    }

    public final LocalDeviceScanner setFilter(ScanFilter filter) {
        this.filter = filter;
        return this;
    }

    public final LocalDeviceScanner setContinuous(boolean continuous) {
        this.continuous = continuous;
        return this;
    }

    @Override
    public final boolean cancel() {
        DeviceScanner.getInstance().removeListener(this.broadcastListener);
        this.scanning = false;
        this.callback = null;
        return true;
    }

    @Override
    protected final boolean onMessage(Message msg) {

        // Message 1 is the scan timeout; when a device was already found, the message is consumed
        // silently.
        if(msg.what == 1) {
            if(this.foundSns.size() == 0) {
                this.scanning = false;

                MSErrorMessage error = new MSErrorMessage(-1, "Scan MideaDevice timeout!", null);
                MSDataCallback<MSDeviceScanResult> callback = this.callback;
                DeviceScanner.getInstance().removeListener(this.broadcastListener);

                if(callback != null) {
                    callback.onError(error);
                }
            }

            return true;
        }

        return super.onMessage(msg);
    }

    @Override
    public final void run() {
        this.scanning = true;

        // Continuous mode registers through addFastListener and starts scanning with the extra
        // true flag; the default mode uses registerListener and a plain start.
        if(this.continuous) {
            DeviceScanner.getInstance().addFastListener(this.broadcastListener);
            DeviceScanner.getInstance().startScanDevice(this.context, true);
        }
        else {
            DeviceScanner.getInstance().registerListener(this.broadcastListener);
            DeviceScanner.getInstance().startScanDevice(this.context);
        }

        // Posted after the scan starts, so the timeout counts from the start of the scan.
        this.mainHandler.sendEmptyMessageDelayed(1, this.timeout);
    }

    /**
     * Returns true for each scan result that should count as a found device.
     */
    public interface ScanFilter {

        boolean accept(MSDeviceScanResult result);
    }

    public final void setExtraDevices(List<CombinationInfo> devices) {
        this.extraDevices = devices;
    }
}
