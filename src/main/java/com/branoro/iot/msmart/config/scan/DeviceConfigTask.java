/*
 * Finds a device by running a LAN scanner and a WAN finder side by side on the shared task
 * executor, and hands one outcome back to the caller on the main thread. The builder-style setters
 * forward settings to whichever of the two sub-tasks exists; the LAN scanner is only created
 * outside inland/OEM mode. Either finish method, or cancel, tears down both sub-tasks under lock,
 * after which the setters have nothing to forward to.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.Context;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.entity.MSErrorMessage;

public final class DeviceConfigTask extends HandlerTask {
    private static int STATE_NONE = 0xFFFFFFFF;
    volatile boolean running;
    // 局域网设备搜索任务
    LocalDeviceScanner connectTask;
    // 广域网设备搜索任务
    WanDeviceFinder scanTask;
    private boolean forceWifi;
    //任务结果回调
    MSDataCallback<Object> callback;
    /**
     * This lock guards the teardown of connectTask and scanTask, which cancel and both finish
     * methods share.
     */
    Object lock;
    byte stateFlags;

    public DeviceConfigTask(boolean wifiOnly) {
        this.lock = new Object();
        this.running = false;
        this.scanTask = new WanDeviceFinder();
        if (!SdkContext.getInstance().isInlandOrOemMode()) {
            this.connectTask = new LocalDeviceScanner();
            // forceWifi is still false at this point, so the scanner starts non-continuous unless
            // setWifiOnly is called later.
            this.connectTask.setContinuous(this.forceWifi);
        }
        this.stateFlags = 0;
    }

    private DeviceConfigTask setSnFilter(WanDeviceFinder.SnFilter filter) {
        if (this.scanTask != null) {
            this.scanTask.setDeviceFilter(filter);
        }
        return this;
    }

    void finishWithError(MSErrorMessage error) {
        // The callback is taken and cleared before posting, so a finish call that runs after this
        // one finds null and posts nothing; delivery happens on the main thread through
        // mainHandler.
        MSDataCallback<Object> callbackObj = this.callback;
        this.callback = null;
        if (callbackObj != null) {
            this.mainHandler.post(new ErrorNotifier(this, callbackObj, error));
        }
        // Both sub-tasks are cancelled and dropped once an outcome is known, so the other search
        // stops too.
        synchronized(this.lock) {
            if (this.connectTask != null) {
                this.connectTask.cancel();
                this.connectTask = null;
            }

            if (this.scanTask != null) {
                this.scanTask.cancel();
                this.scanTask = null;
            }

        }
    }

    void finishWithResult(Object result) {
        // This mirrors finishWithError but posts a CompleteNotifier carrying the result instead of
        // an error.
        MSDataCallback<Object> callbackObj = this.callback;
        this.callback = null;
        if (callbackObj != null) {
            this.mainHandler.post(new CompleteNotifier(this, callbackObj, result));
        }
        synchronized(this.lock) {
            if (this.connectTask != null) {
                this.connectTask.cancel();
                this.connectTask = null;
            }

            if (this.scanTask != null) {
                this.scanTask.cancel();
                this.scanTask = null;
            }

        }
    }

    private DeviceConfigTask setScanEnabled(boolean enabled) {
        if (this.scanTask != null) {
            this.scanTask.setForceValidRandomCode(enabled);
        }

        return this;
    }

    /**
     * Starts only the LAN scanner the same way run() does, but without the isMainThread()
     * condition.
     */
    private void startConnect() {
        LocalDeviceScanner localTask = this.connectTask;
        if (localTask == null) {
            return;
        }
        this.connectTask.setCallback(new ScanResultCallback(this));
        ThreadPools.getTaskExecutor().execute(this.connectTask);
    }

    public final DeviceConfigTask setTimeout(int timeoutMs) {
        if (this.connectTask != null) {
            this.connectTask.setTimeout(90000);
        }
        if (this.scanTask != null) {
            this.scanTask.setTimeout(90000);
        }
        return this;
    }

    public final DeviceConfigTask setContext(Context context) {
        if (this.connectTask != null) {
            this.connectTask.setContext(context);
        }
        if (this.scanTask != null) {
            this.scanTask.setContext(context);
        }
        return this;
    }

    public final DeviceConfigTask setCallback(MSDataCallback<Object> callback) {
        this.callback = callback;
        return this;
    }

    public final DeviceConfigTask setConnectListener(LocalDeviceScanner.ScanFilter filter) {
        if (this.connectTask != null) {
            this.connectTask.setFilter(filter);
        }
        return this;
    }

    public final DeviceConfigTask setScanTarget(String sn) {
        if (this.scanTask != null) {
            this.scanTask.setDeviceSn(sn);
        }
        return this;
    }

    public final DeviceConfigTask setWifiOnly(boolean wifiOnly) {
        this.forceWifi = true;
        if (this.connectTask != null) {
            this.connectTask.setContinuous(true);
        }
        return this;
    }

    @Override
    public final boolean cancel() {
        // running is cleared before the lock is taken; cancel returns true even when both
        // sub-tasks were already gone.
        this.running = false;
        synchronized(this.lock) {
            if (this.connectTask != null) {
                // Callbacks and filters are detached before cancelling, so nothing set by this
                // task stays attached to a cancelled sub-task.
                this.connectTask.setCallback((MSDataCallback)null);
                this.connectTask.setFilter((LocalDeviceScanner.ScanFilter)null);
                this.connectTask.cancel();
            }

            if (this.scanTask != null) {
                this.scanTask.setCallback((MSDataCallback)null);
                this.scanTask.setDeviceFilter((WanDeviceFinder.SnFilter)null);
                this.scanTask.cancel();
            }

            this.connectTask = null;
            this.scanTask = null;
            return true;
        }
    }

    public final DeviceConfigTask setScanKey(String randomCode) {
        if (this.scanTask != null) {
            this.scanTask.setRandomCode(randomCode);
        }

        return this;
    }

    private void startScan() {
        WanDeviceFinder scanObj = this.scanTask;
        if (scanObj == null) {
            return;
        } else {
            this.scanTask.setCallback(new DeviceCallback(this));
            ThreadPools.getTaskExecutor().execute(this.scanTask);
        }
    }

    @Override
    public final void run() {
        this.running = true;
        // The LAN scanner starts only when there is no WAN finder or its isMainThread() returns
        // false; the WAN finder, when present, always starts.
        boolean startLocal = true;
        WanDeviceFinder scanObj = this.scanTask;
        if (scanObj != null) {
            startLocal = !this.scanTask.isMainThread();
        }
        if (this.connectTask != null && startLocal) {
            // Callbacks are attached here rather than in the setters, so each run wires fresh
            // ScanResultCallback and DeviceCallback objects.
            this.connectTask.setCallback(new ScanResultCallback(this));
            ThreadPools.getTaskExecutor().execute(this.connectTask);
        }
        if (this.scanTask != null) {
            this.scanTask.setCallback(new DeviceCallback(this));
            ThreadPools.getTaskExecutor().execute(this.scanTask);
        }
    }
}
