/*
 * Polls the cloud every REQUEST_INTERVAL milliseconds for a device matching a serial number and
 * random code, and reports the first matching entry or a timeout error. run blocks its thread in a
 * loop: it submits the request, decrypts each returned entry into a Device and hands it to the
 * filter, then sleeps and retries until a match, a cancel, an interrupt or the timeout clears
 * mRunning. The timeout is a MSG_TIMEOUT message on the main-looper handler; handleMessage and the
 * match branch of run each test and clear mRunning inside synchronized (this), so at most one of
 * success and timeout is reported.
 */
package com.branoro.iot.apnetworksdk.config.task;

import android.os.Message;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.network.http.HttpSession;
import com.branoro.iot.sdk.common.network.request.DeviceRequest;
import com.branoro.iot.sdk.common.network.request.RequestContext;
import com.branoro.iot.sdk.common.network.response.ApplianceSNApExistsResult;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sqliteutils.entity.Device;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 根据随机码,查询云端设备信息
 */
public class FindWanDeviceTask extends RunnableTask {

    // 超时时，错误码
    public static final int ERROR_CODE_TIMEOUT = -1;

    // 请求记录发送间隔
    private static final int REQUEST_INTERVAL = 3000;

    /**
     * Required; each decoded entry must pass it to count as found.
     */
    public interface DeviceFilter {
        boolean accept(Device device);
    }

    private final DeviceFilter mDeviceFilter;
    /**
     * Delay in milliseconds before MSG_TIMEOUT fires; the constructor requires it to be positive.
     */
    private int mTimeout;
    private String mRandomCode;
    private String mDeviceSN;

    /**
     * Loop condition for run and the guard that lets only the first of match or timeout report;
     * cancel and an interrupted sleep also clear it.
     */
    private volatile boolean mRunning;

    private volatile MSmartDataCallback<Device> mCallback;

    /**
     * Throws IllegalArgumentException for an empty random code, a timeout of zero or less, or a
     * null filter; a null or empty serial number is replaced by a fixed placeholder string so the
     * request always carries one.
     */
    public FindWanDeviceTask(DeviceFilter filter, String deviceSN, String random, int timeout) {
        if (TextUtils.isEmpty(random) || timeout <= 0 || filter == null) {
            throw new IllegalArgumentException("Invalid random code or timeout or deviceFilter");
        }
        mDeviceFilter = filter;
        mRandomCode = random;
        mTimeout = timeout;

        if (TextUtils.isEmpty(deviceSN)) {
            mDeviceSN = "00000000000000000000000000000000";
        } else {
            mDeviceSN = deviceSN;
        }
    }

    public void setCallback(MSmartDataCallback<Device> callback) {
        mCallback = callback;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        boolean timedOut;
        synchronized (this) {
            // A timeout arriving after a match, cancel or interrupt finds mRunning false and
            // reports nothing.
            timedOut = msg.what == MSG_TIMEOUT && mRunning;
            if (timedOut) {
                mRunning = false;
            }
        }
        if (timedOut) {

            // 未找到设备信息［超时］
            MSmartErrorMessage errorMessage = new MSmartErrorMessage();
            errorMessage.setErrorCode(ERROR_CODE_TIMEOUT);
            errorMessage.setErrorMessage("Find wan device timeout!");
            notifyFailed(errorMessage);
        }
        // Every message is consumed here; none reaches the base class.
        return true;
    }

    @Override
    public void run() {
        mRunning = true;
        // The timeout clock starts before the first request, so request time counts against it.
        mMainHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, mTimeout);
        LogUtils.i("Start find wan device by randomCode = " + mRandomCode + " device sn:" + mDeviceSN);

        DeviceRequest request = new DeviceRequest();

        Device device;

        // mRunning is checked only between passes, so a cancel or timeout takes effect after the
        // current request or sleep finishes.
        while (mRunning) {

            device = null;
            RequestContext<ApplianceSNApExistsResult> applianceSNApExistsReqContext =
                    request.getApplianceSNApExistsReqContext(mDeviceSN, mRandomCode);

            HttpSession<ApplianceSNApExistsResult> session = applianceSNApExistsReqContext.submitRequest(null);

            if (session.getResponse().isSuccess()) {
                // 查询设备信息成功
                LogUtils.i("Request success!");
                List<ApplianceSNApExistsResult.Container> devices = session.getResponse().getResult().list;
                if (devices != null && !devices.isEmpty()) {
                    for (ApplianceSNApExistsResult.Container container : devices) {
                        // Each entry's sn field is AES-128 decoded with the SDK data key and IV;
                        // an entry that decodes to an empty string is skipped without calling the
                        // filter.
                        String deviceInfo = SecurityUtils.decodeAES128(container.sn
                                , SDKContext.getInstance().getDataKey()
                                , SDKContext.getInstance().getDataIV());

                        Device deviceTmp = new Device();
                        if (!TextUtils.isEmpty(deviceInfo)) {
                            // The decoded text splits on '#': the first part is the serial number,
                            // the optional second part holds type fields. For example a second
                            // part "0123456789abcdefgh" yields type "0xcd" from characters 12 and
                            // 13 and subtype "gh" from characters 16 and 17; under 18 characters,
                            // type, subtype and SSID stay unset.
                            String[] snStr = deviceInfo.split("#");
                            String sn = snStr[0];
                            deviceTmp.setDeviceSN(sn);
                            if (snStr.length > 1) {
                                String response = snStr[1];
                                if (response.length() >= 18) {
                                    String type = "0x" + response.substring(12, 14);
                                    String subType = response.substring(16, 18);
                                    String ssid = Utils.createDeviceSSID(sn, type);
                                    deviceTmp.setDeviceSSID(ssid);
                                    deviceTmp.setDeviceType(type);
                                    deviceTmp.setDeviceSubtype(subType);
                                }
                            }
                            // The first accepted entry wins; remaining entries in this response
                            // are not examined.
                            if (mDeviceFilter.accept(deviceTmp)) {
                                // 查找到指定设备
                                device = deviceTmp;
                                break;
                            }
                        }
                    }
                }
            } else {
                // 查询设备信息失败，需要重新请求
                LogUtils.i("Find device in server failed: " + session.getResponse().toString());
            }

            if (device == null) {
                // Sleeps only when nothing matched, including after a failed request; an interrupt
                // ends the loop without any callback, and the later timeout then finds mRunning
                // false.
                try {
                    TimeUnit.MILLISECONDS.sleep(REQUEST_INTERVAL);
                    LogUtils.i("Not found device in server,will continue found!");
                } catch (InterruptedException interruptedException) {
                    // 中断请求
                    mRunning = false;
                    LogUtils.i(interruptedException.toString());
                }
            } else {
                boolean stillRunning;
                // Tests and clears mRunning atomically against handleMessage, so a match found
                // after the timeout already fired is dropped.
                synchronized (this) {
                    stillRunning = mRunning;
                    mRunning = false;
                }
                if (stillRunning) {
                    mMainHandler.removeMessages(MSG_TIMEOUT);
                    LogUtils.i("Found device in server：" + device.toString());
                    notifyComplete(device);
                }
            }
        }
    }

    @Override
    public boolean cancel() {
        // Only clears the flag: the loop exits after its current step and the queued timeout later
        // finds mRunning false, so neither callback is invoked.
        mRunning = false;
        return true;
    }

    protected void notifyComplete(final Device device) {
        mRunning = false;

        // When called from run on a worker thread, the result is posted to the main thread through
        // mMainHandler.
        final MSmartDataCallback<Device> callback = mCallback;
        if (callback != null) {
            if (isMainThread()) {
                callback.onComplete(device);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(device);
                    }
                });
            }
        }
    }

    protected void notifyFailed(final MSmartErrorMessage errorMessage) {
        // Called from handleMessage, which runs on the main thread, so the error is delivered
        // inline there.
        final MSmartDataCallback<Device> callback = mCallback;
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
}
