/*
 * Callback for a router connection check: on success it records the joined access point's BSSID in
 * the task's parameters and advances the current step; on failure it reports a retryable error
 * through the owning task.
 */
package com.branoro.iot.msmart.config.wifi;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class ConnectCallback implements MSCallback {
    /**
     * Safely reference enclosing instance
     */
    private KlConfigTask.MessageHandler handler;

    ConnectCallback(KlConfigTask.MessageHandler handler) {
        this.handler = handler;
    }

    public final void onComplete() {
        final WifiInfo wifiInfo = handler.owner.wifiManager.getConnectionInfo();
        String gatewaySN;
        if (wifiInfo != null) {
            gatewaySN = wifiInfo.getBSSID(); //get wifi Mac address from wifi manager
        } else {
            gatewaySN = null;
        }

        // An empty or missing BSSID keeps whatever routerBssid the parameters already held.
        if (!TextUtils.isEmpty(gatewaySN)) {
            handler.owner.configParams2.routerBssid = gatewaySN;
        }
        handler.owner.currentStep.advance();
    }

    public final void onError(MSErrorMessage errorMessage) {
        handler.owner.postError(errorMessage, true);
    }
}
