package com.branoro.iot.interface_sdk.business.common;

import com.branoro.iot.interface_sdk.openapi.common.MSmartConstant;

/**
 * 常量
 */

public interface Constant extends MSmartConstant {

    /**
     * 图片最大为200KB
     */
    int IMAGE_MAX_SIZE = 200 * 1024;
}
