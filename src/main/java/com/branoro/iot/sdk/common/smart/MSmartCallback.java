package com.branoro.iot.sdk.common.smart;

/**
 * 回调接口
 *
 */
public interface MSmartCallback extends MSmartErrorCallback {

  /**
   * 执行成功,具体参数从传入 SDK 的 callback 中获取.
   * 如果是带数据的请求,数据可以从 callback 中获取
   *
   * @see MSmartDataCallback#onComplete
   */
  void onComplete();
}
