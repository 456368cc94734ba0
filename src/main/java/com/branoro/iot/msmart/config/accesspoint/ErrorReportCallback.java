/*
 * Ends a step from an MSCallback result: completion marks the current step successful, and failure
 * aborts with the error captured at construction. Both paths do nothing once the connector is
 * inactive.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ErrorReportCallback implements MSCallback {
  private ApConfigHandler owner;
  private MSErrorMessage error;

  ErrorReportCallback(ApConfigHandler handler, MSErrorMessage error2) {
    owner = handler;
    error = error2;
  }

  @Override
  public final void onComplete() {
    if (!owner.task.connector.isActive())
      return;
    owner.task.currentStep.onStepSuccess();
  }

  @Override
  public final void onError(MSErrorMessage error) {
    if (!owner.task.connector.isActive())
      return;
    // The error given to the constructor is reported; the one passed to onError is not used.
    owner.task.abortWithError(this.error, true);
  }
}
