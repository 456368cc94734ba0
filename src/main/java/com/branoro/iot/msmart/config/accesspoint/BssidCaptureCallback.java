/*
 * Captures the router BSSID from the phone's current Wi-Fi connection and completes the current
 * step, or aborts the task with the reported error.
 */
package com.branoro.iot.msmart.config.accesspoint;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class BssidCaptureCallback implements MSCallback {
  private ReconnectRouterCallback owner;

  BssidCaptureCallback(ReconnectRouterCallback callback) {
    owner = callback;
  }

  @Override
  public final void onComplete() {
    WifiInfo info = owner.owner.task.wifiManager.getConnectionInfo();

    String str = null;
    // Connection info or its BSSID may be absent; a null or empty BSSID leaves params.routerBssid
    // unchanged, yet the step still succeeds.
    if (info != null)
      str = info.getBSSID();
    if (!TextUtils.isEmpty(str))
      owner.owner.task.params.routerBssid = str;

    owner.owner.task.currentStep.onStepSuccess();
  }

  @Override
  public final void onError(MSErrorMessage error) {
    owner.owner.task.abortWithError(error, true);
  }
}
