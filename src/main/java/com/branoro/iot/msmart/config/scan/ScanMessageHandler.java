/*
 * Runs the scanner's polling loop: each what-0 message either ends the search as a failure or
 * requests a scan and posts itself again 1000 ms later.
 */
package com.branoro.iot.msmart.config.scan;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.branoro.iot.msmart.common.utils.LogManager;

final class ScanMessageHandler implements Handler.Callback {
    private ApSsidScanner owner;
    ScanMessageHandler(ApSsidScanner scanner) {
        owner = scanner;
    }

    public final boolean handleMessage(Message message) {
        if (message.what == 0) {
            LogManager.errorTagged("DeviceApConfigTask", "开始去扫描AP");
            // Example: with a search started at t=0 and a 50000 ms timeout, the first tick at
            // t=50000 or later calls stop and onFailure.
            if (System.currentTimeMillis() - owner.scanStartTime >= owner.timeoutMs || owner.finished) {
                LogManager.infoTagged("ScanWifiSSID", "onFailed mSSID:" + owner.ssid);
                owner.stop();
                owner.callback.onFailure();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // On P and later, scans are limited to one per scanIntervalMs (7000 ms), so
                    // most ticks only reschedule.
                    if (System.currentTimeMillis() - owner.lastScanTime > ((long) owner.scanIntervalMs)) {
                        owner.lastScanTime = System.currentTimeMillis();
                        owner.wifiManager.startScan();
                    }
                } else {
                    owner.wifiManager.startScan();
                }
                owner.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
        return true;
    }
}
