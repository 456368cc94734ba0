package com.branoro.iot.interface_sdk.openapi;

import android.os.Bundle;

import com.branoro.iot.interface_sdk.openapi.common.MSmartConstant;
import com.branoro.iot.interface_sdk.openapi.event.MSmartDeviceScanListener;
import com.branoro.iot.sdk.common.MSmartDeviceState;
import com.branoro.iot.sdk.common.MSmartKeyDefine;
import com.branoro.iot.sdk.common.smart.MSmartCallback;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device manager exposed by MSmartSDK under "deviceManager"; results come back through callbacks
 * rather than return values.
 */
public interface MSmartUserDeviceManager extends MSmartKeyDefine, MSmartConstant {

    // 展示所有设备信息
    void getAllDeviceList(MSmartDataCallback<List<Bundle>> dataCallback);
    /**
     * The boolean chooses between asking the cloud and answering from local data.
     */
    void getAllDeviceList(MSmartDataCallback<List<Bundle>> dataCallback, boolean isRequestCloud);

    // Get Device Detail
    void getBindDeviceInfo(String deviceID, MSmartDataCallback<Bundle> dataCallback);

    /**
     * Delete device
     *
     * @param deviceID
     * @param callback
     */
    void deleteDevice(String deviceID, final MSmartCallback callback);

    /**
     * grant user
     *
     * @param deviceID DeviceID
     * @param deviceUserAccount
     * @param callback
     */
    void inviteDeviceUser(String deviceID, String deviceUserAccount, final MSmartCallback callback);

    /**
     * revoke user
     *
     * @param isForce Revoke force
     * @param deviceID Device ID
     * @param deviceUserID Device user ID
     * @param callback
     */
    void deleteDeviceUser(final Boolean isForce, String deviceID, String deviceUserID, final MSmartCallback callback);

    /**
     * get device by ID
     *
     * @param deviceID
     * @param dataCallback
     */
    void getDeviceByID(String deviceID, MSmartDataCallback<Bundle> dataCallback);

    // confirm device sharing
    void confirmDeviceInvitation(String token, String sign, boolean isAgree, final MSmartCallback callback);

    // Sort device list
    void sortDevices(String deviceIds, final MSmartDataCallback<Bundle> callback);

    // sync cloud data
    void syncCloudData(final MSmartCallback callback);

    /**
     * Start device config network
     *
     * @param ssid
     * @param password
     * @param distributionType
     * @param dataCallback
     */
    void startConfigureDevice(String ssid, String password, String distributionType, int distributionNetType, String region,
                              final MSmartStepDataCallback<Bundle> dataCallback, HashMap<String, String>... restParams);

    // resume device config network
    void resumeConfigureDevice();

    // stop device config network
    void stopConfigureDevice();

    // check device state
    MSmartDeviceState getDeviceState(String deviceId);

    // query device state
    void queryDeviceState(String deviceID, HashMap<String, Object> protocolKeyMap, boolean forceReal, MSmartDataCallback<MSmartDeviceState> dataCallback);

    /**
     * set device state
     *
     * @param deviceID deviceID
     * @param updateKeyMap Device protocol key
     * @param callback
     */
    void updateDeviceState(String deviceID, Map<String, Object> updateKeyMap, MSmartDataCallback<MSmartDeviceState> callback);

    /**
     * start lan scan
     *
     * @param time lasting time
     * @param callback
     */
    void startScanLanDevice(int time, final MSmartDataCallback<List<Bundle>> callback);

    /**
     * Add device monitor
     *
     * @param listener
     */
    void registerDeviceScanListener(MSmartDeviceScanListener listener);

    /**
     * Remove monitor
     *
     * @param listener
     */
    void removeDeviceScanListener(MSmartDeviceScanListener listener);


}
