package com.branoro.iot.msmart.local;

import android.os.Handler;
import android.os.Message;

final class HeartbeatHandler implements Handler.Callback {
    private Heartbeat heartbeat;

    HeartbeatHandler(Heartbeat heartbeat) {
        this.heartbeat = heartbeat;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Drops messages that arrive after the socket disconnected.
        if (heartbeat.connection.isConnected() && heartbeat.handler != null) {
            switch (msg.what) {
                // heartbeat
                case 4097:
                    // Skips the periodic heartbeat while a retry round is running.
                    if (!heartbeat.running) {
                        heartbeat.sendHeartbeat();
                    }
                    break;
                // heartbeat repeat
                case 4098:
                    if (heartbeat.running) {
                        heartbeat.sendBytes(heartbeat.buildHeartbeat());
                        // arg1 1 marks the last retry at 6s. The timeout check follows 4s later.
                        if (msg.arg1 == 1) {
                            // 最后一次心跳重试后判断超时
                            heartbeat.handler.sendEmptyMessageDelayed(4100, 4000L);
                        }
                    }
                    break;
                // start heartbeat retries
                case 4099:
                    // Retries go out at 0s, 1s and 6s after the round starts.
                    if (!heartbeat.running) {
                        heartbeat.running = true;
                        heartbeat.handler.sendEmptyMessage(4098);
                        heartbeat.handler.sendEmptyMessageDelayed(4098, 1000L);

                        Message rpt = heartbeat.handler.obtainMessage(4098, 1, 0);
                        heartbeat.handler.sendMessageDelayed(rpt, 6000L);
                    }
                    break;
                // timeout
                case 4100:
                    // Reports at most once per round, because running is cleared afterward.
                    if (heartbeat.timeoutListener != null && heartbeat.running) {
                        heartbeat.timeoutListener.onTimeout();
                        heartbeat.running = false;
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning true marks every message as handled here.
        return true;
    }
}
