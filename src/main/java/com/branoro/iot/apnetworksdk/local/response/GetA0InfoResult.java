/*
 * Decodes the device-type reply by unwrapping a UART datagram from the WifiDatagram body. It then
 * reads a one-byte device type and a little-endian 16-bit subtype from that inner body.
 */
package com.branoro.iot.apnetworksdk.local.response;

import com.branoro.iot.apnetworksdk.common.UartDatagram;
import com.branoro.iot.sdk.common.config.DeviceDataResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

/**
 * @desc 读取设备信息部分
 */
public class GetA0InfoResult extends DeviceDataResult {

    private short deviceSubType;
    private byte deviceType;

    /*** 解析后的数据 ***/
    public static GetA0InfoResult parseDataBytes(byte[] data) {
        // Needs at least 3 bytes; byte 0 is never read.
        if (data == null || data.length < 3) {
            return null;
        }
        GetA0InfoResult result = new GetA0InfoResult();
        result.deviceType = data[1];
        // Index 2 is the low byte and the optional index 3 is the high byte. For example {x, 0x05,
        // 0x34, 0x12} gives type 5 and subtype 0x1234, and with only three bytes the high byte is
        // 0.
        short temp = (short) (data[2] & 0xFF);
        short temp1 = 0;
        if (data.length > 3) {
            temp1 = (short) (data[3] & 0xFF);
        }
        result.deviceSubType = (short) ((temp1 << 8) | temp);
        return result;
    }

    public short getDeviceSubType() {
        return deviceSubType;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    @Override
    public GetA0InfoResult parseDataBytes(WifiDatagram wifiDatagram) {
        // Returns null when the body does not yield a UART datagram; otherwise the inner body goes
        // to the byte parser, which can still return null.
        UartDatagram wifiUartDatagram = UartDatagram.fromDataBytes(wifiDatagram.getBody());
        if (wifiUartDatagram != null) {
            byte[] result = wifiUartDatagram.getBody();
            return parseDataBytes(result);
        } else {
            return null;
        }
    }
}
