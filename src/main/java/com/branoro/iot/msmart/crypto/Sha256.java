/*
 * Computes a SHA-256 digest in plain Java, next to a wrapper over the platform MessageDigest.
 * sha256 takes the input's whole 64-byte blocks, builds one or two padded tail blocks from the
 * rest, and runs every block through compressBlock. compressBlock updates an eight-word state in
 * place. The final state is written out big-endian as 32 bytes, and the rotation, sigma, choose
 * and majority helpers supply the bit mixing for each round.
 */
package com.branoro.iot.msmart.crypto;

import java.security.MessageDigest;

public final class Sha256 {
    /**
     * Sixty-four constants, one added in each compression round, indexed by the round number.
     */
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

    private static int shiftRight(int value, int distance) {
        return value >>> distance;
    }

    private static int choose(int x, int y, int z) {
        // Each result bit takes y's bit where x has a 1 and z's bit where x has a 0.
        return ((~x) & z) ^ (y & x);
    }

    private static int compressBlock(byte[] data, int offset, int[] state) {
        int[] schedule = new int[64];
        int round = 0;
        int byteOffset = 0;
        for (int word = 0; word < 16; word++) {
            // Four bytes are read as one big-endian word. The masks drop the sign extension from
            // byte promotion; without them, a byte such as 0x80 would fill the upper bits with
            // ones.
            schedule[word] = ((data[offset + byteOffset] << 24) & -16777216) | ((data[(offset + byteOffset) + 1] << 16) & 16711680) | ((data[(offset + byteOffset) + 2] << 8) & 65280) | (data[(offset + byteOffset) + 3] & 255);
            byteOffset += 4;
        }
        for (int word = 16; word < 64; word++) {
            // Each later word mixes four earlier words, so the schedule must be filled in index
            // order.
            schedule[word] = schedule[word - 7] + smallSigma1(schedule[word - 2]) + schedule[word - 16] + smallSigma0(schedule[word - 15]);
        }
        int a = state[0];
        int b = state[1];
        int c = state[2];
        int d = state[3];
        int e = state[4];
        int f = state[5];
        int g = state[6];
        int h = state[7];
        while (round < 64) {
            // round is incremented only after it indexes ROUND_KEYS and schedule, so the loop
            // covers rounds 0 to 63.
            int t1 = h + bigSigma1(e) + choose(e, f, g) + ROUND_KEYS[round] + schedule[round];
            round++;
            int t2 = bigSigma0(a) + majority(a, b, c);
            h = g;
            g = f;
            f = e;
            e = d + t1;
            d = c;
            c = b;
            b = a;
            a = t1 + t2;
        }
        // The working values are added back into the caller's array, which carries the state into
        // the next block. The int return value is always 0.
        state[0] = state[0] + a;
        state[1] = state[1] + b;
        state[2] = state[2] + c;
        state[3] = state[3] + d;
        state[4] = state[4] + e;
        state[5] = state[5] + f;
        state[6] = state[6] + g;
        state[7] = state[7] + h;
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
            // Returns null on any exception, such as an unavailable algorithm.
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

    private static int rotateLeft(int value, int distance) {
        return (value >> (32 - distance)) | (value << distance);
    }

    private static int smallSigma1(byte b) {
        return (b >>> 10) ^ (rotateRightByte(b, 17) ^ rotateRightByte(b, 19));
    }

    private static int smallSigma1(int i) {
        return (i >>> 10) ^ (rotateRight(i, 17) ^ rotateRight(i, 19));
    }

    private static int rotateRight(int value, int distance) {
        // Rotates right by distance, with the bits shifted out of the low end coming back in at
        // the top. It is used here only with distances from 1 to 31.
        return (value << (32 - distance)) | (value >>> distance);
    }

    private static int majority(int x, int y, int z) {
        // Each result bit is set when at least two of the three inputs have that bit set.
        return (x & z) ^ ((x & y) ^ (y & z));
    }

    public static void prepare() {
    }

    static byte[] sha256(byte[] data) {
        // The starting state of eight words, updated by every compressBlock call.
        int[] state = {1779033703, -1150833019, 1013904242, -1521486534, 1359893119, -1694144372, 528734635, 1541459225};
        int blockCount = data.length / 64;
        int remainder = data.length % 64;
        // The tail needs room for the leftover bytes, one marker byte and the length field. Three
        // leftover bytes fit in 64 bytes, while 60 leftover bytes need 128.
        byte[] tail = new byte[(remainder < 56 ? 64 : 128)];
        for (int index = 0; index < tail.length; index++) {
            tail[index] = 0;
        }
        if (remainder != 0) {
            for (int index = 0; index < remainder; index++) {
                tail[index] = data[(blockCount << 6) + index];
            }
        }
        // Byte.MIN_VALUE has the bit pattern 0x80 and goes right after the last data byte. For
        // empty input it lands at index 0.
        tail[remainder] = Byte.MIN_VALUE;
        // The bit length is stored big-endian in the last four bytes; a 3-byte input stores 24 in
        // the final byte. The four bytes before them stay zero.
        tail[tail.length - 4] = (byte) (((data.length << 3) >> 24) & 255);
        tail[tail.length - 3] = (byte) (255 & ((data.length << 3) >> 16));
        tail[tail.length - 2] = (byte) (255 & ((data.length << 3) >> 8));
        tail[tail.length - 1] = (byte) ((data.length << 3) & 255);
        int offset = 0;
        // Whole blocks are read straight from data, and the tail covers the rest.
        for (int block = 0; block < blockCount; block++) {
            compressBlock(data, offset, state);
            offset += 64;
        }
        int tailBlockCount = tail.length / 64;
        int tailOffset = 0;
        for (int block = 0; block < tailBlockCount; block++) {
            compressBlock(tail, tailOffset, state);
            tailOffset += 64;
        }
        byte[] digest = new byte[32];
        for (int index = 0; index < 32; index++) {
            // Byte i comes from word i / 4, shifted right by (3 - i % 4) * 8 bits; index 5 takes
            // bits 16 to 23 of state[1].
            digest[index] = (byte) (state[index / 4] >>> ((3 - (index % 4)) << 3));
        }
        return digest;
    }
}
