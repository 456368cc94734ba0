/*
 * Runnable that hands the channel's connection field to the channel's onConnectResult when it
 * runs, on whatever thread executes it.
 */
package com.branoro.iot.msmart.local;

final class ConnectTask implements Runnable {
    private DeviceChannel2 channel;

    ConnectTask(DeviceChannel2 channel) {
        this.channel = channel;
    }

    @Override
    public final void run() {
        channel.onConnectResult(channel.connection);
    }
}
