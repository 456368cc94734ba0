/*
 * Socket data listener for a channel: it passes received bytes to the channel's receive and turns
 * a socket close into a disconnect report.
 */
package com.branoro.iot.msmart.local;

final class SocketCallbacks implements DeviceSocket.DataListener {
    private DeviceChannel2 channel;

    private SocketCallbacks(DeviceChannel2 channel) {
        this.channel = channel;
    }

    @Override
    public final void onData(byte[] b) {
        channel.receive(b);
    }

    @Override
    public final void onClose() {
        channel.notifyDisconnected();
    }
}
