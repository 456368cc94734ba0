/*
 * One constant, EAST_9, whose value byte 9 means nine hours ahead of UTC.
 */
package com.branoro.iot.msmart.config;

/**
 * 写给设备的时区，value 为相对 UTC 的小时数（东区为正）
 */
public enum MSTimeZone {
    EAST_9((byte) 9);

    public final byte value;

    MSTimeZone(byte value) {
        this.value = value;
    }
}
