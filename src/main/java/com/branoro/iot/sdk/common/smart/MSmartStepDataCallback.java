package com.branoro.iot.sdk.common.smart;

import android.os.Bundle;

/**
 * 回调接口
 *
 */
public interface MSmartStepDataCallback<T> extends MSmartDataCallback<T> {

  /**
   * 配置任务不同配置阶段的回调,通知 app 配置任务的进度
   *
   * @param step 下发配置当前阶段
   * @param totalStep 下发配置总阶段
   * @param data 携带信息
   */
  void onStepChanged(int step, int totalStep, Bundle data);

}
