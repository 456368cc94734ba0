package com.branoro.iot.msmart.entity;

/**
 * 设备权限
 * <pre>
 * 0：设备授权检查
 * 1：设备授权等待
 * 2：设备授权设置
 * </pre>
 */
public enum AuthState {

    MSDeviceAuthCheck(0),

    MSDeviceAuthenticWait(1),

    MSDeviceAuthenticSet(2);

    public int code;

    AuthState(int code) {
        this.code = code;
    }


    /**
     * 根据协议值，映射出枚举类型。
     *
     * @param value 原始值。
     * @return 枚举类型。
     */
    public static AuthState fromCode(int value) {
        // Only 0 and 1 are checked; any other value, for example 7, maps to MSDeviceAuthenticSet.
        if (value == 0) {
            return MSDeviceAuthCheck;
        }
        if (value == 1) {
            return MSDeviceAuthenticWait;
        }
        return MSDeviceAuthenticSet;
    }
}
