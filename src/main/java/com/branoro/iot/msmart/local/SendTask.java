/*
 * Runnable that sends a byte array over the heartbeat's connection when it runs.
 */
package com.branoro.iot.msmart.local;

final class SendTask implements Runnable {
    private byte[] data;
    private Heartbeat heartbeat;

    SendTask(Heartbeat heartbeat, byte[] bytes) {
        this.heartbeat = heartbeat;
        this.data = bytes;
    }

    @Override
    public final void run() {
        // Skips sending if the connection is closed when the task runs, and the data is then
        // dropped.
        if (heartbeat.connection.isConnected()) {
            heartbeat.connection.send(data);
        }
    }
}
