package com.branoro.iot.sdk.common.smart;

import com.branoro.iot.sdk.common.MSmartErrorMessage;

/**
 * 回调接口
 *
 */
public interface MSmartErrorCallback {

  /**
   * 执行异步查询发生错误.
   *
   * @param errorMessage 执行错误的错误信息
   */
  void onError(MSmartErrorMessage errorMessage);
}
