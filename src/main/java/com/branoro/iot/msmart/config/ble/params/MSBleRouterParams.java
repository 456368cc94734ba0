/*
 * Extends the BLE config parameters with one flag, supportRandomCode, which reads false unless
 * assigned.
 */
package com.branoro.iot.msmart.config.ble.params;

/**
 * 通过蓝牙给已配网设备更换路由器的参数
 */
public class MSBleRouterParams extends MSDeviceBleConfigParams {

    /**
     * 设备是否支持随机码校验
     */
    private boolean supportRandomCode;

    public boolean isSupportRandomCode() {
        return supportRandomCode;
    }
}
