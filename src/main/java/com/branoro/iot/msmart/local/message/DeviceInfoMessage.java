/*
 * Encodes a device id and a MAC address into a fixed 38-byte record; the values come only from the
 * constructor, because the setters are private.
 */
package com.branoro.iot.msmart.local.message;

import com.branoro.iot.msmart.common.utils.ByteUtils;

public final class DeviceInfoMessage extends Message2 {
    private String deviceId;
    private String mac;

    public DeviceInfoMessage(String id, String mac) {
        this.deviceId = id;
        this.mac = mac;
    }

    private void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    private String getDeviceId() {
        return this.deviceId;
    }

    private void setMac(String mac) {
        this.mac = mac;
    }

    private String getMac() {
        return this.mac;
    }

    @Override
    public final byte[] toBytes() {
        // The id takes offsets 0–31 and the MAC takes 32–37. A null or empty field leaves its
        // region as zero bytes.
        byte[] result = new byte[38];

        if (this.deviceId != null && this.deviceId.length() > 0) {
            // The id must encode to at least 32 bytes in the default charset, or arraycopy throws;
            // only the first 32 bytes are taken.
            System.arraycopy(this.deviceId.getBytes(), 0, result, 0, 32);
        }

        if (this.mac != null && this.mac.length() > 0) {
            // hexToBytes must yield at least 6 bytes for the copy to succeed; any bytes after the
            // sixth are ignored.
            System.arraycopy(ByteUtils.hexToBytes(this.mac), 0, result, 32, 6);
        }

        return result;
    }
}
