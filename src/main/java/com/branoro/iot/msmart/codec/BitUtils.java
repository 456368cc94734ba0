/*
 * Helpers for byte arrays and single bits: reverse makes a reversed copy of an array, and isBitSet
 * and getBit read one bit of a byte, with index 0 as the least significant bit.
 */
package com.branoro.iot.msmart.codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BitUtils {

    /**
     * Fills a new array and leaves the input unchanged, so {1, 2, 3} gives {3, 2, 1}; an empty
     * array gives an empty array.
     */
    public static byte[] reverse(byte[] bytes) {
        byte[] reverseBytes = new byte[bytes.length];
        List<Byte> reverseList = new ArrayList<>();
        for (int i = 0; i < bytes.length; i++) {
            reverseList.add(bytes[i]);
        }
        Collections.reverse(reverseList);
        for (int i = 0; i < bytes.length; i++) {
            reverseBytes[i] = reverseList.get(i);
        }
        return reverseBytes;
    }

    public static boolean isBitSet(byte b, int index) {
        if (index == 0) {
            return (b & 0x01) > 0;
        } else {
            // The byte is sign-extended and shifted right before masking, so b = 0x05 with index 2
            // gives (5 >> 2) & 1 = 1.
            return ((b >> index) & 0x01) > 0;
        }
    }

    public static int getBit(byte b, int index) {
        if (index == 0) {
            return (b & 0x01);
        } else {
            return ((b >> index) & 0x01);
        }
    }

}
