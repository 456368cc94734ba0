/*
 * A single-value enum read through MSDeviceBleConfigParams.getBindActionType, which returns null
 * until that field is assigned.
 */
package com.branoro.iot.msmart.config.ble.params;

/**
 * 蓝牙绑定方式；BIND_WITHOUT_AUTH 绑定时不要求设备端确认
 */
public enum BindActionType {
    BIND_WITHOUT_AUTH
}
