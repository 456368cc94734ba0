/*
 * Contract for starting, stopping and retrying device network configuration. It inherits the
 * configure-type constants from MSmartConstant, and startConfigureDevice reports progress through
 * a step callback carrying Bundle data, plus optional varargs string maps.
 */
package com.branoro.iot.apnetworksdk.openapi;

import android.os.Bundle;

import com.branoro.iot.apnetworksdk.openapi.common.MSmartConstant;
import com.branoro.iot.sdk.common.smart.MSmartStepDataCallback;

import java.util.HashMap;

public interface MSmartDeviceNetwork extends MSmartConstant {

    /**
     * 开始配网
     *
     * @param configureType    配网类型
     * @param dataCallback 数据回调
     */
    void startConfigureDevice(String appSessionID, String ssid, String network, int configureType, String mac,
                              MSmartStepDataCallback<Bundle> dataCallback, HashMap<String, String>... hashMap);

    /**
     * 停止配网
     */
    void stopConfigureDevice();

    /**
     * 重试配网
     */
    void resumeConfigureDevice();

}
