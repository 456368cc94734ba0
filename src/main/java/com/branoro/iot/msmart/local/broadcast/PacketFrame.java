/*
 * Slices a received frame into fixed regions. A 6-byte header holds a big-endian message id in
 * bytes 0-1, a big-endian length in bytes 2-3 and a flag in byte 5. After it come a payload, a
 * 32-byte signature and, for the "udp" protocol, a 16-byte trailer. The constructor fixes the
 * trailer length, which the extractors that measure from the end of the array rely on.
 */
package com.branoro.iot.msmart.local.broadcast;

/**
 * 用于定义msm包的具体类型
 */
public final class PacketFrame {

    private static int CHECKSUM_LEN = 16;
    private static int SIGNATURE_LEN = 32;
    private static int HEADER_LEN = 8;
    private static String PROTOCOL = "udp";

    private final int headerSize; // 6-byte
    private int trailerLength; // udp 时为 16, 否则为 0

    public PacketFrame(String protocol) {
        this.trailerLength = 0;
        this.headerSize = 6;

        if ("udp".equals(protocol)) {
            this.trailerLength = 16;
        }
    }

    /**
     * Reads bytes 0 and 1 of arr as an unsigned big-endian value, so {0x01, 0x02} gives 258.
     */
    private static int readUnsignedShort(byte[] arr, int tag) {
        return (arr[0] & 0xFF) << 8 | (arr[1] & 0xFF);
    }

    private static byte[] toShortBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    protected final byte[] extractTrailer(byte[] packet) {
        if (trailerLength == 0) {
            return null;
        }
        // Takes the last trailerLength bytes, so packet must be at least 16 bytes long.
        int dStart = packet.length - trailerLength;
        byte[] result = new byte[16];
        System.arraycopy(packet, dStart, result, 0, trailerLength);
        return result;
    }

    protected static byte[] copyHeader(byte[] packet) {
        byte[] header = new byte[6];
        System.arraycopy(packet, 0, header, 0, 6);
        return header;
    }

    protected static byte[] readFlag(byte[] packet) {
        byte[] flag = new byte[1];
        System.arraycopy(packet, 5, flag, 0, 1);
        return flag;
    }

    /**
     * For a 100-byte udp frame the payload is 100 - 32 - 16 - 6 = 46 bytes starting at offset 6,
     * and the signature follows at offset 52.
     */
    private byte[] extractPayload(byte[] packet) {
        byte[] result = new byte[((packet.length - SIGNATURE_LEN) - trailerLength) - 6];
        System.arraycopy(packet, 6, result, 0, result.length);
        return result;
    }

    private byte[] extractSignature(byte[] packet) {
        byte[] result = new byte[SIGNATURE_LEN];
        System.arraycopy(packet, (packet.length - trailerLength) - SIGNATURE_LEN, result, 0, SIGNATURE_LEN);
        return result;
    }

    /**
     * Returns the upper four bits of byte 5, in the range 0..15.
     */
    private static int readHighNibble(byte[] packet) {
        return (byte) (((byte) (packet[5] >> 4)) & 15);
    }

    private static int readMsgId(byte[] packet) {
        byte[] msgId = new byte[2];
        System.arraycopy(packet, 0, msgId, 0, 2);
        return (((msgId[0] << 8) & 65280) | (msgId[1] & 255));
    }

    private static int readLengthField(byte[] packet) {
        byte[] lengthField = new byte[2];
        System.arraycopy(packet, 2, lengthField, 0, 2);
        return ((lengthField[0] << 8) & 65280) | (lengthField[1] & 255);
    }

    /**
     * Rewrites bytes 2-3 in place with the stored length minus the trailer length, so 100 becomes
     * 84 for udp.
     */
    private byte[] setLength(byte[] packet) {
        byte[] lengthField = new byte[2];
        System.arraycopy(packet, 2, lengthField, 0, 2);
        byte[] newLengthField = new byte[2];
        int newLength = readUnsignedShort(lengthField, 0) - trailerLength;
        newLengthField[0] = (byte) (newLength >> 8);
        newLengthField[1] = (byte) newLength;
        System.arraycopy(newLengthField, 0, packet, 2, 2);
        return packet;
    }

    /**
     * Skips 8 leading bytes rather than the 6-byte header and drops the trailer, so a 100-byte udp
     * frame yields 76 bytes from offset 8.
     */
    protected final byte[] extractBody(byte[] packet) {
        byte[] result = new byte[((packet.length - trailerLength) - HEADER_LEN)];
        System.arraycopy(packet, 8, result, 0, ((packet.length - trailerLength) - HEADER_LEN));
        return result;
    }

}
