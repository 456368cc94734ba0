/*
 * Base type for parsers that turn a received WifiDatagram into a typed result object.
 */
package com.branoro.iot.sdk.common.config;

import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

/**
 * 设备报文解析工具抽象类
 */
public abstract class DeviceDataResult {

    public abstract DeviceDataResult parseDataBytes(WifiDatagram wifiDatagram);

}
