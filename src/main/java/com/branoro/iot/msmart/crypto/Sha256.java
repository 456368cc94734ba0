package com.branoro.iot.msmart.crypto;

import java.security.MessageDigest;

public final class Sha256 {
    private static int[] ROUND_KEYS = {1116352408, 1899447441, -1245643825, -373957723, 961987163, 1508970993, -1841331548, -1424204075, -670586216, 310598401, 607225278, 1426881987, 1925078388, -2132889090, -1680079193, -1046744716, -459576895, -272742522, 264347078, 604807628, 770255983, 1249150122, 1555081692, 1996064986, -1740746414, -1473132947, -1341970488, -1084653625, -958395405, -710438585, 113926993, 338241895, 666307205, 773529912, 1294757372, 1396182291, 1695183700, 1986661051, -2117940946, -1838011259, -1564481375, -1474664885, -1035236496, -949202525, -778901479, -694614492, -200395387, 275423344, 430227734, 506948616, 659060556, 883997877, 958139571, 1322822218, 1537002063, 1747873779, 1955562222, 2024104815, -2067236844, -1933114872, -1866530822, -1538233109, -1090935817, -965641998};
    private static int PADDED_BLOCK_SIZE = 128;
    private static int ROUND_COUNT = 64;

    private static int bigSigma0(byte b) {
        return rotateRightByte(b, 2) ^ (rotateRightByte(b, 13) ^ rotateRightByte(b, 22));
    }

    private static int rotateRightByte(byte b, int i) {
        return (b << (8 - i)) | (b >>> i);
    }

    private static int bigSigma0(int i) {
        return rotateRight(i, 2) ^ (rotateRight(i, 13) ^ rotateRight(i, 22));
    }

    private static int shiftRight(int i, int i2) {
        return i >>> i2;
    }

    private static int choose(int i, int i2, int i3) {
        // Takes each bit from the second argument where the first argument's bit is set, and from
        // the third argument elsewhere.
        return ((~i) & i3) ^ (i2 & i);
    }

    private static int compressBlock(byte[] bArr, int i, int[] iArr) {
        int[] iArr2 = new int[64];
        int i2 = 0;
        int i3 = 0;
        for (int i4 = 0; i4 < 16; i4++) {
            // Builds big-endian words. The masks strip the sign extension that Java applies when
            // it widens a byte.
            iArr2[i4] = ((bArr[i + i3] << 24) & -16777216) | ((bArr[(i + i3) + 1] << 16) & 16711680) | ((bArr[(i + i3) + 2] << 8) & 65280) | (bArr[(i + i3) + 3] & 255);
            i3 += 4;
        }
        for (int i5 = 16; i5 < 64; i5++) {
            // Expands the 16 input words into the 64-word schedule used by the rounds.
            iArr2[i5] = iArr2[i5 - 7] + smallSigma1(iArr2[i5 - 2]) + iArr2[i5 - 16] + smallSigma0(iArr2[i5 - 15]);
        }
        int i6 = iArr[0];
        int i7 = iArr[1];
        int i8 = iArr[2];
        int i9 = iArr[3];
        int i10 = iArr[4];
        int i11 = iArr[5];
        int i12 = iArr[6];
        int i13 = iArr[7];
        while (i2 < 64) {
            // All int additions wrap modulo 2^32, which the rounds rely on.
            int i14 = i13 + bigSigma1(i10) + choose(i10, i11, i12) + ROUND_KEYS[i2] + iArr2[i2];
            i2++;
            int bigSigma0 = bigSigma0(i6) + majority(i6, i7, i8);
            i13 = i12;
            i12 = i11;
            i11 = i10;
            i10 = i9 + i14;
            i9 = i8;
            i8 = i7;
            i7 = i6;
            i6 = i14 + bigSigma0;
        }
        // Adding the working values back into the state chains this block to the next one.
        iArr[0] = iArr[0] + i6;
        iArr[1] = iArr[1] + i7;
        iArr[2] = iArr[2] + i8;
        iArr[3] = iArr[3] + i9;
        iArr[4] = iArr[4] + i10;
        iArr[5] = iArr[5] + i11;
        iArr[6] = iArr[6] + i12;
        iArr[7] = iArr[7] + i13;
        return 0;
    }

    private static int bigSigma1(byte b) {
        return rotateRightByte(b, 6) ^ (rotateRightByte(b, 11) ^ rotateRightByte(b, 25));
    }

    private static int bigSigma1(int i) {
        return rotateRight(i, 6) ^ (rotateRight(i, 11) ^ rotateRight(i, 25));
    }

    private static int rotateLeftByte(byte b, int i) {
        return (b >> (8 - i)) | (b << i);
    }

    private static void empty() {
    }

    private static byte[] sha256Platform(byte[] bArr) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            instance.update(bArr);
            return instance.digest();
        } catch (Exception unused) {
            return null;
        }
    }

    private static int smallSigma0(byte b) {
        return (b >>> 3) ^ (rotateRightByte(b, 7) ^ rotateRightByte(b, 18));
    }

    private static int smallSigma0(int i) {
        return (i >>> 3) ^ (rotateRight(i, 7) ^ rotateRight(i, 18));
    }

    private static int rotateLeft(int i, int i2) {
        return (i >> (32 - i2)) | (i << i2);
    }

    private static int smallSigma1(byte b) {
        return (b >>> 10) ^ (rotateRightByte(b, 17) ^ rotateRightByte(b, 19));
    }

    private static int smallSigma1(int i) {
        return (i >>> 10) ^ (rotateRight(i, 17) ^ rotateRight(i, 19));
    }

    private static int rotateRight(int i, int i2) {
        // The unsigned >>> keeps sign bits out of the rotated value.
        return (i << (32 - i2)) | (i >>> i2);
    }

    private static int majority(int i, int i2, int i3) {
        // Each result bit is the value held by at least two of the three inputs.
        return (i & i3) ^ ((i & i2) ^ (i2 & i3));
    }

    public static void prepare() {
    }

    static byte[] sha256(byte[] bArr) {
        // The initial state is created fresh on every call, so concurrent calls share nothing.
        // compressBlock updates it in place.
        int[] iArr = {1779033703, -1150833019, 1013904242, -1521486534, 1359893119, -1694144372, 528734635, 1541459225};
        // Whole 64-byte blocks are compressed straight from the input, and only the remainder is
        // copied into the tail.
        int length = bArr.length / 64;
        int length2 = bArr.length % 64;
        // The padding tail needs room for 0x80 and an 8-byte length. A remainder under 56 fits in
        // one 64-byte block, otherwise two blocks are needed. For example, a 60-byte message gets
        // a 128-byte tail.
        byte[] bArr2 = new byte[(length2 < 56 ? 64 : 128)];
        for (int i = 0; i < bArr2.length; i++) {
            bArr2[i] = 0;
        }
        if (length2 != 0) {
            for (int i2 = 0; i2 < length2; i2++) {
                bArr2[i2] = bArr[(length << 6) + i2];
            }
        }
        // Byte.MIN_VALUE is 0x80, the single 1 bit placed right after the message.
        bArr2[length2] = Byte.MIN_VALUE;
        // The bit length is stored big-endian in the last four bytes, and the four bytes before
        // them stay zero from the fill. For example, a 3-byte message has bit length 24, so the
        // last byte is 0x18.
        bArr2[bArr2.length - 4] = (byte) (((bArr.length << 3) >> 24) & 255);
        bArr2[bArr2.length - 3] = (byte) (255 & ((bArr.length << 3) >> 16));
        bArr2[bArr2.length - 2] = (byte) (255 & ((bArr.length << 3) >> 8));
        bArr2[bArr2.length - 1] = (byte) ((bArr.length << 3) & 255);
        int i3 = 0;
        for (int i4 = 0; i4 < length; i4++) {
            compressBlock(bArr, i3, iArr);
            i3 += 64;
        }
        int length3 = bArr2.length / 64;
        int i5 = 0;
        for (int i6 = 0; i6 < length3; i6++) {
            compressBlock(bArr2, i5, iArr);
            i5 += 64;
        }
        byte[] bArr3 = new byte[32];
        for (int i7 = 0; i7 < 32; i7++) {
            // Writes each state word big-endian. Byte i comes from word i/4, shifted by 24, 16, 8
            // or 0 bits.
            bArr3[i7] = (byte) (iArr[i7 / 4] >>> ((3 - (i7 % 4)) << 3));
        }
        return bArr3;
    }
}
