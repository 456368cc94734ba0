package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import com.branoro.iot.msmart.config.scan.LocalDeviceScanner;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

/**
 * Keeps scan results whose device SSID matches params.deviceSsid, ignoring case. params.deviceSsid must be
 * non-null.
 */
final class ScanResultSsidFilter implements LocalDeviceScanner.ScanFilter {
  private ApConfigHandler owner;

  ScanResultSsidFilter(ApConfigHandler handler) {
    owner = handler;
  }

  @Override
  public final boolean accept(MSDeviceScanResult result) {
    return owner.task.params.deviceSsid.equalsIgnoreCase(result.getDeviceSSID());
  }
}
