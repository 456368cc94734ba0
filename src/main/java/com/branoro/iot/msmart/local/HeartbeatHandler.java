/*
 * Runs the heartbeat's timed steps on the main looper. A plain heartbeat is sent only outside the
 * retry phase; MSG_START_HEARTBEAT enters that phase with three repeats, and the last repeat arms
 * MSG_TIMEOUT. Data arriving through resetHeartbeat clears running and cancels these messages.
 */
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
        // Messages are ignored while the socket is down; returning true stops the Handler from
        // handling them any further.
        if (heartbeat.connection.isConnected() && heartbeat.handler != null) {
            switch (msg.what) {
                // heartbeat
                case Heartbeat.MSG_HEARTBEAT:
                    if (!heartbeat.running) {
                        heartbeat.sendHeartbeat();
                    }
                    break;
                // heartbeat repeat
                case Heartbeat.MSG_HEARTBEAT_REPEAT:
                    if (heartbeat.running) {
                        heartbeat.sendBytes(heartbeat.buildHeartbeat());
                        if (msg.arg1 == Heartbeat.ARG_RETRY) {
                            // 最后一次心跳重试后判断超时
                            heartbeat.handler.sendEmptyMessageDelayed(Heartbeat.MSG_TIMEOUT, Heartbeat.RESPONSE_TIMEOUT_MS);
                        }
                    }
                    break;
                // start heartbeat retries
                case Heartbeat.MSG_START_HEARTBEAT:
                    if (!heartbeat.running) {
                        heartbeat.running = true;
                        heartbeat.handler.sendEmptyMessage(Heartbeat.MSG_HEARTBEAT_REPEAT);
                        // Example with start at t=4 s: repeats at 4 s, 5 s and 10 s, and the last
                        // one, carrying ARG_RETRY, sets the timeout for 14 s.
                        heartbeat.handler.sendEmptyMessageDelayed(Heartbeat.MSG_HEARTBEAT_REPEAT, 1000L);

                        Message rpt = heartbeat.handler.obtainMessage(Heartbeat.MSG_HEARTBEAT_REPEAT, Heartbeat.ARG_RETRY, 0);
                        heartbeat.handler.sendMessageDelayed(rpt, 6000L);
                    }
                    break;
                // timeout
                case Heartbeat.MSG_TIMEOUT:
                    // running is cleared after the callback so that the timeout fires at most once
                    // per retry phase.
                    if (heartbeat.timeoutListener != null && heartbeat.running) {
                        heartbeat.timeoutListener.onTimeout();
                        heartbeat.running = false;
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }
}
