/*
 * Restarts scanning after scheduleRescan's delay, repeating startScan's steps from outside the
 * scanner.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

final class ScanRestartTask implements Runnable {
    private ApSsidScanner owner;
    ScanRestartTask(ApSsidScanner scanner) {
        owner = scanner;
    }

    public final void run() {
        ApSsidScanner.clearFinished(owner, false);
        // Resetting scanStartTime gives the restarted search a fresh 50000 ms window. The new
        // receiver replaces owner.receiver, so stop() unregisters this one.
        owner.scanStartTime = System.currentTimeMillis();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        owner.receiver = owner.new ScanResultReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            owner.context.registerReceiver(owner.receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            owner.context.registerReceiver(owner.receiver, intentFilter);
        }
        owner.handler.sendEmptyMessage(0);
    }
}
