/*
 * Handles the result of looking for the device through the router. Every result first cancels the
 * task timeout, and nothing more happens once the connector is inactive. A found device is posted
 * to handler2 as a MergeDeviceInfoRunnable. A failure either spends one retry of the current step
 * or aborts with the task's discoveryResult code.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class FindDeviceInRouterCallback implements MSDataCallback {
  final ApConfigHandler owner;

  FindDeviceInRouterCallback(ApConfigHandler handler) {
    owner = handler;
  }

  private void handleDevice(MSDevice device) {
    owner.task.cancelTimeout();

    if (!owner.task.connector.isActive()) {
      return;
    }

    owner.task.handler2.post(new MergeDeviceInfoRunnable(this, device));
  }

  @Override
  public void onComplete(Object object) {

    MSDevice device;

    device = (MSDevice)object;
    owner.task.cancelTimeout();

    if (!owner.task.connector.isActive()) {
      return;
    } else {
      owner.task.handler2.post(new MergeDeviceInfoRunnable(this, device));
      return;
    }
  }


  @Override
  public void onError(MSErrorMessage error) {
    owner.task.cancelTimeout();
    if (!owner.task.connector.isActive()) {
      return;
    }

    // When a retry is still available, this callback only logs and returns; nothing here restarts
    // the search.
    if (owner.task.currentStep.consumeRetry()){
      LogManager.warnTagged("DeviceApConfigTask", "Find device in router failed,retry it!");
      return;
    }

    MSErrorMessage newError = new MSErrorMessage(owner.task.discoveryResult, "发现设备超时", null);
    owner.task.abortWithError(newError, false);
    return;

  }
}
