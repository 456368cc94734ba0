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

    /**
     * Returns null when either argument is null or empty, when no key is derived, or when any step
     * throws.
     */
    public static String decryptText(String str, String str2) {
        try {
            if (isNotEmpty(str) && isNotEmpty(str2)) {
                String key = deriveKey(str2);
                String iv = deriveIv(str2);
                if (isNotEmpty(key)) {
                    return codec.decryptFromHex(str, key, iv);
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
        // Lowercased so the hex slices taken for key and IV do not depend on the codec's letter
        // case.
        return codec.sha256Hex(source).toLowerCase();
    }

    public static String encryptText(String str, String str2) {
        try {
            if (isNotEmpty(str) && isNotEmpty(str2)) {
                String key = deriveKey(str2);
                String iv = deriveIv(str2);
                if (isNotEmpty(key)) {
                    return codec.encryptToHex(str, key, iv);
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
    public static byte[] sha256WithSecret(byte[] bArr) {
        // The family id goes after the data. Its bytes use the platform default charset.
        byte[] familyIdBytes = SdkContext.getInstance().getFamilyId().getBytes();
        byte[] bArr2 = new byte[(familyIdBytes.length + bArr.length)];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        System.arraycopy(familyIdBytes, 0, bArr2, bArr.length, familyIdBytes.length);
        return CryptoUtils.digest(bArr2);
    }

    // first 16 characters of the hex digest
    private static String deriveKey(String signatureKey) {
        // Overseas mode hashes with lowercased digestHex, other modes use codec.digestToHex. The
        // first 16 characters become the key. Encryption and decryption must therefore run in the
        // same mode, or the keys differ.
        String hex = SdkContext.getInstance().isOverseasMode() ? digestHex(signatureKey) : codec.digestToHex(signatureKey);
        return hex != null ? hex.substring(0, 16) : null;
    }

    private static String encryptDefault(String str, String str2) {
        return encryptWith(str, str2, null);
    }

    public static byte[] encryptBytes(byte[] bArr) {
        if (bArr != null) {
            try {
                // The AES key is the digest of the family id bytes. If the family id changes,
                // bytes encrypted earlier can no longer be decrypted by decryptBytes.
                return CryptoUtils.aesEncrypt(bArr, CryptoUtils.digest(SdkContext.getInstance().getFamilyId().getBytes()), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // characters 16 to 32 of the hex digest, only in overseas mode
    private static String deriveIv(String key) {
        if (!SdkContext.getInstance().isOverseasMode()) {
            // Outside overseas mode the IV is null and the codec receives null.
            return null;
        }
        String hex = digestHex(key);
        // The IV is the next 16 hex characters of the same digest as the overseas key, so key and
        // IV never overlap.
        return hex != null ? hex.substring(16, 32) : null;
    }

    private static String decryptDefault(String ciphertext, String key) {
        return decryptWith(ciphertext, key, null);
    }

    public static byte[] decryptBytes(byte[] bArr) {
        try {
            // Input is not checked for null here. Any exception, including one caused by null,
            // ends in a null return.
            return CryptoUtils.aesDecrypt(bArr, CryptoUtils.digest(SdkContext.getInstance().getFamilyId().getBytes()), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

}
