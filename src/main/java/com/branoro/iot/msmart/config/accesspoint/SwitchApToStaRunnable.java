/*
 * Runs on handler2 to judge the result of the send posted by ApSendCallback. A zero code completes
 * the current step. A non-zero code aborts with CODE_4029 only while the device channel is still
 * connected; with the channel disconnected, it is just logged and the step succeeds anyway.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4003s;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.transport.TransportResult;

final class SwitchApToStaRunnable implements Runnable {
  private ApSendCallback owner;
  private TransportResult response;

  SwitchApToStaRunnable(ApSendCallback callback, TransportResult result) {
    owner = callback;
    response = result;
  }

  @Override
  public final void run() {
    if (!owner.owner.task.connector.isActive()) return;
    if (response.getCode() != 0) {
      if (owner.owner.task.deviceChannel.isConnected()) {
        MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4029, "Switch ap to sta IO Exception", null);
        owner.owner.task.abortWithError(error, false);
        return;
      } else {
        LogManager.infoTagged("DeviceApConfigTask", "MSDevice disconnected,but still do next task");
      }
    }

    owner.owner.task.currentStep.onStepSuccess();
  }
}
