/*
 * Lazily created, process-wide holder for the SDK facade, the preferences and the SDK's user and
 * user-device managers. All four are fetched once in the constructor, so later getters return
 * those same references.
 */
package com.branoro.ai.toshiba.data.manager;

import com.branoro.ai.toshiba.data.local.PreferencesManager;
import com.branoro.ai.toshiba.data.sdk.SLKManager;
import com.branoro.iot.interface_sdk.openapi.MSmartUserDeviceManager;
import com.branoro.iot.interface_sdk.openapi.MSmartUserManager;

public class DataManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile  DataManager sInstance;

    private SLKManager mSLKManager;
    protected PreferencesManager mPreferencesManager;

    protected MSmartUserManager mMSmartUserManager;
    protected MSmartUserDeviceManager mMSmartUserDeviceManager;

    private DataManager(){
        mSLKManager = SLKManager.getInstance();
        mPreferencesManager = PreferencesManager.getInstance();
        mMSmartUserManager = SLKManager.getInstance().getMSmartUserManager();
        mMSmartUserDeviceManager = SLKManager.getInstance().getMSmartUserDeviceManager();
    }

    public static DataManager getInstance(){
        if(sInstance==null){
            synchronized (DataManager.class){
                // Rechecked under the lock so two threads that both saw null do not create two
                // instances.
                if(sInstance ==null){
                    sInstance = new DataManager();
                }
            }
        }
        return sInstance;
    }

    public SLKManager getSLKManager() {
        return mSLKManager;
    }

    public PreferencesManager getPreferencesManager() {
        return mPreferencesManager;
    }

    public MSmartUserManager getMSmartUserManager() {
        return mMSmartUserManager;
    }

    public MSmartUserDeviceManager getMSmartUserDeviceManager() {
        return mMSmartUserDeviceManager;
    }
}
