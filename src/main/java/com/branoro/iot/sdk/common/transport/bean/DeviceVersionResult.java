/*
 * Decodes a device version reply whose first six bytes are BCD fields. The static parser checks
 * the length and builds a new result, and the datagram override hands it the body.
 */
package com.branoro.iot.sdk.common.transport.bean;

import com.branoro.iot.sdk.common.config.DeviceDataResult;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;

public class DeviceVersionResult extends DeviceDataResult {
    /**
     * This is the minimum body length. Only bytes 0 to 5 are read, but a shorter array yields
     * null.
     */
    public static final int LENGTH_ALL = 20;
    private byte functionCode;
    private short hardwareAndProtocol;
    private byte version;
    private byte year;
    private byte week;

    public static DeviceVersionResult parseDataBytes(byte[] versionbyte) {
        DeviceVersionResult deviceVersionResult = null;
        // A null array, or one under 20 bytes, returns null rather than a partly filled object.
        if (versionbyte != null && versionbyte.length >= LENGTH_ALL) {
            deviceVersionResult = new DeviceVersionResult();
            deviceVersionResult.functionCode = bcd2int(versionbyte[0]);
            // Two BCD bytes join as a four-digit number, for example 0x12 and 0x34 give 12 * 100 +
            // 34 = 1234.
            deviceVersionResult.hardwareAndProtocol = (short) (bcd2int(versionbyte[1]) * 100 + bcd2int(versionbyte[2]));
            deviceVersionResult.version = bcd2int(versionbyte[3]);
            deviceVersionResult.year = bcd2int(versionbyte[4]);
            deviceVersionResult.week = bcd2int(versionbyte[5]);
        }
        return deviceVersionResult;
    }

    public byte getFunctionCode() {
        return functionCode;
    }

    public short getHardwareAndProtocol() {
        return hardwareAndProtocol;
    }

    public byte getVersion() {
        return version;
    }

    public byte getYear() {
        return year;
    }

    public byte getWeek() {
        return week;
    }

    @Override
    public DeviceDataResult parseDataBytes(WifiDatagram datagram) {
        // Returns a new instance, or null, from the static parser and leaves this object
        // unchanged.
        return parseDataBytes(datagram.getBody());
    }

    @Override
    public String toString() {
        return super.toString() +
                " functionCode: " + functionCode + " hardwareAndProtocol: " + hardwareAndProtocol + " version: " + version + " year: " + year + " week: " + week;
    }

    /**
     * Tens come from the high nibble and units from the low, for example 0x25 gives 2 * 10 + 5 =
     * 25.
     */
    private static byte bcd2int(byte bcdByte) {
        return (byte) (((bcdByte & 0xf0) >> 4) * 10 + (bcdByte & 0x0f));
    }
}
