/*
 * Turns each received UDP datagram into a scan result. It parses the broadcast envelope, pads and
 * parses the inner datagram, and keeps only three accepted device type codes. The body is then
 * decoded into an MSDeviceScanResult, which is filled in further and handed to a single listener
 * group of the scanner. Any stage that yields null or a rejected type drops the packet silently.
 */
package com.branoro.iot.msmart.local.broadcast;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.net.DatagramPacket;

/**
 * Udp包接收类
 */
class UdpPacketReceiver implements UdpDatagramManager.PacketListener {

    private DeviceScanner scanner;

    UdpPacketReceiver(DeviceScanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public final void onPacket(DatagramPacket packet) {
        BroadcastMessage broadcastMessage = BroadcastPacketParser.parsePacket(packet);
        if (broadcastMessage == null) {
            return;
        }
        byte[] body = broadcastMessage.getPayload();
        LogManager.debug("Receive broadcast:" + ByteUtils.toHexString(body));
        LogManager.infoTagged("APConfig", "onReceiveUDPData ：" + ByteUtils.toHexString(body));
        body = WifiDatagram2.padToBlock(body);
        WifiDatagram2 wifiDatagram = WifiDatagram2.parse(body);
        if (wifiDatagram == null) {
            return;
        }
        int bodyType = wifiDatagram.getDeviceType();
        // Type 146, like every type other than the three listed below, is ignored.
        if (bodyType == 146) {
            return;
        }
        // 广播过来的数据不是我们想扫描到
        if (bodyType != -32646 && bodyType != -32622 && bodyType != 122) {
            return;
        }
        byte[] payload = wifiDatagram.getBody();
        LogManager.info("Receive broadcast body:" + ByteUtils.toHexString(payload));
        MSDeviceScanResult result = MSDeviceScanResult.parseDataBytes(payload);
        LogManager.infoTagged("APConfig", "scanResult= " + result);
        if (result != null) {
            result.setLegacy(broadcastMessage.isPlainText());
            result.setUdpId(broadcastMessage.getDecryptedPayload());
            // The device id is the hex form of the device address, passed through
            // ByteUtils.toHexString a second time.
            result.setDeviceID(ByteUtils.toHexString(ByteUtils.toHexString(wifiDatagram.getDeviceAddress())));
            // A result with type 0 and an SSID longer than 8 characters gets its type from
            // HttpRequest2.getDeviceTypeHex, with any "0x" removed and only the first decoded byte
            // kept.
            if ((result.getDeviceType() == 0) && (result.getDeviceSSID() != null) && (result.getDeviceSSID().length() > 8)) {
                String mDeviceTypeHex = HttpRequest2.getDeviceTypeHex(result.getDeviceSSID());
                if (mDeviceTypeHex != null) {
                    byte[] deviceTypeByte = ByteUtils.fromHexString(mDeviceTypeHex.replace("0x", ""));
                    if (deviceTypeByte != null) {
                        result.setDeviceType(deviceTypeByte[0]);
                    }
                }
            }
            LogManager.debug("Receive broadcast result:" + result.toString());
            // Only one group receives the result: fast listeners if any are registered, otherwise
            // idle listeners, otherwise device listeners, which may be empty.
            if (scanner.fastListeners.size() > 0) {
                for (DeviceScanner.ScanCallback callback : scanner.fastListeners) {
                    callback.onScanResult(result);
                }
            } else if (scanner.idleListeners.size() > 0) {
                for (DeviceScanner.ScanCallback callback : scanner.idleListeners) {
                    callback.onScanResult(result);
                }
            } else {
                for (DeviceScanner.ScanCallback callback : scanner.deviceListeners) {
                    callback.onScanResult(result);
                }
            }
        }
    }
}
