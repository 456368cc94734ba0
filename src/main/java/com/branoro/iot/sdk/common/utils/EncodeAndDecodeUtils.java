package com.branoro.iot.sdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Digests and AES-128 of the SDK and the app.
 * <ul>
 * <li>MD5 and SHA-256 as hex text (MD5 lower case, SHA-256 upper case).</li>
 * <li>AES with a text key: the key's bytes are the AES key (16 characters), AES/ECB/PKCS5Padding,
 * or AES/CBC/PKCS5Padding with the IV's bytes when an IV is given; cipher text is hex.</li>
 * <li>"WithoutKey": the 0x5A5A frame key {@link #FRAME_KEY} of the LAN frames. The frame
 * signature is MD5(frame without its last 16 bytes, then the key's bytes); a frame body is
 * AES/ECB/PKCS5Padding with the key's bytes.</li>
 * <li>"WithUserIdAndKey": the AES key is the first 16 characters of MD5(userId + key).</li>
 * </ul>
 */
public final class EncodeAndDecodeUtils {

    /** The fixed key of the LAN 0x5A5A frames (signature and body encryption). */
    public static final String FRAME_KEY = "frame-key-5a5a00";

    private static final EncodeAndDecodeUtils INSTANCE = new EncodeAndDecodeUtils();

    private EncodeAndDecodeUtils() {
    }

    public static EncodeAndDecodeUtils getInstance() {
        return INSTANCE;
    }

    public String encodeMD5(String content) {
        if (content == null) {
            return null;
        }
        byte[] md5 = encodeMD5(content.getBytes(StandardCharsets.UTF_8));
        // toHex gives upper case, so MD5 is lowered here, while SHA-256 stays upper; byte 0xAB
        // becomes "ab" here and "AB" there.
        return md5 == null ? null : toHex(md5).toLowerCase(Locale.US);
    }

    public byte[] encodeMD5(byte[] data) {
        return digest("MD5", data);
    }

    /**
     * Hashes the data followed by the 16 key bytes, e.g. 40 data bytes give a 56-byte input.
     */
    public byte[] emd5WithoutKey(byte[] data) {
        byte[] key = FRAME_KEY.getBytes(StandardCharsets.UTF_8);
        byte[] source = new byte[data.length + key.length];
        System.arraycopy(data, 0, source, 0, data.length);
        System.arraycopy(key, 0, source, data.length, key.length);
        return encodeMD5(source);
    }

    public String encodeSHA(String content) {
        if (content == null) {
            return null;
        }
        byte[] sha = digest("SHA-256", content.getBytes(StandardCharsets.UTF_8));
        return sha == null ? null : toHex(sha);
    }

    public String encodeAES(String content, String key, String iv) throws Exception {
        // PKCS5 padding fills whole 16-byte blocks, so 5 bytes give 32 hex digits and 16 bytes
        // give 64.
        byte[] result = aes(Cipher.ENCRYPT_MODE, content.getBytes(StandardCharsets.UTF_8), key, iv);
        return toHex(result);
    }

    public String decodeAES(String content, String key, String iv) throws Exception {
        // Hex digits may be upper or lower case; with an odd length the last digit is dropped.
        byte[] result = aes(Cipher.DECRYPT_MODE, fromHex(content), key, iv);
        return new String(result, StandardCharsets.UTF_8);
    }

    public byte[] eaes32WithoutKey(byte[] data) throws Exception {
        return aes(Cipher.ENCRYPT_MODE, data, FRAME_KEY, null);
    }

    public byte[] daes32WithoutKey(byte[] data) throws Exception {
        return aes(Cipher.DECRYPT_MODE, data, FRAME_KEY, null);
    }

    public String daesWithUserIdAndKey(String content, String userId, String key) {
        try {
            String md5 = encodeMD5(userId + key);
            // The first 16 hex characters of the lower-case MD5 are 16 ASCII bytes, which makes an
            // AES-128 key. A wrong key or bad input gives null.
            return decodeAES(content, md5.substring(0, 16), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] aes(int mode, byte[] data, String key, String iv) throws Exception {
        // The key's byte length picks the AES size; a length other than 16, 24 or 32 bytes makes
        // init throw.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher;
        // An empty IV counts as no IV and selects ECB.
        if (iv == null || iv.length() == 0) {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, keySpec);
        } else {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV's UTF-8 bytes must be exactly 16, or init throws.
            cipher.init(mode, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        }
        return cipher.doFinal(data);
    }

    private static byte[] digest(String algorithm, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0x0F copes with negative bytes, so -1 gives "FF"; forDigit yields
            // lower-case letters, hence the upper-casing.
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return sb.toString();
    }

    private static byte[] fromHex(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }
}
