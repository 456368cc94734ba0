/*
 * Front for a request manager that validates arguments, checks login where required and then
 * forwards to MSmartRequestManagerImpl on the main thread. Calls from other threads are posted to
 * a main-looper Handler, so they run later and the method returns before the request starts. When
 * the user is not logged in, checkLogin reports error 4353 through the callback, also on the main
 * thread, and the request is dropped. getLoginSession is passed straight through without a thread
 * switch.
 */
package com.branoro.iot.interface_sdk.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.interface_sdk.business.impl.MSmartRequestManagerImpl;
import com.branoro.iot.interface_sdk.openapi.MSmartRequestManager;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartErrorCallback;
import com.branoro.iot.sdk.utils.LogUtils;

import java.util.Map;

public class MSmartRequestManagerProxy implements MSmartRequestManager {

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread.
     */
    private final Handler mMainHandler;
    private final MSmartRequestManager mRequestManager;

    public MSmartRequestManagerProxy() {
        mMainHandler = new Handler(Looper.getMainLooper());
        mRequestManager = new MSmartRequestManagerImpl();
    }

    @Override
    public String getLoginSession() {
        return mRequestManager.getLoginSession();
    }

    @Override
    public void submitPostRequest(final String path,
                                  final Map<String, String> params,
                                  final MSmartDataCallback<String> callback) {
        LogUtils.d("getUserInfo");
        // A null callback throws on the caller's thread; path and params are passed on without
        // checks.
        if (callback == null) {
            throw new IllegalArgumentException("Illegal params!");
        }
        if (checkLogin(callback)) {
            if (Utils.isMainThread()) {
                mRequestManager.submitPostRequest(path, params, callback);
            } else {
                // Captures the final arguments; the delegate sees them only when the main thread
                // processes the message.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestManager.submitPostRequest(path, params, callback);
                    }
                });
            }
        }
    }

    @Override
    public void submitHttpPostRequest(final String path,
                                  final Map<String, String> params,
                                  final MSmartDataCallback<String> callback) {
        LogUtils.d("getUserInfo");
        if (callback == null) {
            throw new IllegalArgumentException("Illegal params!");
        }

        if (Utils.isMainThread()) {
            mRequestManager.submitPostRequest(path, params, callback);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRequestManager.submitPostRequest(path, params, callback);
                }
            });
        }
    }

    @Override
    public void activeDeviceBySN(final String deviceSN,
                                 final String deviceType,
                                 final String deviceSubType,
                                 final String deviceName,
                                 final Bundle extras,
                                 final MSmartDataCallback<Bundle> callback) {
        LogUtils.d("activeDeviceBySN");
        // deviceSubType and extras may be empty or null; the other three and the callback are
        // required.
        if (TextUtils.isEmpty(deviceSN)
            || TextUtils.isEmpty(deviceType)
            || TextUtils.isEmpty(deviceName)
            || callback == null) {
            throw new IllegalArgumentException("Illegal params!");
        }
        if (checkLogin(callback)) {
            if (Utils.isMainThread()) {
                mRequestManager.activeDeviceBySN(deviceSN,
                        deviceType,
                        deviceSubType,
                        deviceName,
                        extras,
                        callback);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestManager.activeDeviceBySN(deviceSN,
                                deviceType,
                                deviceSubType,
                                deviceName,
                                extras,
                                callback);
                    }
                });
            }
        }
    }

    /**
     * Returns false synchronously even when the error callback is only posted, so callers must not
     * rely on the error having been delivered yet.
     */
    private boolean checkLogin(final MSmartErrorCallback callback) {
        if (!SDKContext.getInstance().isLogin()) {
            LogUtils.w("User not login,please login first!");
            // A null callback still yields false, with only the warning logged.
            if (callback != null) {
                if (Utils.isMainThread()) {
                    callback.onError(new MSmartErrorMessage(
                            4353,
                            "User not login, please login first!",
                            null));
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new MSmartErrorMessage(
                                    4353,
                                    "User not login, please login first!",
                                    null));
                        }
                    });
                }
            }
            return false;
        }
        return true;
    }
}
