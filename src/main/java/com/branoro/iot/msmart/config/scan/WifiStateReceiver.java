package com.branoro.iot.msmart.config.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * WIFI状态接收器：WIFI打开后结束 WifiStateWaiter 的等待
 */
final class WifiStateReceiver extends BroadcastReceiver {

    private final WifiStateWaiter waiter;

    WifiStateReceiver(WifiStateWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other states (enabling, disabling, disabled) keep the waiter waiting until its timeout.
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        // A missing extra reads as WIFI_STATE_UNKNOWN, which does not end the wait.
        if (state == WifiManager.WIFI_STATE_ENABLED) {
            // Called for every ENABLED broadcast. This receiver keeps no record of earlier calls.
            waiter.execute();
        }
    }
}
