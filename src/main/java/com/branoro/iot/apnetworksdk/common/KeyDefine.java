package com.branoro.iot.apnetworksdk.common;

import com.branoro.iot.sdk.common.MSmartKeyDefine;

/**
 * 接口层key-value定义类
 */
public interface KeyDefine extends MSmartKeyDefine {
    /**
     * 设备对象
     */
    String KEY_DEVICE = "device";
}
