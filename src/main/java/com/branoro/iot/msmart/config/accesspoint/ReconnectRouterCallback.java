/*
 * Decides what follows the check that runs after reconnecting to the router. A positive result
 * completes the current step. Otherwise, an AlwaysTrueCondition carrying a BssidCaptureCallback is
 * parked as the step's pending check, and the task aborts with a code chosen from the connect
 * error code given at construction.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.common.utils.ProtocolCode.CodeGroup4003s;
import com.branoro.iot.msmart.config.scan.ValidateCodeTask;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ReconnectRouterCallback implements ValidateCodeTask.ValidateListener {
  final ApConfigHandler owner;
  private int errorCode;

  ReconnectRouterCallback(ApConfigHandler handler, int code) {
    owner = handler;
    errorCode = code;
  }

  @Override
  public final void onResult(boolean flag) {
    if (flag) {
      owner.task.currentStep.onStepSuccess();
    } else {
      AlwaysTrueCondition condition = new AlwaysTrueCondition(this);
      condition.setCallback(new BssidCaptureCallback(this));
      // Per the messages attached, -3 gives CODE_4003 (wrong password), -2 gives CODE_4004
      // (timeout), and any other value gives CODE_4005.
      int errorCode = this.errorCode;
      if (errorCode == -3) {
        owner.task.currentStep.pendingCheck = condition;
        MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4003, "Reconnect router password wrong", null);
        owner.task.abortWithError(error, true);
      } else if (errorCode == -2) {
        owner.task.currentStep.pendingCheck = condition;
        MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4004, "Reconnect router timeout", null);
        owner.task.abortWithError(error, true);
      } else {
        owner.task.currentStep.pendingCheck = condition;
        MSErrorMessage error = new MSErrorMessage(CodeGroup4003s.CODE_4005, "Reconnect router connect failed", null);
        owner.task.abortWithError(error, true);
      }
    }
  }
}
