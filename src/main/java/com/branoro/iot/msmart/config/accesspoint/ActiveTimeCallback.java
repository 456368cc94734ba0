/*
 * Records the current wall-clock time as the task's configuration start time whenever activation
 * is signalled, reaching the task through the handler passed in.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.ActiveListener;

final class ActiveTimeCallback implements ActiveListener<Object> {
  private ApConfigHandler owner;

  ActiveTimeCallback(ApConfigHandler handler) {
    owner = handler;
  }

  @Override
  public final void onActive(Object active) {
    owner.task.configStartTime = System.currentTimeMillis();
  }
}
