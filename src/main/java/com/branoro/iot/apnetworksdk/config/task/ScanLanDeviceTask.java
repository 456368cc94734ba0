/*
 * Scans for LAN devices in one of four modes chosen by the timeout value, as the class comment
 * lists. Only a positive timeout collects results: run registers the instance receiver, starts the
 * scan and queues MSG_TIMEOUT, the receiver stores each accepted device, and handleMessage on the
 * main thread detaches the receiver and hands a list of the collected devices to the callback. The
 * other modes only register or remove the shared static receiver and start or stop the scan, and
 * never call the callback.
 */
package com.branoro.iot.apnetworksdk.config.task;

import android.os.Message;

import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描设备任务
 * <p>
 * timeout > 0:为超时时间,扫描这么长时间之内的设备
 * <p>
 * timeout = 0:只发起扫描
 * <p>
 * timeout = -1:注册全局空监听并发起扫描
 * <p>
 * timeout < -1:表示停止扫描
 */
public class ScanLanDeviceTask extends RunnableTask {

    private final FindLanDeviceTask.DeviceFilter mDeviceFilter;
    private final int mTimeout;

    /**
     * Keyed by serial number, so a device broadcasting repeatedly is stored once with its latest
     * result; cleared at the start of each run.
     */
    private final Map<String, DeviceScanResult> mDeviceScanResults;

    protected volatile boolean mRunning;

    private volatile MSmartDataCallback<List<DeviceScanResult>> mCallback;

    public ScanLanDeviceTask(FindLanDeviceTask.DeviceFilter deviceFilter, int timeout) {
        mDeviceFilter = deviceFilter;
        mTimeout = timeout;
        mDeviceScanResults = new HashMap<String, DeviceScanResult>();
    }

    public void setCallback(MSmartDataCallback<List<DeviceScanResult>> callback) {
        mCallback = callback;
    }

    /**
     * Static and shared by every instance; it ignores each device and serves only as the
     * registration that mode -1 adds and the positive, 0 and below -1 modes remove.
     */
    private static final DeviceBroadcastManager.DeviceBroadcastReceiver sDevBReceiver = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult deviceInfo) {
        }
    };

    /**
     * 扫描设备广播 通过SDK全局的广播扫描器
     */
    private DeviceBroadcastManager.DeviceBroadcastReceiver mDeviceBroadcastListener = new DeviceBroadcastManager.DeviceBroadcastReceiver() {
        @Override
        public void onReceiveDevice(DeviceScanResult deviceInfo) {
            // mRunning is true only in positive-timeout mode, until the timeout or cancel; a null
            // filter accepts every device.
            if (mRunning && (mDeviceFilter == null || mDeviceFilter.accept(deviceInfo))) {
                // 记录扫描设备信息
                mDeviceScanResults.put(deviceInfo.getDeviceSN(), deviceInfo);
            }
        }
    };

    @Override
    public void run() {
        mDeviceScanResults.clear(); //每次有新的扫描,先清除list
        DOFLogUtils.i("config_device_model", "scan device", "scan device mTimeout: " + mTimeout);
        if (mTimeout > 0) {
            // 有超时时间
            mRunning = true;
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(sDevBReceiver);
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(mDeviceBroadcastListener);
            DeviceBroadcastManager.getInstance().startScanDevice();
            // Results are delivered only when this message fires; there is no early completion.
            mMainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
        } else if (mTimeout == 0) {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(sDevBReceiver);
            DeviceBroadcastManager.getInstance().startScanDevice();
        } else if (mTimeout == -1) {
            DeviceBroadcastManager.getInstance().registerDeviceBroadcastReceiverAsHFGuard(sDevBReceiver);
            DeviceBroadcastManager.getInstance().startScanDevice();
        } else if (mTimeout < -1) {
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(sDevBReceiver);
            DeviceBroadcastManager.getInstance().stopScanDevice();
        }
    }

    @Override
    public boolean cancel() {
        mRunning = false;
        mMainHandler.removeMessages(MSG_TIMEOUT);
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        return true;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The mRunning check drops a timeout that arrives after cancel, leaving it to the base
        // handler, which just returns true.
        if (msg.what == MSG_TIMEOUT && mRunning) {
            mRunning = false;
            DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
            final MSmartDataCallback<List<DeviceScanResult>> callback = mCallback;
            if (callback != null) {
                // The values are copied into a new list, so clearing the map on a later run leaves
                // the delivered list intact; this already runs on the main thread, so no posting
                // is needed.
                callback.onComplete(new ArrayList<DeviceScanResult>(mDeviceScanResults.values()));
            }
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    protected void finalize() throws Throwable {
        DeviceBroadcastManager.getInstance().removeDeviceBroadcastReceiver(mDeviceBroadcastListener);
        super.finalize();
    }
}
