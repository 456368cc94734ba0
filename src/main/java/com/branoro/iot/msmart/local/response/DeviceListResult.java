/*
 * Decodes a device list reply body into CombinationInfo entries, which build up in this parser's
 * own list. parse reads a device count from byte 0 and then, starting at offset 5, reads
 * tag-length-value fields, up to two per device: tag 0xA9 sets the serial number text and tag 0xAA
 * sets a little-endian 16-bit subtype stored as decimal text. A truncated or out-of-range field
 * stops decoding, and the devices read so far are kept. parse returns this and appends to the same
 * list, so a second call on one instance adds to the first call's results.
 */
package com.branoro.iot.msmart.local.response;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.CombinationInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceListResult extends ResponseParser {

    private List<CombinationInfo> devices = new ArrayList<>();

    /**
     * Casts each byte straight to a char, with no charset decoding. A byte is sign-extended first,
     * so 0x41 becomes 'A' but 0x80 becomes U+FF80 rather than U+0080.
     */
    private static String bytesToString(byte[] datas) {
        String length = "";
        StringBuilder builder = new StringBuilder(length);

        for (byte item : datas){
            builder.append(Character.toString((char) item));
        }
        return builder.toString();
    }

    public DeviceListResult(){
    }

    private DeviceListResult parseResponse(WifiDatagram2 response) {
        LogManager.debug("The data is :" + ByteUtils.toDebugString(response.getBody()));
        int offset = 5;
        byte[] bodybuff = response.getBody();
        int count;
        // The count is a signed byte, so a count byte of 0x80 or higher reads as negative and
        // gives an empty list.
        if (bodybuff == null || bodybuff.length == 0 || (count = bodybuff[0]) <= 0)
            return this;
        for (int i = 0; i < count; i++) {
            CombinationInfo cInfo = new CombinationInfo();
            for (int j = 0; j < 2; j++) {
                if (offset >= bodybuff.length)
                    return this;
                byte tag = bodybuff[offset];
                if (tag != (byte) 0xA9 && tag != (byte) 0xAA)
                    continue;
                if (offset + 1 >= bodybuff.length)
                    return this;
                int len = bodybuff[offset + 1];
                if (len < 0 || len > bodybuff.length - offset - 2)
                    return this;
                byte[] value = new byte[len];
                offset += 2;
                System.arraycopy(bodybuff, offset, value, 0, len);
                offset += len;
                if (tag == (byte) 0xA9) {
                    cInfo.setSn(bytesToString(value));
                } else {                    // 0xAA
                    if (len < 2)
                        return this;
                    int sub_type = ((value[1] << 8) & 0xff00) | ((value[0] & 0xff));
                    cInfo.setSubType(String.valueOf(sub_type));
                }
            }
            devices.add(cInfo);
        }
        return this;
    }

    @Override
    public final ResponseParser parse(WifiDatagram2 response) {
        LogManager.debug("The data is :" + ByteUtils.toDebugString(response.getBody()));
        // Bytes 1 to 4 of the body are skipped; the first field starts at index 5.
        int offset = 5;
        byte[] bodybuff = response.getBody();
        int count;
        if (bodybuff == null || bodybuff.length == 0 || (count = bodybuff[0]) <= 0)
            return this;
        for (int i = 0; i < count; i++) {
            CombinationInfo cInfo = new CombinationInfo();
            for (int j = 0; j < 2; j++) {
                if (offset >= bodybuff.length)
                    return this;
                byte tag = bodybuff[offset];
                // An unknown tag does not move the offset, so the next pass reads the same byte
                // again. A device whose fields start with an unknown tag is still added, with
                // nothing set on it.
                if (tag != (byte) 0xA9 && tag != (byte) 0xAA)
                    continue;
                if (offset + 1 >= bodybuff.length)
                    return this;
                // The length byte is signed, so a value of 0x80 or higher is negative and stops
                // decoding. The second check makes sure that the 2 header bytes plus len bytes fit
                // inside the body.
                int len = bodybuff[offset + 1];
                if (len < 0 || len > bodybuff.length - offset - 2)
                    return this;
                byte[] value = new byte[len];
                offset += 2;
                System.arraycopy(bodybuff, offset, value, 0, len);
                offset += len;
                if (tag == (byte) 0xA9) {
                    cInfo.setSn(bytesToString(value));
                } else {                    // 0xAA
                    // The subtype needs at least two value bytes; any bytes after the first two
                    // are ignored.
                    if (len < 2)
                        return this;
                    // Byte 0 is the low byte and byte 1 is the high byte. For example, {0x34,
                    // 0x12} gives 0x1234, which is stored as "4660".
                    int sub_type = ((value[1] << 8) & 0xff00) | ((value[0] & 0xff));
                    cInfo.setSubType(String.valueOf(sub_type));
                }
            }
            // A device is added even if only one field, or no field, was found for it.
            devices.add(cInfo);
        }
        return this;
    }

    public final List<CombinationInfo> getDevices() {
        return devices;
    }
}
