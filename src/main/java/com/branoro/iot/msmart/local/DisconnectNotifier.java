/*
 * Runnable that reports a lost connection: when run, it calls the state listener's onDisconnected
 * with the channel captured at construction.
 */
package com.branoro.iot.msmart.local;

final class DisconnectNotifier implements Runnable {
    private DeviceChannel2 channel;
    private DeviceChannel2.StateListener listener;

    DisconnectNotifier(DeviceChannel2 channel, DeviceChannel2.StateListener listener) {
        this.channel = channel;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onDisconnected(channel);
    }
}
