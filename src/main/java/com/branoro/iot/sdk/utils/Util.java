/*
 * Converts bytes to and from text: plain, spaced, split or comma hex, unsigned decimals, bits, BCD
 * and MAC addresses. It packs and unpacks little-endian shorts and ints, pads decimal IDs to 12
 * hex digits and back, flattens a JSON object's top level into a map, and turns strings into
 * GZIP-compressed Base64 text and back. Every method is static and no state is kept. Every hex
 * writer goes through byteToHexString and the HEX table, so hex output is upper case unless a
 * caller lowers it, as getMacStr does.
 */
package com.branoro.iot.sdk.utils;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Byte, hex, number and JSON helpers of the old SDK. Multi-byte numbers of the 0x5A5A frames and of
 * the scan reply are little-endian (lowest byte first), as WifiDatagram and DeviceScanResult read
 * them. Hex text is upper case; device IDs are 12-digit (6-byte) big-endian hex of the decimal ID.
 */
public final class Util {

    /**
     * Indexed by a nibble value 0..15, so index 10 prints as 'A'.
     */
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private Util() {
    }

    public static String byteToHexString(byte b) {
        // The mask after the shift drops the sign bits that >> copies in for a negative byte:
        // (byte) 0xAB is -85, -85 >> 4 is -6, and -6 & 0x0F is 10, so the result is "AB".
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    public static String bytesToHexString(byte[] bytes) {
        // Null gives an empty string instead of an exception; an empty array gives "" too.
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(byteToHexString(b));
        }
        return sb.toString();
    }

    /** "AA 01 FF" */
    public static String bytesToSpaceHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The separator comes before every byte but the first, so there is no trailing space:
            // {0xAA, 0x01} gives "AA 01".
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(byteToHexString(bytes[i]));
        }
        return sb.toString();
    }

    /** The low byte of each value, as in bytesToSpaceHexString. */
    public static String intArrayToHexString(int[] values) {
        if (values == null) {
            return "";
        }
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low 8 bits: 256 prints as 00 and 0x1FF prints as FF.
            bytes[i] = (byte) values[i];
        }
        return bytesToSpaceHexString(bytes);
    }

    /** Hex text (either case, odd length padded with a leading 0) to bytes; null for null. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return null;
        }
        // Trimming comes before the parity test, so outer spaces don't count; inner spaces or
        // non-hex characters make parseInt throw NumberFormatException.
        hex = hex.trim();
        if (hex.length() % 2 != 0) {
            // The pad lands on the most significant nibble: "ABC" becomes "0ABC", which gives
            // {0x0A, 0xBC}.
            hex = "0" + hex;
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Two hex digits parse to 0..255, and the cast keeps their bits, so 128..255 become
            // negative bytes.
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /** Hex bytes separated by split, e.g. "AA,1,FF" with ",". */
    public static byte[] hexStringWithSplitToBytes(String hex, String split) {
        if (hex == null) {
            return null;
        }
        // String.split takes a regular expression, so a split of "." or "|" must be escaped.
        // Trailing empty pieces are dropped, so "AA,FF," gives two bytes, while an empty piece in
        // the middle makes parseInt throw.
        String[] parts = hex.split(split);
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = (byte) Integer.parseInt(parts[i].trim(), 16);
        }
        return result;
    }

    /** Bytes as comma-separated unsigned decimals, e.g. "90,90,1". */
    public static String bytesToDecString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(bytes[i] & 0xFF);
        }
        return sb.toString();
    }

    /** Inverse of bytesToDecString (signed values are read too). */
    public static byte[] decStringToBytes(String dec) {
        if (dec == null) {
            return null;
        }
        String[] parts = dec.split(",");
        byte[] result = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Values wrap to their low byte, so -1 and 255 both give 0xFF.
            result[i] = (byte) Integer.parseInt(parts[i].trim());
        }
        return result;
    }

    /** Decimal ID to 12-digit hex: "10" gives "00000000000A". */
    public static String decToHexString(String dec) {
        // BigInteger parses IDs of any length; an ID that needs more than 12 hex digits is
        // returned whole, because the loop below only pads.
        String hex = new BigInteger(dec.trim()).toString(16).toUpperCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        for (int i = hex.length(); i < 12; i++) {
            sb.append('0');
        }
        return sb.append(hex).toString();
    }

    /** Hex ID to decimal: "00000000000A" gives "10". */
    public static String hexToDecString(String hex) {
        // Leading zeros disappear in the decimal result.
        return new BigInteger(hex.trim(), 16).toString();
    }

    /** Little-endian, 2 bytes. */
    public static byte[] shortToBytes(short value) {
        // Each cast keeps 8 bits: 0x1234 gives {0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /** Little-endian, 4 bytes. */
    public static byte[] intToBytes(int value) {
        // 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; for a negative value the sign bits that >>
        // copies in are cut off by each cast.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /** Little-endian, from 2 bytes. */
    public static short byteToShort(byte[] bytes) {
        // Needs at least two bytes, and any bytes past them are ignored: {0x34, 0x12} gives
        // 0x1234, and {0xFF, 0xFF} gives -1.
        return (short) ((bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8));
    }

    /** Little-endian, from up to 4 bytes (fewer give the low bytes). */
    public static int bytesToInt(byte[] bytes) {
        int value = 0;
        for (int i = 0; i < bytes.length && i < 4; i++) {
            // Each byte is made unsigned before the shift, so {0xFF, 0x00} gives 255 and not -1.
            // Bytes past index 3 are ignored, and an empty array gives 0.
            value |= (bytes[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    /** Eight bits, most significant first: 0x05 gives "00000101". */
    public static String byteToBit(byte b) {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 7; i >= 0; i--) {
            sb.append((b >> i) & 0x01);
        }
        return sb.toString();
    }

    /** Inverse of byteToBit. */
    public static byte decodeBinaryString(String bits) {
        // Radix 2 parsing: "11111111" is 255, which the cast stores as 0xFF; longer strings keep
        // only their low 8 bits.
        return (byte) Integer.parseInt(bits, 2);
    }

    /** Two BCD digits a byte: {0x12, 0x03} gives "1203". */
    public static String bcd2Str(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each nibble is appended as an int, so it is a single digit only when it is 0..9, as
            // BCD keeps them.
            sb.append((b >> 4) & 0x0F).append(b & 0x0F);
        }
        return sb.toString();
    }

    /** "aa:bb:cc:dd:ee:ff" (or with "-", or none) to 6 bytes. */
    public static byte[] getMacBytes(String mac) {
        // Colons and dashes are removed before parsing, so the length of the result follows the
        // digits given and is not checked against 6.
        return hexStringToBytes(mac.replace(":", "").replace("-", ""));
    }

    /** 6 bytes to "aa:bb:cc:dd:ee:ff". */
    public static String getMacStr(byte[] mac) {
        if (mac == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            // Lower-cased here although HEX is upper case, so getMacBytes("AA:BB:CC:DD:EE:FF")
            // passed to this method gives "aa:bb:cc:dd:ee:ff".
            sb.append(byteToHexString(mac[i]).toLowerCase(Locale.US));
        }
        return sb.toString();
    }

    /** The type without its "0x": "0xac" gives "AC". */
    public static String getDeviceType(String deviceType) {
        if (deviceType == null) {
            return null;
        }
        String type = deviceType.trim();
        // Only a leading prefix is removed; "ac" with no prefix still gives "AC".
        if (type.startsWith("0x") || type.startsWith("0X")) {
            type = type.substring(2);
        }
        return type.toUpperCase(Locale.US);
    }

    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        return jsonToMap(new JSONObject(json));
    }

    /** Top-level fields; a JSON null becomes null. */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values keep their org.json types: nested objects stay JSONObject and arrays stay
            // JSONArray.
            Object value = jsonObject.get(key);
            // JSONObject.NULL is a sentinel object; turning it into null lets callers test values
            // with == null.
            map.put(key, JSONObject.NULL.equals(value) ? null : value);
        }
        return map;
    }

    /** "k1=v1&amp;k2=v2" with the given separator. */
    public static String mapToKeyValueStr(Map<String, Object> map, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            // Entries come in the map's iteration order, so a HashMap gives no fixed order; a null
            // value prints as "null".
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    /** GZIP, then Base64. */
    public static String zip(String data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data.getBytes(StandardCharsets.UTF_8));
            // Closing finishes the deflate stream and writes the GZIP trailer, so out must be read
            // only after this call.
            gzip.close();
            // NO_WRAP keeps the Base64 text on one line.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Inverse of zip. */
    public static String unzip(String data) {
        if (data == null) {
            return null;
        }
        try {
            // Input that is not GZIP makes the stream constructor throw an IOException, which
            // leads to null; bad Base64 throws IllegalArgumentException from decode, and that is
            // not caught here.
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = gzip.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            gzip.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
