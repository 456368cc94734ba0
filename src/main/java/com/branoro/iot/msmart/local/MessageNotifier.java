/*
 * Runnable that delivers a received datagram: when run, it passes the message captured at
 * construction to the message listener's onMessage.
 */
package com.branoro.iot.msmart.local;

import com.branoro.iot.msmart.common.WifiDatagram2;

final class MessageNotifier implements Runnable {
    private DeviceChannel2 channel;
    private WifiDatagram2 message;
    private DeviceChannel2.MessageListener listener;

    MessageNotifier(DeviceChannel2 channel, DeviceChannel2.MessageListener listener, WifiDatagram2 message) {
        this.channel = channel;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public final void run() {
        listener.onMessage(message);
    }
}
