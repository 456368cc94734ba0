/*
 * Two-state enum holding a protocol byte: 0x00 for disable and 0x01 for enable.
 */
package com.branoro.iot.msmart.entity;

public enum RelyState {
    MSDeviceRelyDisable((byte) 0x00),
    MSDeviceRelyEnable((byte) 0x01);

    private byte relyValue;

    RelyState(byte relyValue) {
        this.relyValue = relyValue;
    }

    /**
     * 根据协议值，映射出枚举类型。
     *
     * @param value 原始值。
     * @return 枚举类型。
     */
    private static RelyState fromValue(int value) {
        if (value == 0x00) {
            return MSDeviceRelyDisable;
        }
        if (value == 0x01) {
            return MSDeviceRelyEnable;
        }
        // Any other value, e.g. 2 or -1, falls back to MSDeviceRelyDisable instead of throwing.
        return MSDeviceRelyDisable;
    }
}
