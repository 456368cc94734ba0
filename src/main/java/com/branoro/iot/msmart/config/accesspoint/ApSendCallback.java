/*
 * Receives the transport result of a send to the device. If the connector is still active, it
 * posts that result to the task's handler2 as a SwitchApToStaRunnable, which then completes the
 * step or aborts.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.local.transport.TransportCallback2;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class ApSendCallback extends TransportCallback2 {
  final ApConfigHandler owner;

  ApSendCallback(ApConfigHandler handler) {
    owner = handler;
  }

  @Override
  protected final void onResult(TransportResult result) {
    if (!owner.task.connector.isActive())
      return;
    owner.task.handler2.post(new SwitchApToStaRunnable(this, result));
  }
}
