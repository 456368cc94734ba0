package com.branoro.iot.sdk.utils;

import com.branoro.iot.sdk.common.utils.EncodeAndDecodeUtils;

import java.util.Locale;

/**
 * The SDK's digests and AES-128 (on EncodeAndDecodeUtils): the 0x5A5A frame's MD5 sign and body
 * key, the request sign (SHA-256), the SDK data key/IV (cloud transparent send) and the app key
 * (login token, statistics), whose AES key is the first 16 characters of MD5(appKey).
 * The AES methods give null for empty input or any failure.
 */
public class SecurityUtils {

    /**
     * Every method delegates to this one shared instance.
     */
    private static final EncodeAndDecodeUtils UTILS = EncodeAndDecodeUtils.getInstance();

    public static String encodeMD5(String content) {
        return UTILS.encodeMD5(content);
    }

    public static byte[] encodeMD5(byte[] data) {
        return UTILS.encodeMD5(data);
    }

    public static byte[] encodeMD5WithFixKey(byte[] data) {
        return UTILS.emd5WithoutKey(data);
    }

    public static String encodeSHA256(String content) {
        // Always lower case, whatever case encodeSHA gives.
        return UTILS.encodeSHA(content).toLowerCase(Locale.US);
    }

    public static String encodeAES128(String content, String key, String iv) {
        try {
            // Null or "" content or key returns null without calling the cipher. iv may be null.
            if (isEmpty(content) || isEmpty(key)) {
                return null;
            }
            return UTILS.encodeAES(content, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decodeAES128(String content, String key, String iv) {
        try {
            if (isEmpty(content) || isEmpty(key)) {
                return null;
            }
            return UTILS.decodeAES(content, key, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encodeAES128WithAppKey(String content, String appKey) {
        // The key is the first 16 characters of MD5(appKey), with a null IV.
        return encodeAES128(content, encodeAppKey(appKey), null);
    }

    public static String decodeAES128WithAppKey(String content, String appKey) {
        return decodeAES128(content, encodeAppKey(appKey), null);
    }

    public static byte[] encodeAES128WithoutKey(byte[] data) {
        // Null in gives null out. Exceptions also become null.
        if (data != null) {
            try {
                return UTILS.eaes32WithoutKey(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static byte[] decodeAES128WithoutKey(byte[] data) {
        if (data != null) {
            try {
                return UTILS.daes32WithoutKey(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String encodeAppKey(String appKey) {
        final String md5Result = encodeMD5(appKey);
        // If the digest is null, null is passed on and the AES call returns null.
        return md5Result != null ? md5Result.substring(0, 16) : null;
    }

    private static boolean isEmpty(String content) {
        // Only null and "" count as empty; whitespace counts as content.
        return content == null || content.length() == 0;
    }
}
