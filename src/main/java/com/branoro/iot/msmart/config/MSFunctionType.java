/*
 * Holds one constant, OVERSEAS, whose value field carries the byte 0x01 rather than relying on the
 * ordinal.
 */
package com.branoro.iot.msmart.config;

/**
 * 写给设备的功能区域类型
 */
public enum MSFunctionType {
    OVERSEAS((byte) 0x01);

    public final byte value;

    MSFunctionType(byte value) {
        this.value = value;
    }
}
