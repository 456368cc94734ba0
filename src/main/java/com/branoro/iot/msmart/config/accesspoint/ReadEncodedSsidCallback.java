/*
 * After the prior action completes, reads the SSID of the current Wi-Fi connection, strips its
 * quotes, stores it as params.deviceSsid and completes the current step; errors abort the task.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ReadEncodedSsidCallback implements MSCallback {
  private ApConfigHandler owner;

  ReadEncodedSsidCallback(ApConfigHandler handler) {
    owner = handler;
  }

  @Override
  public final void onComplete() {
    WifiInfo info = ((WifiManager) owner.task.context.getApplicationContext().getSystemService("wifi")).getConnectionInfo();
    // Android wraps SSIDs that decode as UTF-8 in double quotes, so they are removed before the
    // value is compared with scan results.
    String apSsid = HttpRequest2.stripQuotes(info.getSSID());

    owner.task.params.deviceSsid = apSsid;
    owner.task.currentStep.onStepSuccess();
  }

  @Override
  public final void onError(MSErrorMessage error) {
    owner.task.abortWithError(error, true);
  }
}
