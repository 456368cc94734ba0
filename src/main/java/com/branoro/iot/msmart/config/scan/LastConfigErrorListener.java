/*
 * Forwards each UDP packet from UdpDatagramManager to LastConfigErrorQueryTask.handlePacket, but
 * only while the task's running flag is set, so packets arriving after a reply, timeout or cancel
 * are dropped.
 */
package com.branoro.iot.msmart.config.scan;

import com.branoro.iot.msmart.local.broadcast.UdpDatagramManager;

import java.net.DatagramPacket;

final class LastConfigErrorListener implements UdpDatagramManager.PacketListener {
    private LastConfigErrorQueryTask owner;

    LastConfigErrorListener(LastConfigErrorQueryTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onPacket(DatagramPacket packet) {  //owner.handlePacket()解析返回值  //回调 onCompelete

        if(this.owner.running) {
            this.owner.handlePacket(packet);
        }
    }
}
