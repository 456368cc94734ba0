/*
 * Heartbeat timeout handler: it stops the channel's heartbeat and then reports the channel as
 * disconnected.
 */
package com.branoro.iot.msmart.local;

final class HeartbeatCallbacks implements Heartbeat.TimeoutListener {
    private DeviceChannel2 channel;

    private HeartbeatCallbacks(DeviceChannel2 channel) {
        this.channel = channel;
    }

    @Override
    public final void onTimeout() {
        if (channel.heartbeat != null) {
            channel.heartbeat.stopHeartbeat();
            // Clearing the field makes the null check fail on a later timeout, so stopHeartbeat is
            // not called on the same heartbeat twice.
            channel.heartbeat = null;
        }
        channel.notifyDisconnected();
    }
}
