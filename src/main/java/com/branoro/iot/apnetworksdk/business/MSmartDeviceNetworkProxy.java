/*
 * Checks arguments and requires a logged-in user, then forwards each call to one
 * MSmartDeviceNetworkImpl on the Android main thread. Calls made on the main thread run inline,
 * and calls from other threads are posted to a main-looper Handler, so the implementation's three
 * methods are only invoked on the main thread. A missing login is reported through the callback's
 * onError rather than thrown.
 */
package com.branoro.iot.apnetworksdk.business;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.business.impl.MSmartDeviceNetworkImpl;
import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.openapi.MSmartDeviceNetwork;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartErrorCallback;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.utils.LogUtils;

import java.util.HashMap;

public class MSmartDeviceNetworkProxy implements MSmartDeviceNetwork {
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created with the proxy, so each proxy owns one implementation, which registers itself with
     * the event center in its constructor.
     */
    private final MSmartDeviceNetwork mUserDeviceManager = new MSmartDeviceNetworkImpl();

    @Override
    public void startConfigureDevice(final String routerSSID, final String password, final String capabilities, final int configureType, final String deviceSSID, final MSmartStepDataCallback<Bundle> callback, final HashMap<String, String>... defaultParams) {
        LogUtils.d("startConfigureDevice");

        // A missing SSID or callback is thrown at once, before the login check, so nothing reaches
        // the callback.
        if (TextUtils.isEmpty(routerSSID) || null == callback) {
            throw new IllegalArgumentException("Illegal params!");
        }

        // Every type except 6102 needs a device SSID
        if(6102 != configureType) {
            if (TextUtils.isEmpty(deviceSSID)) {
                throw new IllegalArgumentException("Illegal params!");
            }
        }
        // When not logged in, checkLogin has already delivered or queued onError, so this only
        // stops.
        if (!checkLogin(callback)) {
            return;
        }

        if (Utils.isMainThread()) {
            mUserDeviceManager.startConfigureDevice(routerSSID, password, capabilities, configureType, deviceSSID, callback, defaultParams);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mUserDeviceManager.startConfigureDevice(routerSSID, password, capabilities, configureType, deviceSSID, callback, defaultParams);
                }
            });
        }
    }


    /**
     * Returns true when SDKContext reports a login. Otherwise it logs, sends error 4353 to the
     * callback on the main thread (inline if already there, else posted) and returns false. A null
     * callback just gets false with no error delivered.
     */
    private boolean checkLogin(final MSmartErrorCallback callback) {
        if (!SDKContext.getInstance().isLogin()) {
            LogUtils.w("User not login,please login first!");

            if (null != callback) {

                if (Utils.isMainThread()) {
                    callback.onError(new MSmartErrorMessage(4353, "User not login, please login first!", null));
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new MSmartErrorMessage(4353, "User not login, please login first!", null));
                        }
                    });
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void resumeConfigureDevice() {
        LogUtils.d("resumeConfigureDevice");

        // Unlike start, resume and stop skip the login check and only move the call to the main
        // thread.
        if (Utils.isMainThread()) {
            mUserDeviceManager.resumeConfigureDevice();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mUserDeviceManager.resumeConfigureDevice();
                }
            });
        }
    }

    @Override
    public void stopConfigureDevice() {
        LogUtils.d("stopConfigureDevice");
        if (Utils.isMainThread()) {
            mUserDeviceManager.stopConfigureDevice();
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mUserDeviceManager.stopConfigureDevice();
                }
            });
        }
    }
}
