/*
 * Searches for the device on the local network and through the cloud in parallel, and reports
 * whichever search finds it first to an MSmartDataCallback<Device>. run() starts a
 * FindLanDeviceTask and a FindWanDeviceTask on the shared cache thread pool, then blocks on a
 * latch with a count of one for up to mTimeout ms. The latch opens on the first success, when both
 * searches have failed, or on cancel(). After that, run() reports mScanResult if it is set and a
 * timeout error if it is not.
 */
package com.branoro.iot.apnetworksdk.config.task;

import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;
import com.branoro.iot.sqliteutils.entity.Device;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 同时在局域网和公有云中查找设备，以先找到的结果为准
 */
public class FindLanAndWanDeviceTask extends RunnableTask {
    public static final int ERROR_CODE_TIMEOUT = -1;

    private final String mDeviceSN;
    private final String mDeviceSSID;
    private final String mRandomCodeStr;
    /**
     * A count of one means any single countDown ends the wait in run(), and further countDowns
     * have no effect.
     */
    private final CountDownLatch mCountDownLatch;
    private int mTimeout;
    /**
     * Each flag is cleared when its search ends. An error callback opens the latch only once both
     * flags are false, so one failed search still leaves the other time to succeed.
     */
    private volatile boolean mLanFindTaskRunning;
    private volatile boolean mWanFindTaskRunning;
    private volatile MSmartDataCallback<Device> mCallback;
    protected volatile boolean mRunning;
    /**
     * Written by the search that succeeds while mRunning is true, and read by run() after the
     * latch opens. Null means no device was found.
     */
    private Device mScanResult;

    private FindLanDeviceTask.DeviceFilter mLanDeviceFilter;
    private FindWanDeviceTask.DeviceFilter mWanDeviceFilter;

    private FindLanDeviceTask mFindLanDeviceTask;
    private FindWanDeviceTask mFindWanDeviceTask;

    public FindLanAndWanDeviceTask(String deviceSN, String deviceSSID, String randomCodeStr, int timeout) {
        mDeviceSN = deviceSN;
        mDeviceSSID = deviceSSID;
        mRandomCodeStr = randomCodeStr;
        mCountDownLatch = new CountDownLatch(1);
        mTimeout = timeout;
        mRunning = false;
    }

    /**
     * 设置找到设备的回调接口
     *
     * @param callback 找到设备的回调接口
     */
    public void setCallback(MSmartDataCallback<Device> callback) {
        mCallback = callback;
    }

    /**
     * 设置局域网设备的过滤器
     *
     * @param lanDeviceFilter 局域网设备的过滤器
     */
    public void setFindLanDeviceFilter(FindLanDeviceTask.DeviceFilter lanDeviceFilter) {
        mLanDeviceFilter = lanDeviceFilter;
    }

    /**
     * 设置公有云设备的过滤器
     *
     * @param wanDeviceFilter 公有云设备的过滤器
     */
    public void setFindWanDeviceFilter(FindWanDeviceTask.DeviceFilter wanDeviceFilter) {
        mWanDeviceFilter = wanDeviceFilter;
    }

    /**
     * 停止搜索，如果线程还在进行中，则会将其停止掉。
     *
     * @return 是否当前次设备的动作已终止
     */
    @Override
    public boolean cancel() {
        // Opening the latch lets run() continue at once. Unless a search already set a result,
        // run() then reports the timeout error.
        mRunning = false;
        mLanFindTaskRunning = false;
        mWanFindTaskRunning = false;
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
            FindLanDeviceTask lanTask = mFindLanDeviceTask;
            if (lanTask != null) {
                lanTask.cancel();
            }
            FindWanDeviceTask wanTask = mFindWanDeviceTask;
            if (wanTask != null) {
                wanTask.cancel();
            }
        }

        return true;
    }

    /**
     * 通知成功找到设备
     *
     * @param scanResult 找到的设备信息
     */
    protected void notifyComplete(final Device scanResult) {
        // Both notify methods always post to mMainHandler, even on the main thread, and clear all
        // running flags first.
        final MSmartDataCallback<Device> callback = mCallback;
        mLanFindTaskRunning = false;
        mWanFindTaskRunning = false;
        mRunning = false;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(scanResult);
                }
            });
        }
    }

    /**
     * 通知找设备失败
     *
     * @param msmartErrorMessage 失败的错误信息
     */
    protected void notifyFailed(final MSmartErrorMessage msmartErrorMessage) {
        final MSmartDataCallback<Device> callback = mCallback;
        mLanFindTaskRunning = false;
        mWanFindTaskRunning = false;
        mRunning = false;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(msmartErrorMessage);
                }
            });
        }
    }

    @Override
    public void run() {
        mRunning = true;
        mLanFindTaskRunning = true;
        mWanFindTaskRunning = true;
        startFindLanDevice();
        startFindWanDevice();

        try {
            // Returns when the latch opens or the timeout passes; with mTimeout of zero or less it
            // returns at once. Clearing mRunning afterwards makes the search callbacks drop any
            // late result.
            mCountDownLatch.await(mTimeout, TimeUnit.MILLISECONDS);
            mRunning = false;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (mScanResult == null) {
            notifyFailed(new MSmartErrorMessage(ERROR_CODE_TIMEOUT, "Find device timeout!", null));
        } else {
            notifyComplete(mScanResult);
        }
    }

    private void startFindLanDevice() {
        FindLanDeviceTask.DeviceFilter lanDeviceFilter = null;
        if (mLanDeviceFilter != null) {
            lanDeviceFilter = mLanDeviceFilter;
        } else {
            lanDeviceFilter = new FindLanDeviceTask.DeviceFilter() {
                @Override
                public boolean accept(DeviceScanResult deviceScanResult) {
                    // Default LAN filter: a reply is accepted when its SN matches mDeviceSN,
                    // ignoring case.
                    return deviceScanResult.getDeviceSN().equalsIgnoreCase(mDeviceSN);
                }
            };
        }
        mFindLanDeviceTask = new FindLanDeviceTask(lanDeviceFilter, mTimeout);

        mFindLanDeviceTask.setCallback(new MSmartDataCallback<DeviceScanResult>() {
            @Override
            public void onComplete(DeviceScanResult scanResult) {
                // The receive port is stopped on any LAN success, even one that arrives after the
                // task has stopped.
                DeviceBroadcastManager.getInstance().stopListenReceivePort();
                if (mRunning) {
                    // The LAN reply is turned into a Device, with the type as a hex string, the
                    // subtype as a decimal string and an empty description.
                    Device device = new Device();
                    device.setDeviceSN(scanResult.getDeviceSN());
                    device.setDeviceSSID(scanResult.getDeviceSSID());
                    device.setDeviceID(scanResult.getDeviceID());
                    device.setDeviceType(Util.byteToHexString(scanResult.getDeviceType()));
                    device.setDeviceSubtype(Short.toString(scanResult.getDeviceSubType()));
                    device.setDeviceProtocolVersion(scanResult.getProtocolVersion());
                    device.setDeviceDescription("");
                    mScanResult = device;
                    // The cloud search is cancelled because the LAN result is used.
                    mFindWanDeviceTask.cancel();
                    mLanFindTaskRunning = false;
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onError(MSmartErrorMessage status) {
                if (mRunning) {
                    mLanFindTaskRunning = false;
                    // Both flags false means both searches have failed. For example, if the LAN
                    // search fails first, lan is false and wan is still true, so there is no
                    // countDown; when the cloud search then fails, both are false and the latch
                    // opens.
                    if (mWanFindTaskRunning == mLanFindTaskRunning) {
                        mCountDownLatch.countDown();
                    }
                }
            }
        });
        LogUtils.i("Start find device in lan!");
        // The receive port is opened before the LAN task is submitted.
        DeviceBroadcastManager.getInstance().startListenReceivePort();
        ThreadCache.getCacheThreadPool().execute(mFindLanDeviceTask);
    }


    private void startFindWanDevice() {
        FindWanDeviceTask.DeviceFilter wanDeviceFilter = null;
        if (mWanDeviceFilter != null) {
            wanDeviceFilter = mWanDeviceFilter;
        } else {
            wanDeviceFilter = new FindWanDeviceTask.DeviceFilter() {
                @Override
                public boolean accept(Device device) {
                    // The default cloud filter accepts every device the cloud search returns.
                    return true;
                }
            };
        }
        // Only the cloud search gets the SN and the random code, and both searches share mTimeout.
        mFindWanDeviceTask = new FindWanDeviceTask(wanDeviceFilter, mDeviceSN, mRandomCodeStr, mTimeout);

        mFindWanDeviceTask.setCallback(new MSmartDataCallback<Device>() {
            @Override
            public void onComplete(Device scanResult) {
                if (mRunning) {
                    mScanResult = scanResult;
                    // The LAN search is cancelled because the cloud result is used.
                    mFindLanDeviceTask.cancel();
                    mWanFindTaskRunning = false;
                    mCountDownLatch.countDown();
                }
            }

            @Override
            public void onError(MSmartErrorMessage status) {
                if (mRunning) {
                    mWanFindTaskRunning = false;
                    // Same rule as the LAN error callback: the latch opens only when the LAN
                    // search has also ended without success.
                    if (mWanFindTaskRunning == mLanFindTaskRunning) {
                        mCountDownLatch.countDown();
                    }
                }
            }
        });
        LogUtils.i("Start find device in wan!");
        ThreadCache.getCacheThreadPool().execute(mFindWanDeviceTask);
    }
}
