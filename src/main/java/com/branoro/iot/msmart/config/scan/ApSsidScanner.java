/*
 * Watches Wi-Fi scan results for an access point whose SSID equals a given name, or matches it as
 * a pattern when the name ends in "_xxxx", and reports the outcome through ScanCallback. startScan
 * registers a ScanResultReceiver for scan-result broadcasts and starts a once-per-second message
 * loop in ScanMessageHandler. That loop requests scans and fails the search once timeoutMs has
 * passed. The receiver, the handler loop and ScanRestartTask share the finished flag,
 * scanStartTime and the receiver field. stop() unregisters the receiver and clears pending handler
 * messages, so it ends both paths.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.List;

public class ApSsidScanner {
    private static int defaultVersion = 1;
    private static int defaultStep = 2;
    private static int maxDelayCount;
    private static int unusedCounter;
    static {
        unusedCounter = 0;
        maxDelayCount = 20;
    }

    ScanCallback callback;
    Context   context;
    boolean   finished;
    Handler   handler;
    /**
     * Time of the last scan request on Android P and later; it starts at 0, so the first tick
     * always requests a scan.
     */
    long     lastScanTime;
    String    ssid;
    long     scanStartTime;
    long      timeoutMs;
    ScanResultReceiver receiver;
    /**
     * Minimum gap between scan requests; ScanMessageHandler reads it only on Android P and later,
     * where it is 7000 ms.
     */
    int      scanIntervalMs;
    WifiManager wifiManager;

    /**
     * Runs on each scan-results broadcast and takes the current result list. When it finds a match
     * it calls stop() before onSuccess, so no later tick can also report failure.
     */
    final class ScanResultReceiver extends BroadcastReceiver {

        ScanResultReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            try {
                List<ScanResult> scanResults = ApSsidScanner.this.wifiManager.getScanResults();
                // With no target SSID every broadcast is ignored, and the outcome comes only from
                // the timeout in ScanMessageHandler.
                if (ApSsidScanner.this.ssid == null) {
                    return;
                }
                // An SSID ending in "_xxxx" is a pattern: the strongest matching AP is taken
                String lowerCase = ApSsidScanner.this.ssid.toLowerCase().replace("_xxxx", "_....");
                ScanResult match = null;
                for (ScanResult result : scanResults) {
                    if (ApSsidScanner.this.ssid.endsWith("_xxxx")) {
                        // Example: target "Home_xxxx" becomes the regex "home_....", so
                        // "HOME_A1B2" matches. Among several matches the one with the highest
                        // level wins, so -40 beats -70.
                        if (result.SSID.toLowerCase().matches(lowerCase) && (match == null || result.level > match.level)) {
                            match = result;
                        }
                    } else if (result.SSID.equalsIgnoreCase(ApSsidScanner.this.ssid)) {
                        Log.i("ScanWifiSSID", "onSuccess mSSID:" + ApSsidScanner.this.ssid + " SSID:" + result.SSID);
                        match = result;
                        break;
                    }
                }
                if (match != null) {
                    ApSsidScanner.this.stop();
                    ApSsidScanner.this.callback.onSuccess();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                ApSsidScanner.this.stop();
                ApSsidScanner.this.callback.onFailure();
            }
        }
    }

    public interface ScanCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Leaves handler, context and wifiManager null, so only the four-argument constructor gives a
     * scanner that can start.
     */
    public ApSsidScanner() {
    }

    /**
     * Registers receivers on the application context rather than the caller's context. Scans are
     * spaced 7000 ms apart on P and later, and the search times out 50000 ms after startScan.
     */
    public ApSsidScanner(Context context, String ssid, ScanCallback scanCallback, int option) {
        wifiManager = null;
        finished = false;
        this.handler = new Handler(new ScanMessageHandler(this));
        this.callback = scanCallback;
        this.ssid = ssid;
        this.context = context.getApplicationContext();
        this.scanIntervalMs = 7000;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.scanIntervalMs = 1500;
        }
        this.timeoutMs = 50000;
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Used by ScanRestartTask to reset finished; it always sets false and returns false, whatever
     * value is passed.
     */
    static boolean clearFinished(ApSsidScanner scanner, boolean value) {
        scanner.finished = false;
        return false;
    }

    /**
     * CRC-16 with polynomial 0x1021, low byte first.
     */
    public static byte[] crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            // Each byte is XORed into the high 8 bits, then eight shifts apply the polynomial
            // whenever the bit shifted out was set; the masks keep crc within 16 bits.
            crc = (((b & 255) << 8) ^ crc) & 0xFFFF;
            for (int bit = 0; bit < 8; bit++) {
                int topBit = crc & 32768;
                crc = (crc << 1) & 0xFFFF;
                if (topBit != 0) {
                    crc ^= 4129;
                }
            }
        }
        // The low byte comes first; an empty array yields {0, 0} because crc stays 0.
        return new byte[]{(byte) (crc & 255), (byte) (crc >> 8)};
    }

    /**
     * Each call registers a new receiver, so it must be balanced by stop(). The what-0 message
     * starts the polling loop immediately.
     */
    public final void startScan() {
        this.finished = false;
        this.scanStartTime = System.currentTimeMillis();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.SCAN_RESULTS");
        this.receiver = new ScanResultReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this.receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(this.receiver, intentFilter);
        }
        this.handler.sendEmptyMessage(0);
    }

    /**
     * The finished flag makes repeat calls do nothing. Removing all handler messages ends the
     * polling loop and also drops a pending ScanRestartTask posted by scheduleRescan.
     */
    public final void stop() {
        if (!this.finished) {
            this.finished = true;
            if (this.receiver != null) {
                this.context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Posts ScanRestartTask on the same handler after 40000 ms; a stop() call made before it fires
     * cancels it.
     */
    public final void scheduleRescan(int attempt) {
        this.handler.postDelayed(new ScanRestartTask(this), 40000);
    }
}
