/*
 * Computes a 16-bit CRC with polynomial 0x1021 and a start value of 0, processing each byte most
 * significant bit first.
 */
package com.branoro.iot.msmart.codec;

/*
 * CRC16 for XModem
 */
public final class Crc16 {

    public static byte[] crc16(byte[] buf) {
        int crc = 0;

        for (byte aBuf : buf) {
            crc = crc ^ (aBuf << 8);
            for (int j = 0; j < 8; j++) {
                int v = crc & 0x8000;
                crc = crc << 1;
                if (v != 0) {
                    crc = crc ^ 0x1021;
                }
            }
        }

        // Bits above bit 15, from sign-extended negative bytes or from the shifts, never reach the
        // lower bits, so this mask leaves the 16-bit result.
        crc = crc & 0xffff;
        // The low byte comes first, so a CRC of 0x1234 gives {0x34, 0x12}.
        return new byte[]{(byte) crc, (byte) (crc >> 8)};
    }
}
