/*
 * Wraps a shared CryptoUtils instance with string and byte encryption, hashing and key derivation.
 * encryptText and decryptText turn an app key into a hex key and, in overseas mode, a hex IV
 * before calling the codec, while encryptWith and decryptWith take the key and IV directly. The
 * byte methods instead salt or key with the family id, read from SdkContext on every call, so that
 * id must be set before they are used. Every encrypt or decrypt path returns null on empty input
 * or on any exception, after printing the stack trace.
 */
package com.branoro.iot.msmart.crypto;

import com.branoro.iot.msmart.SdkContext;

/**
 * 加解密工具类
 */
public final class CryptoHelper {

    private static final CryptoUtils codec = CryptoUtils.getInstance();

    public static String digest(String text) {
        return codec.digestToHex(text);
    }

    public static String decryptText(String hex, String appKey) {
        try {
            if (isNotEmpty(hex) && isNotEmpty(appKey)) {
                // Both values come from digests of appKey. In overseas mode they share one
                // lower-case SHA-256 hex string: a 64-character digest gives characters 0 to 15 as
                // the key and 16 to 31 as the IV. Outside overseas mode the IV is null.
                String key = deriveKey(appKey);
                String iv = deriveIv(appKey);
                if (isNotEmpty(key)) {
                    return codec.decryptFromHex(hex, key, iv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptWith(String text, String key, String iv) {
        try {
            if (isNotEmpty(text) && isNotEmpty(key)) {
                return codec.encryptToHex(text, key, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] sha256(byte[] source) {
        return CryptoUtils.digest(source);
    }

    public static String digestHex(String source) {
        // Lower-casing makes the derived key and IV independent of the case sha256Hex returns.
        return codec.sha256Hex(source).toLowerCase();
    }

    public static String encryptText(String text, String appKey) {
        try {
            if (isNotEmpty(text) && isNotEmpty(appKey)) {
                String key = deriveKey(appKey);
                String iv = deriveIv(appKey);
                if (isNotEmpty(key)) {
                    return codec.encryptToHex(text, key, iv);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptWith(String hex, String key, String iv) {
        try {
            if (isNotEmpty(hex) && isNotEmpty(key)) {
                return codec.decryptFromHex(hex, key, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Digest of the bytes followed by the family id
     */
    public static byte[] sha256WithSecret(byte[] data) {
        // getBytes uses the platform default charset, so the salt bytes follow that charset.
        byte[] familyIdBytes = SdkContext.getInstance().getFamilyId().getBytes();
        byte[] salted = new byte[(familyIdBytes.length + data.length)];
        // The data comes first and the family id second, so the same data under two family ids
        // gives two different digests.
        System.arraycopy(data, 0, salted, 0, data.length);
        System.arraycopy(familyIdBytes, 0, salted, data.length, familyIdBytes.length);
        return CryptoUtils.digest(salted);
    }

    // first 16 characters of the hex digest
    private static String deriveKey(String signatureKey) {
        String hex = SdkContext.getInstance().isOverseasMode() ? digestHex(signatureKey) : codec.digestToHex(signatureKey);
        // A digest shorter than 16 characters makes substring throw; the public callers catch that
        // and return null.
        return hex != null ? hex.substring(0, 16) : null;
    }

    private static String encryptDefault(String text, String key) {
        return encryptWith(text, key, null);
    }

    public static byte[] encryptBytes(byte[] data) {
        if (data != null) {
            try {
                // The AES key is the raw digest of the family id bytes, so it changes whenever the
                // family id does. decryptBytes derives its key the same way, which lets the two
                // methods pair up.
                return CryptoUtils.aesEncrypt(data, CryptoUtils.digest(SdkContext.getInstance().getFamilyId().getBytes()), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // characters 16 to 32 of the hex digest, only in overseas mode
    private static String deriveIv(String key) {
        if (!SdkContext.getInstance().isOverseasMode()) {
            return null;
        }
        String hex = digestHex(key);
        // Needs a digest of at least 32 characters; shorter input throws, and the callers' catch
        // blocks turn that into null.
        return hex != null ? hex.substring(16, 32) : null;
    }

    private static String decryptDefault(String ciphertext, String key) {
        return decryptWith(ciphertext, key, null);
    }

    public static byte[] decryptBytes(byte[] data) {
        try {
            return CryptoUtils.aesDecrypt(data, CryptoUtils.digest(SdkContext.getInstance().getFamilyId().getBytes()), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotEmpty(String str) {
        // Null and the empty string are treated alike.
        return str != null && str.length() > 0;
    }

}
