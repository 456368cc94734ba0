/*
 * Runs on handler2 to fold a device found through the router into the task's device, then
 * completes the current step. With no task device yet, the found one is adopted whole. Otherwise
 * its SN is copied as is, and the other fields are copied only when non-empty, so blank values
 * never erase known ones.
 */
package com.branoro.iot.msmart.config.accesspoint;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSDevice;
import com.branoro.iot.msmart.entity.RandomType;

final class MergeDeviceInfoRunnable implements Runnable{
  private MSDevice device;
  private FindDeviceInRouterCallback owner;

  MergeDeviceInfoRunnable(FindDeviceInRouterCallback cb, MSDevice d){
    super();
    owner = cb;
    device = d;
  }


  @Override
  public final void run() {
    if (!owner.owner.task.connector.isActive())
      return;
    if (owner.owner.task.device == null) {
      owner.owner.task.device = device;
    } else if (device != null) {
      // The SN is copied unconditionally, so a null or empty SN from the found device overwrites
      // the existing one.
      owner.owner.task.device.setDeviceSN(device.getDeviceSN());

      String ssid = device.getDeviceSSID();
      if (!TextUtils.isEmpty(ssid)) {
        owner.owner.task.device.setDeviceSSID(ssid);
      }

      String type = device.getDeviceType();
      if (!TextUtils.isEmpty(type)) {
        owner.owner.task.device.setDeviceType(type);
      }

      String subType = device.getDeviceSubtype();
      if (!TextUtils.isEmpty(subType)) {
        owner.owner.task.device.setDeviceSubtype(subType);
      }

      String id = device.getDeviceID();
      LogManager.infoTagged("DeviceApConfigTask","find device in wan onComplete deviceid="+id);
      if (!TextUtils.isEmpty(id)) {
        owner.owner.task.device.setDeviceID(id);
      }

      String code = device.getVerificationCode();
      if (!TextUtils.isEmpty(code)) {
        owner.owner.task.device.setVerificationCode(code);
      }
    }
    // Whichever path ran, a non-null device is tagged with the cloud random type; the step still
    // succeeds when both devices are null.
    if (owner.owner.task.device != null) {
      owner.owner.task.device.setRandomType(RandomType.MSFindDeviceInCloudRandom);
    }
    owner.owner.task.currentStep.onStepSuccess();
  }
}
