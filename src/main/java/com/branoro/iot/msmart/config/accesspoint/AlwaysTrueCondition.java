/*
 * A ConnectCheck whose SSID test always passes. ReconnectRouterCallback builds it and parks it as
 * the current step's pending check.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ConnectCheck;
final class AlwaysTrueCondition extends ConnectCheck {
  private ReconnectRouterCallback reconnectCallback;

  AlwaysTrueCondition(ReconnectRouterCallback condition) {
    // ConnectCheck is an inner class of the task, so its constructor has to be invoked through the
    // enclosing task instance with this qualified super call.
    condition.owner.task.super((byte) 0);
    reconnectCallback = condition;
  }

  @Override
  public final boolean matchesApSsid() {
    return true;
  }
}
