/*
 * Reacts to the AP SSID scanner. On success, while the connector is active and the device is not
 * yet online in the LAN, the task sets itself to rediscovering, cancels LAN discovery and the
 * device scan, and reports a RESTARAP error detail. It then cancels its timeout, zeroes
 * discoveryStartTime and sends message 1 carrying apStep to handler2. A failed scan is only
 * logged.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import android.os.Message;

import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.config.scan.ApSsidScanner;
import com.branoro.iot.msmart.entity.ErrorDetail;
import com.branoro.iot.msmart.entity.ErrorSource;

final class RediscoverTimeoutListener implements ApSsidScanner.ScanCallback {
  private ApConfigHandler owner;

  RediscoverTimeoutListener(ApConfigHandler handler) {
    owner = handler;
  }

  @Override
  public final void onSuccess() {
    // task.device must be non-null here, because isLanOnline is read for the log before the active
    // check.
    LogManager.errorTagged("DeviceApConfigTask","90秒内重新发现AP 局域网是否在线 = "+owner.task.device.isLanOnline());
    if (owner.task.connector.isActive() && !owner.task.device.isLanOnline()) {
      owner.task.setRediscovering(true);
      if (owner.task.lanDiscoverer != null) {
        owner.task.lanDiscoverer.cancel();
      }
      if (owner.task.deviceScanner != null) {
        owner.task.deviceScanner.cancel();
      }
      ErrorDetail detail = new ErrorDetail();
      detail.setSource(ErrorSource.RESTARAP);
      owner.task.notifyLastError("","",detail,null);
      owner.task.cancelTimeout();
      owner.task.discoveryStartTime = 0;
      Message message = owner.task.handler2.obtainMessage(1, owner.task.apStep);
      owner.task.handler2.sendMessage(message);
    }

  }

  @Override
  public final void onFailure() {
    LogManager.errorTagged("DeviceApConfigTask","90秒内没重新发现AP");
  }
}
