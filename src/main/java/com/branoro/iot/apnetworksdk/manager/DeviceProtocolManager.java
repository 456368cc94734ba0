package com.branoro.iot.apnetworksdk.manager;

import java.util.Map;

/**
 * 适应Lua设备协议
 */
public interface DeviceProtocolManager {

    /**
     * 解析设备的状态
     * @param productID 产品ID
     * @param deviceType 设备类型
     * @param deviceSubType 设备子类型
     * @param deviceSN 设备SN序列号
     * @param body 回传的状态
     * @return 返回Map状态
     */
    Map<String, Object> parseDeviceStatus(String productID, String deviceType, String deviceSubType, String deviceSN, byte[] body);

    /**
     * 获取查询状态协议
     * @param productID 产品ID
     * @param deviceType 设备类型
     * @param deviceSubType 设备子类型
     * @param deviceSN 设备SN序列号
     * @param queryParams 状态参数
     * @return 返回查询协议
     */
    Map<String, Object> getQueryStatusProtocol(String productID, String deviceType, String deviceSubType, String deviceSN,
                                               Map<String, Object> queryParams);

    /**
     * 获取控制状态协议
     * @param productID 产品ID
     * @param deviceType 设备类型
     * @param deviceSubType 设备子类型
     * @param deviceSN 设备SN序列号
     * @param statusParams 状态参数
     * @param controlParams 控制参数
     * @return 返回控制协议
     */
    Map<String, Object> getControlStatusProtocol(String productID, String deviceType, String deviceSubType, String deviceSN,
                                                 Map<String, Object> statusParams, Map<String, Object> controlParams);
}
