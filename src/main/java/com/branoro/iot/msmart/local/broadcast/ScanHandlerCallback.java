/*
 * Drives repeated scan broadcasts on a Handler. Each MSG_SCAN message that arrives while the
 * scanner is scanning sends one datagram and schedules the next after broadcastInterval ms, first
 * removing queued duplicates so only one message stays pending. Returning true marks every message
 * as handled, and clearing scanning ends the chain.
 */
package com.branoro.iot.msmart.local.broadcast;

import android.os.Handler;
import android.os.Message;

import com.branoro.iot.msmart.common.utils.LogManager;

/**
 * 扫描处理结果回调类
 */
final class ScanHandlerCallback implements Handler.Callback {

    private DeviceScanner scanner;

    ScanHandlerCallback(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i = message.what;
        if (scanner.scanning && i == DeviceScanner.MSG_SCAN) {
            scanner.sendConfigApDatagram();
            LogManager.info("Send next scan device broadcast.........." + scanner.broadcastInterval);
            final Handler handler = scanner.scanHandler;
            if (handler != null) {
                handler.removeMessages(DeviceScanner.MSG_SCAN);
                handler.sendEmptyMessageDelayed(DeviceScanner.MSG_SCAN, scanner.broadcastInterval);
            }
        }
        return true;
    }
}
