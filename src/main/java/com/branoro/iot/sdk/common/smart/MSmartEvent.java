/*
 * Carries an SDK event to listeners as a fixed code and message, plus an optional Bundle of
 * event-specific data.
 */
package com.branoro.iot.sdk.common.smart;

import android.os.Bundle;

public class MSmartEvent {

  public final int    eventCode;
  public final String eventMessage;
  /**
   * 代表一个泛型数据包,根据事件类型不同,数据包携带的对象也不同
   */
  private       Bundle extraData;

  public MSmartEvent(int eventCode, String eventMessage) {
    this.eventCode = eventCode;
    this.eventMessage = eventMessage;
  }

  /**
   * The two-argument constructor leaves extraData null; this one sets it, and setExtraData can
   * replace it later since only the code and message are final.
   */
  public MSmartEvent(int eventCode, String eventMessage,
                     Bundle extraData) {
    this.eventCode = eventCode;
    this.eventMessage = eventMessage;
    this.extraData = extraData;
  }

  /**
   * 获取回调的信息码,具体值请参考{@link MSmartEventCode}
   *
   * @return 回调状态码.
   */
  public int getEventCode() {
    return eventCode;
  }

  /**
   * 获取回调的信息,主要用于提示,信息不会固定,数据请从 {@link #eventCode}
   * 中获取
   *
   * @return 回调消息.
   */
  public String getEventMessage() {
    return eventMessage;
  }

  /**
   * 获取回调的数据
   *
   * @return 回调的数据,用户需要根据上下文变换其真实类型
   */
  public Bundle getExtraData() {
    return extraData;
  }

  public void setExtraData(Bundle extraData) {
    this.extraData = extraData;
  }
}
