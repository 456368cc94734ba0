/*
 * Carries the Context for a config run. identify returns the hash code as text, which the adapter
 * compares to tell whether params name the same device.
 */
package com.branoro.iot.msmart.config;

import android.content.Context;

/**
 * 配网传入的设备信息，用来区分一些状态
 */

public class MSDeviceConfigParams {

    private Context context;

    public Context getContext() {
        return this.context;
    }

    /**
     * 用来区分是否是一个设备
     *
     * @return 标识
     */
    public String identify() {
        return "" + this.hashCode();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
