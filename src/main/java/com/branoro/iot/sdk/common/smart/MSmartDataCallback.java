package com.branoro.iot.sdk.common.smart;

/**
 * 回调接口
 *
 */
public interface MSmartDataCallback<T> extends MSmartErrorCallback {

  /**
   * 执行成功,具体参数从传入 SDK 的 callback 中获取.
   *
   * @param data 携带的业务数据
   */
  void onComplete(T data);
}
