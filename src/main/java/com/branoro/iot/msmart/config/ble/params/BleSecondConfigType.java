package com.branoro.iot.msmart.config.ble.params;

/**
 * 蓝牙二次配网方式
 */
public enum BleSecondConfigType {
    /**
     * 已授权设备的连接
     */
    AUTH_CONNECT,
    /**
     * 已授权的有线设备的连接
     */
    AUTH_WIRED_CONNECT,
    /**
     * 预连接（只连接，不等设备上云）
     */
    PRE_CONNECT
}
