/*
 * Accepts a serial number from the WAN finder only when it equals the task device's SN, ignoring
 * case; the task device and its SN must be non-null.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.config.scan.WanDeviceFinder;

final class DeviceSnFilter implements WanDeviceFinder.SnFilter {
  private ApConfigHandler owner;

  DeviceSnFilter(ApConfigHandler handler) {
    owner = handler;
  }

  @Override
  public final boolean accept(String snN) {
    return owner.task.device.getDeviceSN().equalsIgnoreCase(snN);
  }
}
