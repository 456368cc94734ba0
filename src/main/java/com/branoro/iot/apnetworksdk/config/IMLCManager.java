/*
 * Declares starting and stopping the multicast send of SSID, password and random code, with
 * results reported through a callback.
 */
package com.branoro.iot.apnetworksdk.config;

import com.branoro.iot.apnetworksdk.openapi.common.ErrorCode;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

// 多播方式Wi-Fi网络配置逻辑
public interface IMLCManager extends ErrorCode {

    void startSendMulticast(final String ssid, final String password, final int[] randomCode, final MSmartDataCallback<Void> callback);

    void stopSendMulticast();
}
