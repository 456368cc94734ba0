/*
 * Lists the random verification code types with codes 101 to 103; the code is kept in a private
 * field that has no accessor.
 */
package com.branoro.iot.msmart.entity;

/**
 * 随机校验码类型。
 */
public enum RandomType {

    /**
     * 蓝牙通道校验码
     */
    MSFindDeviceBleChannelRandom(101),
    /**
     * 云端校验码
     */
    MSFindDeviceInCloudRandom(102),
    /**
     * 局域网随机校验码
     */
    MSFindDeviceInLanRandom(103);

    RandomType(int code) {
        this.code = code;
    }

    private int code;
}
