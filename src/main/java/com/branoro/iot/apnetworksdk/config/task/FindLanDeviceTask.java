/*
 * Waits for LAN broadcasts from devices and reports the first new device that passes an optional
 * filter, or a timeout error if none arrives in time. run registers the broadcast receiver with
 * DeviceBroadcastManager, starts its scan and queues MSG_TIMEOUT on the main-looper handler. The
 * receiver records each accepted serial number and calls notifyComplete, while handleMessage
 * handles the timeout. With autoRelease the first match stops the task; without it every new
 * serial number is reported until the timeout or cancel removes the receiver. Results and errors
 * reach the callback on the main thread.
 */
package com.branoro.iot.apnetworksdk.config.task;

import android.os.Message;

import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 查找设备任务
 * <p>
 * timeout 为超时时间
 */
public class FindLanDeviceTask extends RunnableTask {

    /**
     * Sent as the error code when the timeout passes with no device recorded.
     */
    public static final int ERROR_CODE_TIMEOUT = -1;// 超时错误

    /**
     * Optional match rule; a null filter makes the receiver accept every broadcast device.
     */
    public interface DeviceFilter {
        boolean accept(DeviceScanResult deviceInfo);
    }

    /**
     * Read only in run, so set it before run: true picks the TCP network-config registration,
     * false the HFGuard one.
     */
    private boolean mIsConfig;

    /**
     * Returns this so it can be chained onto the constructor call.
     */
    public FindLanDeviceTask setIsConfig(boolean config) {
        mIsConfig = config;
        return this;
    }

    private final DeviceFilter mDeviceFilter;
    /**
     * Delay in milliseconds passed to sendEmptyMessageDelayed for MSG_TIMEOUT.
     */
    private final int mTimeout;

    /**
     * Serial numbers already reported, checked before each notification so repeated broadcasts
     * from one device are reported once; nothing here clears it, so running the same instance
     * again skips devices found earlier.
     */
    private volatile List<String> mSNList;
    /**
     * Gate for the receiver: broadcasts arriving while false are ignored.
     */
    protected volatile boolean mRunning;
    private volatile MSmartDataCallback<DeviceScanResult> mCallback;

    /**
     * Defaults autoRelease to true, so the task ends at its first match.
     */
    public FindLanDeviceTask(DeviceFilter deviceFilter, int timeout) {
        this(deviceFilter, timeout, true);
    }

    public FindLanDeviceTask(DeviceFilter deviceFilter, int timeout, boolean autoRelease) {
        mDeviceFilter = deviceFilter;
        mTimeout = timeout;
        mAutoRelease = autoRelease;
        mSNList = new CopyOnWriteArrayList<>();
    }

    public void setCallback(MSmartDataCallback<DeviceScanResult> callback) {
        mCallback = callback;
    }

    /**
     * When true, the first accepted new device stops the task, removes the queued timeout and
     * detaches the receiver.
     */
    private final boolean mAutoRelease;

    /**
     * 广播，扫描设备
     */
    private DeviceBroadcastManager.DeviceBroadcastReceiver mDeviceBroadcastListener = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult deviceInfo) {
            if (mRunning) {
                DOFLogUtils.i("config_broadcast_info", "Broadcast found device: " + deviceInfo.toString());

                if (mDeviceFilter == null || mDeviceFilter.accept(deviceInfo)) {
                    if (mSNList.contains(deviceInfo.getDeviceSN())) {
                        // 已经在扫描结果中
                    } else {
                        mSNList.add(deviceInfo.getDeviceSN());
                        if (mAutoRelease) {
                            // Cleared before notifying so broadcasts delivered while the callback
                            // runs are dropped.
                            mRunning = false;

                            // Removing the queued timeout keeps handleMessage from running after a
                            // success.
                            mMainHandler.removeMessages(MSG_TIMEOUT);
                            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
                        }
                        // notifyComplete removes the receiver only with autoRelease, so without it
                        // further devices keep arriving until the timeout or cancel.
                        notifyComplete(deviceInfo);
                    }
                }
            }
        }
    };

    @Override
    public void run() {
        mRunning = true;

        if (mIsConfig) {
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsTCPNetConfig(mDeviceBroadcastListener);
            DeviceBroadcastManager.getInstance().startScanDevice();
        } else {
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(mDeviceBroadcastListener);
            DeviceBroadcastManager.getInstance().startScanDevice();
        }

        // The timeout is queued after registration and is handled on the main thread once the
        // delay passes.
        mMainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
    }

    @Override
    public boolean cancel() {
        // The queued timeout message is removed, so no failure is reported after a cancel.
        mMainHandler.removeMessages(MSG_TIMEOUT);
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        mRunning = false;
        return true;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == MSG_TIMEOUT) {
            // The receiver is detached at timeout whether or not anything was found, which also
            // ends open-ended reporting for a task without autoRelease.
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
            // Failure is reported only when no serial number was recorded; if devices were already
            // reported, the timeout ends the scan silently.
            if (mSNList.size() == 0) {
                mRunning = false;

                MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                errorMessage.setErrorCode(ERROR_CODE_TIMEOUT);
                errorMessage.setErrorMessage("Scan Device timeout!");
                notifyFailed(errorMessage);
            }
            return true;
        }
        return super.handleMessage(msg);
    }

    protected void notifyComplete(final DeviceScanResult result) {
        // Reads the volatile field once so the posted runnable uses the same callback even if
        // setCallback replaces it meanwhile.
        final MSmartDataCallback<DeviceScanResult> callback = mCallback;
        if (mAutoRelease) {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        }
        if (callback != null) {
            // Delivers inline on the main thread, otherwise posts through mMainHandler, so the
            // callback runs on the main thread in both cases.
            if (isMainThread()) {
                callback.onComplete(result);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(result);
                    }
                });
            }
        }
    }

    protected void notifyFailed(final MSmartErrorMessage errorMessage) {
        final MSmartDataCallback<DeviceScanResult> callback = mCallback;
        // Unlike notifyComplete, the receiver is removed here regardless of autoRelease.
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        if (callback != null) {
            if (isMainThread()) {
                callback.onError(errorMessage);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorMessage);
                    }
                });
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        super.finalize();
    }
}
