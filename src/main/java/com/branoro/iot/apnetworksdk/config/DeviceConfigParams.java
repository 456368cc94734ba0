/*
 * Serializable base for the configuration parameter types, carrying only an Android Context that
 * subclasses extend with their own fields.
 */
package com.branoro.iot.apnetworksdk.config;

import android.content.Context;

import java.io.Serializable;

/**
 * 设备配置参数
 */
public class DeviceConfigParams implements Serializable {
    protected Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

}
