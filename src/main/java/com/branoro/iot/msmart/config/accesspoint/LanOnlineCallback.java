/*
 * Marks the task device as online in the LAN when a LAN lookup completes, creating an empty
 * MSDevice if none exists yet. It then tags the device with the LAN random type and reports a step
 * update for the current step. Errors are ignored, so a failed lookup changes nothing.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.entity.RandomType;

final class LanOnlineCallback implements MSDataCallback {
  private ApConfigHandler owner;

  LanOnlineCallback(ApConfigHandler handler) {
    owner = handler;
  }

  private void markLanOnline() {
    if (owner.task.device == null) {
      owner.task.device = new MSDevice();
    }

    owner.task.device.setLanOnline(true);
    owner.task.device.setRandomType(RandomType.MSFindDeviceInLanRandom);
    // The discovery result becomes CODE_4169 only when the device is not also online by SN;
    // otherwise discoveryResult keeps its earlier value.
    if(!owner.task.device.isSnOnline()) {
      owner.task.discoveryResult = ProtocolCode.CodeGroup4003s.CODE_4169;
    }
    LogManager.debugTagged("DeviceApConfigTask","lan is online");
    owner.task.onStepUpdate(owner.task.currentStep);
  }

  @Override
  public final void onComplete(Object object) {
    this.markLanOnline();
  }

  @Override
  public final void onError(MSErrorMessage error) {

  }
}
