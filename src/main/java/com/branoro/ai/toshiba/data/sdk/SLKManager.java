/*
 * Provides one lazily created shared holder for the MSmartSDK instance, taken from
 * MSmartSDK.getInstance() once in the private constructor. The user, device and request managers
 * are looked up from the SDK by string key on first request, cast to their interface types and
 * cached in fields, so later calls return the same object without asking the SDK again.
 */
package com.branoro.ai.toshiba.data.sdk;

import com.branoro.iot.interface_sdk.openapi.MSmartRequestManager;
import com.branoro.iot.interface_sdk.openapi.MSmartSDK;
import com.branoro.iot.interface_sdk.openapi.MSmartUserDeviceManager;
import com.branoro.iot.interface_sdk.openapi.MSmartUserManager;

/**
 * MSmartSDK管理类，用于获取sdk各种空间接口调用
 */

public class SLKManager {

    private static final String TAG = "SLKManager";

    /**
     * Declared volatile so that, with the double-checked locking in getInstance, a thread that
     * sees a non-null reference also sees the fully constructed object.
     */
    private static volatile SLKManager INSTANCE = null;

    public static SLKManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SLKManager.class) {
                // Checked a second time inside the lock because another thread may have created
                // the instance between the first check and acquiring the monitor.
                if (INSTANCE == null) {
                    INSTANCE = new SLKManager();
                }
            }
        }
        return INSTANCE;
    }

    private final MSmartSDK mMSmartSDK;
    private MSmartUserManager mMSmartUserManager;
    private MSmartUserDeviceManager mMSmartUserDeviceManager;
    private MSmartRequestManager mMsmartRequestManager;

    private SLKManager() {
        mMSmartSDK = MSmartSDK.getInstance();
    }

    public MSmartSDK getMSmartSDK() {
        return mMSmartSDK;
    }

    public MSmartUserManager getMSmartUserManager() {
        if (mMSmartUserManager == null) {
            // The string key selects which SDK manager is returned; the cast assumes the SDK hands
            // back an object of this interface for "userManager".
            mMSmartUserManager = (MSmartUserManager) mMSmartSDK.getSDKManager("userManager");
        }
        return mMSmartUserManager;
    }

    public MSmartUserDeviceManager getMSmartUserDeviceManager() {
        if (mMSmartUserDeviceManager == null) {
            mMSmartUserDeviceManager = (MSmartUserDeviceManager) mMSmartSDK.getSDKManager("deviceManager");
        }
        return mMSmartUserDeviceManager;
    }

    public MSmartRequestManager getMSmartRequestManager() {
        if (mMsmartRequestManager == null) {
            mMsmartRequestManager = (MSmartRequestManager) MSmartSDK.getInstance().getSDKManager("requestManager");
        }
        return mMsmartRequestManager;
    }



}
