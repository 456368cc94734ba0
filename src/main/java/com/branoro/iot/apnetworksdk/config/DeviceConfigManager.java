/*
 * Process-wide singleton that owns at most one current configuration helper and routes start,
 * resume and stop requests to it. startConfigDevice creates a helper for the requested type and
 * starts it; it refuses while a run is active and stops a waiting one first. resumeConfigDevice
 * continues only a waiting run, and stopConfigDevice stops and drops the helper. These and the
 * state checks are synchronized on the instance, so they do not interleave.
 */
package com.branoro.iot.apnetworksdk.config;

import android.os.Bundle;

import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.utils.LogUtils;

/**
 * 设备配置者
 */
public class DeviceConfigManager {
     private volatile static DeviceConfigManager sInstance;
    private volatile DeviceConfigHelper mDeviceConfigHelper;
    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a half-built
     * instance.
     */
    public static DeviceConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new DeviceConfigManager();
                }
            }
        }
        return sInstance;
    }

    private DeviceConfigManager() {

    }

    /**
     * 开始配置设备
     *
     * @param configType    配置类型
     * @param params        配置参数
     * @param callback      配置回调
     */
    public final synchronized boolean startConfigDevice(ConfigureType configType,
                                          final DeviceConfigParams params,
                                          final MSmartStepDataCallback<Bundle> callback) {
        // A running helper makes this throw IllegalStateException, while a waiting one is stopped
        // and replaced.
        if (isConfigureRunning()) {
            throw new IllegalStateException("Device configuration is running," +
                    "please stop it first!");
        }
        if (isConfigureWaiting()) {
            stopConfigDevice();
        }

        new Exception().printStackTrace();
        switch (configType) {
            case TYPE_MLC: {
                mDeviceConfigHelper = new DeviceMLCConfigHelper();
            }
            break;
            case TYPE_AP: { //AP配网
                mDeviceConfigHelper = new DeviceApConfigHelper();
            }
            break;
            case TYPE_WIFI_BLE: { //Wi-Fi蓝牙配网
            }
            break;
            case TYPE_ADD_LAN: { //局域网添加设备
                mDeviceConfigHelper = new DeviceLanAddHelper();
            }
            break;
            // TYPE_NONE reaches here and throws IllegalArgumentException.
            default: {
                throw new IllegalArgumentException("Device config type is NONE!");
            }
        }
        return mDeviceConfigHelper.startConfigure(params, callback);
    }

    /**
     * 继续配置设备
     */
    public final synchronized boolean resumeConfigDevice() {
        // Returns the helper's result when waiting, and logs and returns true when running. It
        // throws IllegalStateException in any other case, including when no helper exists.
        if (isConfigureWaiting()) {
            return mDeviceConfigHelper.resumeConfigure();
        } else if (isConfigureRunning()) {
            LogUtils.w("Device configuration is waiting!");
        } else {
            throw new IllegalStateException("Resume failed," +
                    "Device configuration is not in waiting!");
        }
        return true;
    }

    /**
     * 停止配置设备
     */
    public synchronized void stopConfigDevice() {
        if (mDeviceConfigHelper != null) {
            mDeviceConfigHelper.stopConfigure();
        }
        // Cleared after stopConfigure returns, so both state checks give false until the next
        // start.
        mDeviceConfigHelper = null;
    }


    /**
     * 配置类型
     */
    public enum ConfigureType {
        TYPE_AP,
        TYPE_MLC,
        TYPE_WIFI_BLE,
        TYPE_ADD_LAN,
        TYPE_NONE
    }

    public synchronized boolean isConfigureRunning() {
        // Logs the helper and its state on every call.
        LogUtils.i("configImpl", "mDeviceConfigHelper=" + mDeviceConfigHelper+
                " state="+(mDeviceConfigHelper==null? "null" : mDeviceConfigHelper.getConfigureState()));
        return mDeviceConfigHelper != null &&
                DeviceConfigHelper.ConfigureState.STATE_RUNNING
                        == mDeviceConfigHelper.getConfigureState();
    }

    public synchronized boolean isConfigureWaiting() {
        return mDeviceConfigHelper != null &&
                DeviceConfigHelper.ConfigureState.STATE_WAITING
                        == mDeviceConfigHelper.getConfigureState();
    }

}
