package com.branoro.iot.msmart.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils
{
    private static final String HEX_UPPER = "0123456789ABCDEF";
    private static final String HEX_LOWER = "0123456789abcdef";
    private static CryptoUtils INSTANCE = new CryptoUtils();

    public static CryptoUtils getInstance() {
        return INSTANCE;
    }

    private CryptoUtils() {
    }

    // 将字节转为16进制字符串（小写字母）。
    private static String hexByteLower(byte b) {
        return String.format("", HEX_LOWER.charAt((b >> 4) & 0x0f),
                HEX_LOWER.charAt(b & 0x0f));
    }

    // 使用 HmacSHA256 方式计算内容的 Hash
    // text 需要计算 Hash 的内容
    // key  计算 Hash 附加满足安全需求的密钥
    // 返回内容的 Hash。
    public static byte[] hmacSha256(String text, String key) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException
    {
        // 根据密钥的字节数组创建 HmacSHA256 的密钥。
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));

        // 使用密钥计算内容的 Hash。
        return mac.doFinal(text.getBytes("UTF-8"));
    }

    // 计算参数 data 的 Hash 值。
    // data 需要计算 Hash 的数据。
    // 返回参数 data 的 Hash 结果。
    public static byte[] digest(byte[] data) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");

            digest.update(data);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // 以 AES 方式加密原始数据。
    // rawBytes 需要加密的原始数据。
    // keyBytes 加密密钥字节数组。
    // ivBytes  初始化向量字节数组，如果需要使用 ECB 加密方式，请传空。
    // 返回 rawBytes 加密后的数据
    public static byte[] aesEncrypt(byte[] rawBytes, byte[] keyBytes, byte[] ivBytes)
    {
        Cipher cipher;
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            if (ivBytes == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec ivp = new IvParameterSpec(ivBytes);
                cipher.init(Cipher.ENCRYPT_MODE, key, ivp);
            }

            return cipher.doFinal(rawBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 将字节转为16进制字符串（大写字母）。
    private static String hexByteUpper(byte b) {
        return String.format("", HEX_UPPER.charAt((b >> 4) & 0x0f),
                HEX_UPPER.charAt(b & 0x0f));
    }

    // 将字符串进行 AES 加密，获取十六进制表示的加密结果（使用 ECB 方式加密）。
    // rawString 需要加密的字符串
    // keyString 加密密钥字符串
    private String encryptEcbToHex(String rawString, String keyString)
    {
        try {
            byte[] resultBytes = aesEncrypt(rawString.getBytes("UTF-8"), keyString.getBytes(), null);
            return bytesToLowerHex(resultBytes);
        } catch (Exception e) {
            return null;
        }
    }

    // 将字节数组转为16进制字符串（小写字母）。
    private String bytesToLowerHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            stringBuilder.append(hexByteLower(b));
        }
        return stringBuilder.toString();
    }

    // 计算参数 rawString 的 Hash 值，返回十六进制小写形式。
    public final String digestToHex(String rawString)
    {
        if (rawString == null || rawString.length() <= 0) {
            return rawString;
        }
        byte[] digest = digest(rawString.getBytes());
        return bytesToLowerHex(digest);
    }

    // 以 AES 方式加密原始字符串，返回十六进制小写形式。
    // rawString 需要加密的原始内容。
    // keyString 加密密钥字符串。
    // ivString  初始向量字符串，如果需要使用 ECB 加密方式传 null。
    public final String encryptToHex(String rawString, String keyString, String ivString)
    {
        String result = null;
        try {
            byte[] resultBytes = aesEncrypt(rawString.getBytes("UTF-8"), keyString.getBytes(),
                    ivString == null ? null : ivString.getBytes());
            result = bytesToLowerHex(resultBytes);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    // 以 AES ECB 方式加密数据。
    // rawBytes 需要加密的原始数据。
    // keyBytes 加密密钥字节数组。
    // 返回加密结果字节数组。
    public final byte[] aesEncryptEcb(byte[] rawBytes, byte[] keyBytes)
    {
        return aesEncrypt(rawBytes, keyBytes, null);
    }

    // 计算参数 data 的 SHA256 Hash 值。
    // data 需要计算 Hash 的数据。
    // 返回参数 data 的 SHA256 Hash 结果。
    public static byte[] sha256(byte[] data)
    {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA-256");

            digest.update(data);
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    // 计算参数 rawStr 的 SHA256 Hash 值，返回十六进制小写形式。
    public final String sha256Hex(String rawStr)
    {
        byte[] resultBytes = sha256(rawStr.getBytes());
        return bytesToLowerHex(resultBytes);
    }

    // 以 AES 方式解密原始字节数组。
    // rawBytes  需要解密的原始数据。
    // keyBytes  加密密钥字节数组。
    // ivBytes   初始化向量字节数组，如果需要使用 ECB 加密方式，请传空。
    // 返回 rawBytes 解密后的数据
    public static byte[] aesDecrypt(byte[] rawBytes, byte[] keyBytes, byte[] ivBytes)
    {
        Cipher cipher;
        try {
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            if (ivBytes == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec ivp = new IvParameterSpec(ivBytes);
                cipher.init(Cipher.DECRYPT_MODE, key, ivp);
            }

            return cipher.doFinal(rawBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 使用 AES 方法解密十六进制格式数据。
    // hexRawString  需要解密的原始字符串。
    // keyString     加密密钥字符串。
    // ivString      初始向量字符串，如果需要使用 ECB 解密方式传 null。
    // 返回原始字符串使用 AES 方法解密后的数据。
    public final String decryptFromHex(String hexRawString, String keyString, String ivString)
    {
        String result = null;

        try {
            byte[] data = hexToBytes(hexRawString);

            byte[] resultBytes = aesDecrypt(data, keyString.getBytes(),
                    ivString == null ? null : ivString.getBytes());
            if (resultBytes != null) {
                result = new String(resultBytes, "UTF-8");
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    // 将十六进制字符串转为字节。
    private static byte[] hexToBytes(String hexString)
    {
        if (hexString == null) {
            return null;
        }

        int byteArrSize = hexString.length() / 2;
        byte[] bytes = new byte[byteArrSize];

        for (int i = 0; i < byteArrSize; i++) {
            int iSub0 = i * 2;
            int iSub1 = iSub0 + 2;
            String number = hexString.substring(iSub0, iSub1);
            try {
                bytes[i] = Integer.valueOf(number, 16).byteValue();
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
                return bytes;
            }
        }
        return bytes;
    }

    // 将字节转为十六进制字符串（大写字母）。
    private String bytesToUpperHex(byte[] bArr)
    {
        if (bArr == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(2 * bArr.length);
        for (byte b : bArr) {
            stringBuilder.append(String.format("", HEX_UPPER.charAt((b >> 4) & 0x0f),
                    HEX_UPPER.charAt(b & 0x0f)));
        }
        return stringBuilder.toString();
    }

    // 使用 AES ECB 方式解密数据。
    // rawBytes 需要解密的原始数据。
    // keyBytes 解密密钥字节数组。
    // 返回 rawBytes 解密后的数据
    public final byte[] aesDecryptEcb(byte[] rawBytes, byte[] keyBytes)
    {
        return aesDecrypt(rawBytes, keyBytes, null);
    }

    // 使用 AES 方法解密十六进制格式数据（使用 ECB 解密方式）。
    // hexRawString  需要解密的原始字符串。
    // keyString     加密密钥字符串。
    // 返回原始字符串使用 AES 方法解密后的数据。
    private String decryptHexEcb(String hexRawString, String keyString)
    {
        return decryptFromHex(hexRawString, keyString, null);
    }
}
