/*
 * A mutable parameter holder for the KL configuration flow. The constructor fixes the device
 * hotspot SSID and the router details, and setRandomCodeArray later adds the random code both as
 * an int array and as its hex string. Fields are package-private, so classes in this package read
 * them directly instead of through getters.
 */
package com.branoro.iot.msmart.config.wifi;

import android.content.Context;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.config.MSDeviceConfigParams;

/**
 * 快连（KL）配网参数：设备热点 ssid、要配置的路由器信息，以及广播携带的随机码
 */
public class DeviceKLConfigParams extends MSDeviceConfigParams {

    String deviceSsid;
    String routerSsid;
    /**
     * Not set by the constructor; stays null until assigned within the package.
     */
    String routerBssid;
    String routerSecurityType;
    String routerPassword;
    /**
     * 随机码的十六进制串，局域网发现设备时与设备回报的随机码比较
     */
    String randomCode = "";
    /**
     * 随机码数组，随广播发给设备
     */
    int[] broadcastExtra;

    /**
     * 构造函数
     *
     * @param context            上下文对象
     * @param ssid               设备热点的 ssid
     * @param routerSsid         要配置的wifi ssid
     * @param routerSecurityType 要配置的wifi 加密方式
     * @param routerPassword     要配置的wifi password
     */
    public DeviceKLConfigParams(Context context, String ssid, String routerSsid, String routerSecurityType, String routerPassword) {
        setContext(context);
        this.deviceSsid = ssid;
        this.routerSsid = routerSsid;
        this.routerSecurityType = routerSecurityType;
        this.routerPassword = routerPassword;
    }

    /**
     * 设置路由器随机数组，同时更新随机码串（同 MSDeviceApConfigParams）
     *
     * @param randomCodeArray 路由器随机数组
     */
    public DeviceKLConfigParams setRandomCodeArray(int[] randomCodeArray) {
        // Uses the same derivation as MSDeviceBleConfigParams.setRandomCodeArray: each element's
        // low 8 bits are hex-formatted and appended in order. A null array leaves randomCode
        // unchanged.
        this.broadcastExtra = randomCodeArray;
        if (randomCodeArray != null) {
            StringBuilder randomCodeBuilder = new StringBuilder();
            for (int byteVal : randomCodeArray) {
                randomCodeBuilder.append(ByteUtils.toHexString((byte) byteVal));
            }
            randomCode = randomCodeBuilder.toString();
        }
        return this;
    }
}
