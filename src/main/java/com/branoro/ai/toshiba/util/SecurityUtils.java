/*
 * Static wrappers over one shared EncodeAndDecodeUtils instance for MD5, SHA-256 and AES. The AES
 * helpers return null for null or empty input and for any exception, which is printed rather than
 * thrown, so callers must check the result for null.
 */
package com.branoro.ai.toshiba.util;

import com.branoro.iot.sdk.common.utils.EncodeAndDecodeUtils;

import java.util.Locale;

public class SecurityUtils {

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
        // The library's digest string is lowercased using the default locale.
        return UTILS.encodeSHA(content).toLowerCase(Locale.getDefault());
    }

    public static String decodeAES128(String content, String key) {
        try {
            // The emptiness check sits inside the try, so an empty argument and a failed decode
            // both give null; null is passed as the third argument.
            if (isEmpty(content) || isEmpty(key)) {
                return null;
            }
            return UTILS.decodeAES(content, key, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] encodeAES128WithoutKey(byte[] data) {
        if (data != null) {
            try {
                // Calls the library's fixed-key routine, so no key is supplied.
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

    public static String encodeAppKey(String appKey) {
        final String md5Result = encodeMD5(appKey);
        if (md5Result != null) {
            // Keeps only the first 16 characters of the MD5 string; a null digest gives null.
            return md5Result.substring(0, 16);
        }

        return null;
    }

    private static boolean isEmpty(String content) {
        return content == null || content.length() == 0;
    }

}
