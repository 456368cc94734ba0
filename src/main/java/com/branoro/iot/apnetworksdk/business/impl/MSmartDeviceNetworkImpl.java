/*
 * Turns a configure request into parameters for DeviceConfigManager, choosing a path by
 * configureType: 6101 or 6116 build DeviceApConfigParams and run TYPE_AP, while 6102 or 6117 build
 * DeviceMLConfigParams and run TYPE_MLC. Wi-Fi scan results, found by SSID through the base class,
 * fill in device security, router frequency, router BSSID and fallback router security. A running
 * configuration or an unknown type goes to the callback's onError, posted to the main thread.
 * Resume and stop forward to DeviceConfigManager.
 */
package com.branoro.iot.apnetworksdk.business.impl;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.config.DeviceApConfigParams;
import com.branoro.iot.apnetworksdk.config.DeviceConfigManager;
import com.branoro.iot.apnetworksdk.config.DeviceMLConfigParams;
import com.branoro.iot.apnetworksdk.config.DeviceRandomCodeManager;
import com.branoro.iot.apnetworksdk.openapi.MSmartDeviceNetwork;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;
import com.branoro.iot.sdk.utils.LogUtils;

import java.util.HashMap;

public class MSmartDeviceNetworkImpl extends MSmartDeviceNetworkManager implements MSmartDeviceNetwork {
    private final String TAG = "MSmartUserDeviceManager";

    public MSmartDeviceNetworkImpl() {
        // Each instance is handed to MSmartEventCenter as a dispatcher; its dispatchSDKEvent comes
        // from the base class.
        MSmartEventCenter.getInstance().registerEventDispatcher(this);
    }

    @Override
    public void startConfigureDevice(final String routerSSID, final String password, final String capabilities, final int configureType, final String deviceSSID, final MSmartStepDataCallback<Bundle> callback, final HashMap<String, String>... defaultParams) {

        // Only one configuration at a time: if one is running, the request is rejected with 12290
        // and no parameters are built.
        if (!DeviceConfigManager.getInstance().isConfigureRunning()) {
            if(6101 == configureType || (6116 == configureType)) {
                DeviceApConfigParams configParams = new DeviceApConfigParams();

                // Add device name as param when provided
                if (null != defaultParams && defaultParams.length > 0 && defaultParams[0].containsKey("deviceName")) {
                    configParams.setDeviceName(defaultParams[0].get("deviceName"));
                }

                // Takes the context from SDKContext, not from APSmartSDK's stored context.
                configParams.setContext(SDKContext.getInstance().getContext().getApplicationContext());
                //去除双引号
                configParams.setRouterSSID(Utils.parseSSID(routerSSID));
                configParams.setRouterSecurityParams(capabilities);
                configParams.setRouterPassword(password);
                configParams.setDeviceSSID(Utils.parseSSID(deviceSSID));

                //从WiFi扫描结果获取设备热点安全参数,保存到设备配置参数(OPEN、WEP或WPA)
                ScanResult scanResult = getScanResult(deviceSSID);
                if (scanResult != null) {
                    configParams.setDeviceSecurityParams(scanResult.capabilities);
                }

                scanResult = getScanResult(routerSSID);
                if(null != scanResult) {
                    configParams.setFrequency(scanResult.frequency);
                }

                //初始化配网过程中的随机数
                configParams.setRandomCodeArray(DeviceRandomCodeManager.getInstance().initRandomCode());
                LogUtils.i("Start configure ap device: " + configParams.toString());

                DeviceConfigManager.getInstance().startConfigDevice(DeviceConfigManager.ConfigureType.TYPE_AP, configParams, callback);
            } else if (6102 == configureType || (6117 == configureType)) {
                DeviceMLConfigParams configParams = new DeviceMLConfigParams();

                // Add device name as param when provided
                if (null != defaultParams && defaultParams.length > 0 && defaultParams[0].containsKey("deviceName")) {
                    configParams.setDeviceName(defaultParams[0].get("deviceName"));
                }

                configParams.setContext(SDKContext.getInstance().getContext().getApplicationContext());

                // Unlike the AP path, router and device SSIDs are stored as given, without
                // parseSSID.
                configParams.setRouterSSID(routerSSID);
                configParams.setRouterSecurityParams(capabilities);
                configParams.setRouterPassword(password);
                configParams.setDeviceSSID(deviceSSID);

                ScanResult scanResult = getScanResult(routerSSID);

                // With no matching scan result, the BSSID, the fallback security and the random
                // code array are all left unset.
                if (null != scanResult) {

                    configParams.setRouterBSSID(scanResult.BSSID);
                    // Caller-supplied capabilities win, and the scanned value fills in only when
                    // none were passed, e.g. "" is replaced by the scan's capabilities.
                    if(TextUtils.isEmpty(capabilities)){
                        configParams.setRouterSecurityParams(scanResult.capabilities);
                    }

                    int[] randomCodeArray = DeviceRandomCodeManager.getInstance().getRandomCode(scanResult.BSSID, password);
                    configParams.setRandomCodeArray(randomCodeArray);
                }

                LogUtils.i("Start config MSC device: " + configParams.toString());

                DeviceConfigManager.getInstance().startConfigDevice(DeviceConfigManager.ConfigureType.TYPE_MLC, configParams, callback);
            } else {
                LogUtils.e("Start config device failed as invalid config type: " + configureType);
                // Posted even on the main thread, where the proxy calls from, so onError arrives
                // as a later main-thread message, not during this call.
                mMainHandle.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(new MSmartErrorMessage(12289, "Invalid configure type", null));
                    }
                });

            }
        } else {
            LogUtils.e("Configure is running,please stop it first!");
            mMainHandle.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(new MSmartErrorMessage(12290, "Configure is running!", null));
                }
            });
        }
    }

    @Override
    public void resumeConfigureDevice() {
        // Resume goes ahead if a configuration is waiting or running. Otherwise it only logs, and
        // no callback reports the failure.
        if(!DeviceConfigManager.getInstance().isConfigureWaiting() && !DeviceConfigManager.getInstance().isConfigureRunning()){
            LogUtils.e("Resume configuration failed as config not running!");
        }else{
            DeviceConfigManager.getInstance().resumeConfigDevice();
        }
    }

    @Override
    public void stopConfigureDevice() {
        // Forwarded with no check of the running state.
        DeviceConfigManager.getInstance().stopConfigDevice();
    }
}
