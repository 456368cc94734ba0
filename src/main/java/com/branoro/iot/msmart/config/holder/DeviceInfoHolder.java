/*
 * Wraps a single AuthState value, which outside code can only set through setInfo because the
 * getter is private.
 */
package com.branoro.iot.msmart.config.holder;

import com.branoro.iot.msmart.entity.AuthState;

/**
 * 设备信息持有者
 */
public final class DeviceInfoHolder {
    private AuthState info;

    private AuthState getInfo() {
        return this.info;
    }

    public final void setInfo(AuthState info) {
        this.info = info;
    }
}
