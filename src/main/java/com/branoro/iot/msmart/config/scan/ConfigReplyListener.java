/*
 * Relays UDP packets from UdpDatagramManager to the owning SendWifiInfoTask through
 * dispatchPacket, while that task is sending.
 */
package com.branoro.iot.msmart.config.scan;

import com.branoro.iot.msmart.local.broadcast.UdpDatagramManager;

import java.net.DatagramPacket;

/**
 * 广播发送监听
 */
final class ConfigReplyListener implements UdpDatagramManager.PacketListener {

    private SendWifiInfoTask owner;
    ConfigReplyListener(SendWifiInfoTask task) {
        this.owner = task;
    }

    @Override
    public void onPacket(DatagramPacket packet) {
        // Packets arriving after running clears are dropped.
        if (owner.running) {
            SendWifiInfoTask.dispatchPacket(owner, packet);
        }
    }
}
