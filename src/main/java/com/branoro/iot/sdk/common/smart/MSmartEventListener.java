package com.branoro.iot.sdk.common.smart;

/**
 * 事件回调通知监听,SDK 所有的事件通知会通过本接口回调给调用方
 */
public interface MSmartEventListener {

  /**
   * 有SDK 内部事件消息产生时,通知 APP.
   *
   * @param event SDK 事件类型,对应说明见 {@link MSmartEventCode}
   *
   */
  void onSDKEventNotify(MSmartEvent event);

}
