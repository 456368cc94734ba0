/*
 * Unwraps the reply body as a MessageFrame, then reads a flag from payload byte 1 and a
 * little-endian 16-bit value from payload bytes 2 and 3; payload byte 0 is not read. The result is
 * a new ValueResult, or null when no frame can be built or the payload is shorter than 3 bytes.
 * parseBytes applies the same payload rule to a raw array without unwrapping a frame.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.MessageFrame;
import com.branoro.iot.msmart.common.WifiDatagram2;

public class ValueResult extends ResponseParser {

    private short value;
    private byte flag;

    private static ValueResult parseBytes(byte[] response) {
        if (response == null || response.length < 3) {
            return null;
        }

        ValueResult result = new ValueResult();
        result.flag = response[1];
        // Without a fourth byte, the high byte is 0, so the value falls between 0 and 255.
        result.value = (short) ((response[2] & 0xFF) | ((response.length > 3 ? response[3] : 0) << 8 & 0xFF00));
        return result;
    }

    private static ValueResult parseResponse(WifiDatagram2 response) {
        MessageFrame messageFrame = MessageFrame.fromBytes(response.getBody());
        if (messageFrame == null) {
            return null;
        }
        byte[] data = messageFrame.getPayload();
        if (data == null || data.length < 3) {
            return null;
        }

        ValueResult result = new ValueResult();
        result.flag = data[1];
        result.value = (short) ((data[2] & 0xFF) | ((data.length > 3 ? data[3] : 0) << 8 & 0xFF00));
        return result;
    }

    @Override
    public final ResponseParser parse(WifiDatagram2 response) {
        MessageFrame messageFrame = MessageFrame.fromBytes(response.getBody());
        if (messageFrame == null) {
            return null;
        }
        byte[] data = messageFrame.getPayload();
        if (data == null || data.length < 3) {
            return null;
        }

        ValueResult result = new ValueResult();
        result.flag = data[1];
        // For a payload {x, 0x01, 0xE8, 0x03}, the flag is 1 and the value is 0x03E8, which is
        // 1000. The cast to short makes 0xFFFF read as -1.
        result.value = (short) ((data[2] & 0xFF) | ((data.length > 3 ? data[3] : 0) << 8 & 0xFF00));
        return result;
    }

    public final short getValue() {
        return value;
    }

    public final byte getFlag() {
        return this.flag;
    }

}
