/*
 * Builds and parses a binary frame laid out as a 0xaa header byte, a length byte, device type, the
 * XOR of length and device type, two zero bytes, extra, two reserved bytes, source id, payload and
 * a trailing checksum byte. create fills the fields, computes the checksum and writes the byte
 * array in one pass, while fromBytes slices a received array back into the same fields. Each frame
 * holds both the separate fields and rawBytes. setExtra patches both of them, and the private
 * computeChecksum and rebuildRaw regenerate the checksum and then the array from the fields, in
 * that order.
 */
package com.branoro.iot.msmart.common;

import java.util.Random;

/**
 * 消息帧
 */
public final class MessageFrame {

    // 该帧标识类型：查询
    private static byte typeQuery = (byte) 0x02;

    // 该帧标识类型：设置
    private static byte typeSet = (byte) 0x03;

    // 该帧标识类型：通知
    private static byte typeNotify = (byte) 0x04;

    // 该帧标识类型：上报
    private static byte typeReport = (byte) 0x05;

    // 该帧标识类型：心跳
    private static byte typeHeartbeat = (byte) 0x06;

    // 该帧标识类型：异常
    private static byte typeError = (byte) 0x0a;

    // 该帧标识类型：签名
    private static byte typeSignature = (byte) 0xa0;

    // 该帧标识类型：ack
    private static byte typeAck = (byte) 0x0d;

    private static byte typeSync = (byte) 0x07;

    // header
    private byte header;

    // length
    private byte length;

    // device type
    private byte deviceType;

    // xor check
    private byte xorCheck;

    // hex data
    private byte[] payload;

    // checksum
    private byte checksum;

    /**
     * 扩展
     */
    private byte extra;

    /**
     * Parsed from byte 7; create sets it to zero.
     */
    private byte reserved1;

    /**
     * Parsed from byte 8; create sets it to zero.
     */
    private byte reserved2;

    // source id
    private byte sourceId;

    // raw bytes of this message
    private byte[] rawBytes;

    /**
     * Shared by every call to randomByte.
     */
    private static final Random random = new Random();

    /**
     * 通过源数据构建消息帧
     *
     * @param message 源数据
     * @return 消息帧
     */
    public static MessageFrame fromBytes(final byte[] message) {
        // Anything shorter than the 11 bytes that the fixed fields and checksum need, or not
        // starting with 0xaa, yields null rather than an exception. The length byte and checksum
        // are copied as received and are not checked against the data.
        if (null == message || message.length < 11 || (byte) 0xaa != message[0])
            return null;

        MessageFrame frame = new MessageFrame();
        frame.header = message[0];

        frame.length = message[1];

        frame.deviceType = message[2];

        frame.xorCheck = message[3];

        // Bytes 4 and 5 are skipped; create always writes them as zero.
        frame.extra = message[6];

        frame.reserved1 = message[7];

        frame.reserved2 = message[8];

        frame.sourceId = message[9];

        // The payload is everything between the ten leading bytes and the final checksum byte. For
        // example, a 14-byte message gives a 3-byte payload taken from indexes 10 to 12, and the
        // checksum is at 13. An 11-byte message gives an empty array, not null.
        byte[] payload = new byte[message.length - 11];
        System.arraycopy(message, 10, payload, 0, message.length - 11);

        frame.payload = payload;

        frame.checksum = message[message.length - 1];

        // Stores the caller's array itself, so later changes to it show through getBytes.
        frame.rawBytes = message;

        return frame;
    }

    /**
     * 构建消息帧
     *
     * @param payload 数据
     * @return 消息帧
     */
    public static MessageFrame create(final byte[] payload, final byte sourceId, final byte deviceType,
                                      final byte extra) {
        // The length byte counts every byte after the header, so the payload can be at most 245
        // bytes for 10 + n to fit in one unsigned byte. A null payload gives length 10 and an
        // 11-byte frame.
        MessageFrame frame = new MessageFrame();

        // header
        frame.header = (byte) 0xaa;

        // length
        frame.length = (byte) (null == payload ? 10 : (10 + payload.length));

        // device type
        frame.deviceType = deviceType;

        // xor check
        frame.xorCheck = (byte) (frame.length ^ frame.deviceType);

        // 扩展位
        frame.extra = extra;

        // reserved
        frame.reserved1 = (byte) 0x00;

        // reserved
        frame.reserved2 = (byte) 0x00;

        // source id
        frame.sourceId = sourceId;

        // 数据体
        frame.payload = payload;

        // 校验和
        int checksum = frame.length + frame.deviceType + frame.xorCheck + frame.extra + frame.reserved1 + frame.reserved2 + frame.sourceId;
        // The sum adds signed bytes, which gives the same low eight bits as adding them unsigned,
        // so only the final cast to byte matters.
        if (null != payload) {
            for (byte b : payload) {
                checksum = checksum + b;
            }
        }
        // Two's-complement negation makes the low byte of the sum plus the checksum zero. For
        // example, with no payload, device type 1 and all other fields zero: length is 10,
        // xorCheck is 10^1 = 11, the sum is 22, and the checksum is (byte) -22 = 0xEA.
        frame.checksum = (byte) (~checksum + 1);

        // Masking reads the length byte as unsigned. For example, a 200-byte payload gives length
        // 210, stored as byte -46; -46 & 0xff restores 210, so the array has 211 bytes.
        byte[] message = new byte[1 + (frame.length & 0xff)];
        message[0] = frame.header;
        message[1] = frame.length;
        message[2] = frame.deviceType;
        message[3] = frame.xorCheck;
        // Bytes 4 and 5 have no field and are written as zero here and in rebuildRaw.
        message[4] = (byte) 0x00;
        message[5] = (byte) 0x00;
        message[6] = frame.extra;
        message[7] = frame.reserved1;
        message[8] = frame.reserved2;
        message[9] = frame.sourceId;
        if (null != frame.payload)
            System.arraycopy(frame.payload, 0, message, 10, frame.payload.length);
        message[message.length - 1] = frame.checksum;

        // The frame owns this new array, and getBytes hands out this same reference.
        frame.rawBytes = message;

        return frame;
    }

    /**
     * Updates byte 6 of the existing raw array in place along with the field. The stored checksum
     * is left as it was.
     */
    private void setExtra(byte extra) {
        this.rawBytes[6] = extra;
        this.extra = extra;
    }

    /**
     * 从1~254内随机取一个值
     */
    public static byte randomByte() {
        // nextInt(254) yields 0 to 253, so the result covers 1 to 254 and is never 0 or 255.
        // Values above 127 come back negative after the cast; for example, 200 becomes -56.
        byte result = (byte) (random.nextInt(254) + 1);
        return result;
    }

    private byte getExtra() {
        return this.extra;
    }

    private byte getChecksum() {
        return this.checksum;
    }

    private byte getDeviceType() {
        return this.deviceType;
    }

    private byte getXorCheck() {
        return this.xorCheck;
    }

    /**
     * 返回消息帧的header
     */
    private byte getHeader() {
        return this.header;
    }

    /**
     * 返回消息帧的length
     */
    private byte getLength() {
        return this.length;
    }

    /**
     * 返回消息帧的sourceId
     */
    private byte getSourceId() {
        return this.sourceId;
    }

    private byte getReserved2() {
        return this.reserved2;
    }

    private byte getReserved1() {
        return this.reserved1;
    }

    /**
     * 返回消息帧的payload
     */
    public final byte[] getPayload() {
        // For a parsed frame this is a fresh copy cut from the message. For a created frame it is
        // the array that the caller passed in, possibly null.
        return this.payload;
    }

    private byte[] getRawBytes() {
        return this.rawBytes;
    }

    /**
     * 返回消息帧的原始数据
     */
    public final byte[] getBytes() {
        // Returns the stored array itself, not a copy.
        return this.rawBytes;
    }

    /**
     * 内部重新计算校验和
     * <p>
     * 参与校验的数据：Length、DeviceType、XorCheck、Extra、Reserved1、Reserved2、SourceId、Payload[]
     */
    private void computeChecksum() {
        // Uses the same formula as create, over the current field values, so it must run again
        // after any field changes.
        int checksum = this.length
                + this.deviceType
                + this.xorCheck
                + this.extra
                + this.reserved1
                + this.reserved2
                + this.sourceId;

        if (null != this.payload) {
            for (byte b : this.payload) {
                checksum = checksum + b;
            }
        }
        // Example: if the fields sum to 22, the checksum becomes 0xEA.
        this.checksum = (byte) (~checksum + 1);
    }

    /**
     * 重建该消息帧的rawBytes
     */
    private void rebuildRaw() {
        // Copies this.checksum as it stands, so computeChecksum has to run first or the trailing
        // byte is stale. The array size here takes the length byte as a signed value, without the
        // 0xff mask that create uses.
        byte[] message = new byte[1 + this.length];
        message[0] = this.header;
        message[1] = this.length;
        message[2] = this.deviceType;
        message[3] = this.xorCheck;
        message[4] = (byte) 0x00;
        message[5] = (byte) 0x00;
        message[6] = this.extra;
        message[7] = this.reserved1;
        message[8] = this.reserved2;
        message[9] = this.sourceId;
        if (null != this.payload)
            System.arraycopy(this.payload, 0, message, 10, this.payload.length);
        message[message.length - 1] = this.checksum;

        this.rawBytes = message;
    }
}
