/*
 * Groups three crypto jobs: AES decryption with a key fixed per instance, static HmacSHA256
 * signing that returns raw bytes or lower-case hex, and AppKey-based text encryption handed to
 * CryptoHelper. Checked security exceptions are rethrown as IllegalStateException, except in sign,
 * which lets GeneralSecurityException through.
 */
package com.branoro.iot.msmart.crypto;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.utils.ByteUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名与AES解密工具
 */
public final class CipherUtil {

    /**
     * Held by reference, so changing the caller's array after construction changes the key used by
     * decrypt.
     */
    private final byte[] key;

    public CipherUtil(byte[] key) {
        this.key = key;
    }

    /**
     * 用构造时的密钥做 AES/ECB/PKCS5Padding 解密
     */
    public byte[] decrypt(byte[] data) {
        try {
            // ECB with PKCS5 padding expects input whose length is a multiple of 16; other lengths
            // or bad padding fail in doFinal.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * HmacSHA256 签名（原始字节）；hmac 给出小写十六进制
     */
    public static byte[] sign(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    public static String hmac(String key, String text) {
        try {
            // Example: the 32-byte HmacSHA256 output becomes a 64-character lower-case hex string.
            return encode(sign(key.getBytes(StandardCharsets.UTF_8), text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用 AppKey 派生的密钥加密，结果为十六进制（同 SdkContext 保存会话密钥的方式）
     */
    public static String encrypt(String text) {
        return CryptoHelper.encryptText(text, SdkContext.getInstance().getConfig().getAppKey());
    }

    public static String bytesToHex(byte[] data) {
        return encode(data);
    }

    public static String toHex(byte[] data) {
        return encode(data);
    }

    public static String encode(byte[] data) {
        return ByteUtils.bytesToLowerHex(data);
    }
}
