package com.branoro.iot.apnetworksdk.local.request;

/**
 * 设备请求数据，包含所有通过TCP发送到设备的数据
 *
 */
public abstract class DeviceRequest {
    /**
     * 格式化Java对象为二进制数据
     *
     * @return 二进制数组
     */
    public abstract byte[] toBytes();
}
