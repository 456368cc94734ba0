/*
 * Enumerates the configuration channels with integer codes 0 through 5. MSDevice reads the
 * package-private code field directly, and getCode exposes it to other callers.
 */
package com.branoro.iot.msmart.entity;

/**
 * 配网类型的定义。
 */
public enum ModuleType {

    /**
     * Wifi配网
     */
    WIFI(0),

    /**
     * 蓝牙配网
     */
    BLEWIFI(1),

    /**
     * 直连蓝牙
     */
    BLE(2),
    /**
     * 局域网控制
     */
    LOCAL(3),

    /**
     * 二维码
     */
    TYPE_QRCODE(4),

    /**
     * 有线蓝牙配网
     */
    WIREDBLE(5)

    ;

    int code;

    ModuleType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
