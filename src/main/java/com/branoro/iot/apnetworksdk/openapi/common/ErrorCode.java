package com.branoro.iot.apnetworksdk.openapi.common;

import com.branoro.iot.sdk.common.smart.MSmartErrorCode;

/**
 * 错误码。
 */

public interface ErrorCode extends MSmartErrorCode {

}
