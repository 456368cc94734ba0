/*
 * Static byte helpers for the SST layer: zero padding to SM4 and SM3 block sizes, hex conversion
 * both ways, byte-wise XOR, array joining, IPv4 formatting and a debug dump. SstKeyManager uses oR
 * and bytesToHexString to build UDP key IDs. The methods keep no state, and several of them
 * dereference their arrays without null checks.
 */
package com.branoro.iot.sdk.common.sst.keymanager;

public class SstUtil {
    public SstUtil() {
    }

    /**
     * Checks bytes1.length positions only. bytes2 must be at least that long, and any extra bytes
     * in it are not compared. An empty bytes1 returns true.
     */
    public static boolean compareBytes(byte[] bytes1, byte[] bytes2) {
        boolean isSame = false;

        for (int i = 0; i < bytes1.length; ++i) {
            if (bytes1[i] != bytes2[i]) {
                return false;
            }
        }

        isSame = true;
        return isSame;
    }

    public static byte[] sm4BlockPadding(byte[] content, String paddingStyle) {
        // Pads with zero bytes up to the next multiple of 16, e.g. 20 bytes become 32 (20 + 16 -
        // 4). Input that is already aligned, including empty input, comes back as the same array,
        // not a copy.
        if (content.length % SstSetting.SM4BLOCKSIZE == 0) {
            return content;
        } else {
            byte[] newContent = new byte[content.length + SstSetting.SM4BLOCKSIZE - content.length % SstSetting.SM4BLOCKSIZE];
            System.arraycopy(content, 0, newContent, 0, content.length);
            return newContent;
        }
    }

    public static byte[] sm3BlockPadding(byte[] content) {
        int padding = 0;
        // Unlike sm4BlockPadding, this always returns a new zero-padded array. Example: 70 bytes
        // need 64 - 6 = 58 bytes of padding, giving 128.
        if (content.length % SstSetting.SM3BLOCKSIZE == 0) {
            padding = 0;
        } else {
            padding = SstSetting.SM3BLOCKSIZE - (content.length % SstSetting.SM3BLOCKSIZE);
        }

        byte[] newContent = new byte[content.length + padding];
        System.arraycopy(content, 0, newContent, 0, content.length);
        return newContent;
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            StringBuilder stringBuilder = new StringBuilder("");

            for (int i = 0; i < bytes.length; ++i) {
                // & 255 turns the signed byte into 0..255, and the leading 0 keeps every byte two
                // characters long, e.g. 0x0a gives "0a". Null or empty input returns null.
                String hs = Integer.toHexString(bytes[i] & 255);
                if (hs.length() < 2) {
                    stringBuilder.append(0);
                }

                stringBuilder.append(hs);
            }

            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    public static String byte2String(byte temp) {
        String result = "";
        // Gives the same lowercase two-digit form for one byte. A zero high nibble takes this
        // branch, e.g. 0x05 gives "05". Other bytes use the unsigned value, e.g. (byte) 0xA3 gives
        // "a3".
        if ((temp & 240) == 0) {
            int value = temp & 15;
            if (value == 0) {
                result = "00";
            } else {
                result = "0" + Integer.toHexString(value);
            }
        } else {
            result = result + Integer.toHexString(temp & 255);
        }

        return result;
    }

    public static byte[] hexStringToBytes(String hexString) {
        if (hexString != null && !hexString.equals("")) {
            // Upper-casing lets charToByte accept a-f. The length is halved with integer division,
            // so an odd last character is dropped: "abc" gives one byte, 0xAB. Null or empty input
            // returns null.
            hexString = hexString.toUpperCase();
            int length = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            byte[] d = new byte[length];

            for (int i = 0; i < length; ++i) {
                int pos = i * 2;
                d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }

            return d;
        } else {
            return null;
        }
    }

    private static byte charToByte(char c) {
        // A non-hex character gives -1 and is not rejected. Once ORed in, -1 sets every bit, so
        // "0G" yields (byte) 0xFF.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    // 按字节异或
    public static byte[] oR(byte[] bytes1, byte[] bytes2) {
        // The output length follows bytes1, and bytes2 must be at least as long. If either
        // argument is null, the result is null.
        if (bytes1 != null && bytes2 != null) {
            byte[] bytes3 = new byte[bytes1.length];

            for (int i = 0; i < bytes1.length; ++i) {
                bytes3[i] = (byte) (bytes1[i] ^ bytes2[i]);
            }

            return bytes3;
        } else {
            return null;
        }
    }

    public static byte[] mergeArray(byte[] bytes1, byte[] bytes2) {
        byte[] bytes3 = new byte[bytes1.length + bytes2.length];
        System.arraycopy(bytes1, 0, bytes3, 0, bytes1.length);
        System.arraycopy(bytes2, 0, bytes3, bytes1.length, bytes2.length);
        return bytes3;
    }

    public static String ipByesToIpStr(byte[] ipbytes) {
        // Reads the first four bytes as unsigned octets in order, so a byte of -1 prints as 255.
        // The array needs at least four bytes.
        int byte1 = ipbytes[0] & 255;
        int byte2 = ipbytes[1] & 255;
        int byte3 = ipbytes[2] & 255;
        int byte4 = ipbytes[3] & 255;
        return byte1 + "." + byte2 + "." + byte3 + "." + byte4;
    }

    public static void printBytes(String str, byte[] bytes) {
        // Prints to standard output as a C-style array literal, 16 bytes per line, with no comma
        // after the last byte.
        System.out.println("char " + str + "[" + bytes.length + "]" + " = ");
        System.out.println("{");
        System.out.print("  ");

        int num = 1;
        for (byte b : bytes) {
            String res = "";
            if ((b & 240) == 0) {
                res = res + "0";
            }

            if (num == bytes.length) {
                System.out.print("0x" + res + Integer.toHexString(b & 255));
            } else {
                System.out.print("0x" + res + Integer.toHexString(b & 255) + ", ");
            }

            if (num % 16 == 0 && num != bytes.length) {
                System.out.println();
                System.out.print("  ");
            }

            if (num == bytes.length) {
                System.out.println();
            }

            ++num;
        }

        System.out.println("}");
    }
}
