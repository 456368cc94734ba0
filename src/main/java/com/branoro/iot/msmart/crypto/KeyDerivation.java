/*
 * A package-private helper that routes encrypt and decrypt through one run method, so both
 * directions derive the same key from the password; strings go in and come out as UTF-8.
 */
package com.branoro.iot.msmart.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 由口令派生AES密钥（SHA-256 的前16字节），AES/ECB/PKCS5Padding 加解密
 */
final class KeyDerivation {

    private KeyDerivation() {
    }

    static byte[] encrypt(char[] password, String value) {
        // Output length is the UTF-8 byte length rounded up by PKCS5 padding: for example, 5 bytes
        // give 16, and 16 bytes give 32.
        return run(Cipher.ENCRYPT_MODE, password, value.getBytes(StandardCharsets.UTF_8));
    }

    static String decrypt(char[] password, byte[] data) {
        return new String(run(Cipher.DECRYPT_MODE, password, data), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, char[] password, byte[] data) {
        try {
            // SHA-256 gives 32 bytes and copyOf keeps the first 16, so every password maps to a
            // 128-bit AES key.
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(new String(password).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
