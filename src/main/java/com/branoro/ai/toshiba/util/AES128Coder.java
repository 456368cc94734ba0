package com.branoro.ai.toshiba.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, PKCS5 padding) of text with a 16-character key; the cipher text is Base64.
 */
public class AES128Coder {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encode(String plain, String key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            HelperLog.e("AES128Coder", "encode: " + e.getMessage());
            return "";
        }
    }

    /**
     * Gives "" for empty or undecodable input, so a missing stored password reads as empty.
     */
    public static String decode(String encoded, String key) {
        if (encoded == null || encoded.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            HelperLog.e("AES128Coder", "decode: " + e.getMessage());
            return "";
        }
    }
}
