/*
 * Handles timeout messages for one BleConnection on its looper. Message 16 drops the link through
 * scheduleReconnect. Message 17, a write timeout, clears needRequestMtu for later connects and
 * halves the chunk size with a floor of 23. The first time in a write it resends from writeBuffer
 * at the current sentOffset; a second timeout in the same write schedules a reconnect.
 */
package com.branoro.iot.msmart.keyexchange;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.iot.msmart.common.utils.LogManager;

final class BleHandler extends Handler {
    private BleConnection connection;

    BleHandler(BleConnection connection, Looper loop) {
        super(loop);
        this.connection = connection;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 16:
                connection.scheduleReconnect();
                break;
            case 17: {
                LogManager.debugTagged(connection.tag, "MSG_WRITE_TIME_OUT 超时断开重连"+msg.what+" onePackageSize:" + connection.onePackageSize + "mWriteNoReponse:" + connection.noResponseCount);
                connection.noResponseCount++;
                if (connection.noResponseCount > 0) {
                    connection.needRequestMtu = false;
                }
                // Example: 100 becomes 50, while 40 becomes 20 and is then raised to 23.
                connection.onePackageSize = connection.onePackageSize / 2;
                if (connection.onePackageSize < 23) {
                    connection.onePackageSize = 23;
                }
                if (connection.retryCount <= 0) {
                    connection.sendNextChunk(connection.writeChar, connection.writeBuffer);
                    connection.retryCount++;
                } else {
                    connection.scheduleReconnect();
                }
            }
        }
    }
}
