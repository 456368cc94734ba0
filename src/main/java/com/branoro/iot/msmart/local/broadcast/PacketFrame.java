package com.branoro.iot.msmart.local.broadcast;

/**
 * 用于定义msm包的具体类型
 */
public final class PacketFrame {

    private static int CHECKSUM_LEN = 16;
    private static int SIGNATURE_LEN = 32;
    private static int HEADER_LEN = 8;
    private static String PROTOCOL = "udp";

    /**
     * The header is 6 bytes; udp frames also end with a 16-byte trailer.
     */
    private final int headerSize; // 6-byte
    private int trailerLength; // udp 时为 16, 否则为 0

    public PacketFrame(String protocol) {
        this.trailerLength = 0;
        this.headerSize = 6;

        if ("udp".equals(protocol)) {
            this.trailerLength = 16;
        }
    }

    private static int readUnsignedShort(byte[] arr, int tag) {
        // Reads only the first two bytes of arr as a big-endian value; tag is not used.
        return (arr[0] & 0xFF) << 8 | (arr[1] & 0xFF);
    }

    private static byte[] toShortBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    protected final byte[] extractTrailer(byte[] bArr) {
        if (trailerLength == 0) {
            return null;
        }
        // Takes the last trailerLength bytes, so arr must be at least 16 bytes long.
        int dStart = bArr.length - trailerLength;
        byte[] result = new byte[16];
        System.arraycopy(bArr, dStart, result, 0, trailerLength);
        return result;
    }

    protected static byte[] copyHeader(byte[] bArr) {
        byte[] bArr2 = new byte[6];
        System.arraycopy(bArr, 0, bArr2, 0, 6);
        return bArr2;
    }

    protected static byte[] readFlag(byte[] bArr) {
        byte[] bArr2 = new byte[1];
        System.arraycopy(bArr, 5, bArr2, 0, 1);
        return bArr2;
    }

    private byte[] extractPayload(byte[] bArr) {
        // The payload lies between the 6-byte header and the 32-byte signature plus trailer; a
        // shorter array gives a negative size and throws.
        byte[] result = new byte[((bArr.length - SIGNATURE_LEN) - trailerLength) - 6];
        System.arraycopy(bArr, 6, result, 0, result.length);
        return result;
    }

    private byte[] extractSignature(byte[] bArr) {
        byte[] result = new byte[SIGNATURE_LEN];
        System.arraycopy(bArr, (bArr.length - trailerLength) - SIGNATURE_LEN, result, 0, SIGNATURE_LEN);
        return result;
    }

    private static int readHighNibble(byte[] bArr) {
        // The high nibble of byte 5, in the range 0..15.
        return (byte) (((byte) (bArr[5] >> 4)) & 15);
    }

    private static int readMsgId(byte[] bArr) {
        byte[] bArr2 = new byte[2];
        System.arraycopy(bArr, 0, bArr2, 0, 2);
        return (((bArr2[0] << 8) & 65280) | (bArr2[1] & 255));
    }

    private static int readLengthField(byte[] bArr) {
        byte[] bArr2 = new byte[2];
        System.arraycopy(bArr, 2, bArr2, 0, 2);
        return ((bArr2[0] << 8) & 65280) | (bArr2[1] & 255);
    }

    private byte[] setLength(byte[] bArr) {
        byte[] bArr2 = new byte[2];
        System.arraycopy(bArr, 2, bArr2, 0, 2);
        byte[] bArr3 = new byte[2];
        // Rewrites the length field in place to exclude the trailer, for example 0x0040 with udp
        // becomes 0x0030.
        int readUnsignedShort = readUnsignedShort(bArr2, 0) - trailerLength;
        bArr3[0] = (byte) (readUnsignedShort >> 8);
        bArr3[1] = (byte) readUnsignedShort;
        System.arraycopy(bArr3, 0, bArr, 2, 2);
        return bArr;
    }

    protected final byte[] extractBody(byte[] bArr) {
        // The body starts at byte 8, not at the end of the 6-byte header, and stops before the
        // trailer.
        byte[] bArr2 = new byte[((bArr.length - trailerLength) - HEADER_LEN)];
        System.arraycopy(bArr, 8, bArr2, 0, ((bArr.length - trailerLength) - HEADER_LEN));
        return bArr2;
    }

}
