/*
 * Encodes a one-byte payload holding reserved, which nothing assigns, so that byte is always 0.
 */
package com.branoro.iot.apnetworksdk.local.request;

/**
 * 设备固件版本请求
 *
 */
public class DeviceVersionRequest extends DeviceRequest {
    private byte reserved;

    @Override
    public byte[] toBytes() {
        return new byte[] {reserved};
    }
}
