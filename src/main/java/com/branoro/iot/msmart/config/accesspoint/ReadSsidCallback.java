/*
 * Reads the current Wi-Fi SSID on completion, unquotes it inline, stores it as params.deviceSsid
 * and completes the current step; an error aborts the task with that error.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.accesspoint.DeviceApConfigTask.ApConfigHandler;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ReadSsidCallback implements MSCallback {
  private ApConfigHandler owner;

  ReadSsidCallback(ApConfigHandler handler) {
    owner = handler;
  }

  @Override
  public final void onComplete() {
    WifiManager manager = (WifiManager) owner.task.context.getApplicationContext().getSystemService("wifi");
    WifiInfo info = manager.getConnectionInfo();

    String ssid = info.getSSID();
    // Only a matching pair of surrounding quotes is removed, e.g. "\"AP_1\"" becomes AP_1; a value
    // quoted on one side only is stored as reported.
    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
      ssid = ssid.substring(1, (ssid.length() - 1));
    }

    owner.task.params.deviceSsid = ssid;
    owner.task.currentStep.onStepSuccess();
  }

  @Override
  public final void onError(MSErrorMessage error) {
    owner.task.abortWithError(error, true);
  }
}
