/*
 * Encodes the switch request as the fixed one-byte payload 0x02.
 */
package com.branoro.iot.apnetworksdk.local.request;

/**
 * 切换STA请求
 *
 */
public class SwitchAPToSTARequest extends DeviceRequest {

    @Override
    public byte[] toBytes() {
        return new byte[] {0x02};
    }
}
