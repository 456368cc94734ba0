/*
 * Encrypts and decrypts byte arrays with AES in GCM mode, and offers a helper that pads data out
 * to whole 16-byte blocks. encryptAES draws a fresh random 16-byte IV for each call and puts it in
 * front of the ciphertext and its 128-bit tag. decryptAES splits that same layout back apart, so
 * the two undo each other when given the same raw key. msgDecryption is decryptAES for a key held
 * as hex text. Each call builds its own Cipher, so the shared singleton keeps no state between
 * calls, and each JCE failure is logged and rethrown as an SstException with a numeric code
 * (200–205 for encryption, 210–215 for decryption).
 */
package com.branoro.iot.sdk.common.sst.algorithmAES;

import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.keymanager.SstUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SstAlgorithmAES {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 16;
    private static final int GCM_TAG_LENGTH = 128;

    /**
     * Volatile so that the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile SstAlgorithmAES sAlgorithmAes;
    private static final String KEY_ALGORITHM = "AES";

    /**
     * Checks once without locking for the usual case, then again under the class lock so that only
     * one instance is created even when threads race.
     */
    public static SstAlgorithmAES getInstance() {
        if (sAlgorithmAes == null) {
            synchronized (SstAlgorithmAES.class) {
                if (sAlgorithmAes == null) {
                    sAlgorithmAes = new SstAlgorithmAES();
                }
            }
        }
        return sAlgorithmAes;
    }

    /**
     * 加密数据，IV+密文+标签
     *
     * @param strToEncrypt 待加密数据
     * @param key          AES密钥
     * @return 加密后的数据
     */
    public byte[] encryptAES(byte[] strToEncrypt, byte[] key) throws SstException{
        try {
            DOFLogUtils.w("AES_log_info", "encryptAES 加密原始数据==》" + strToEncrypt.length);

            // The key length picks the AES variant; a length AES does not accept fails in init
            // with InvalidKeyException, which maps to code 203.
            SecretKeySpec secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // 生成随机IV
            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[IV_LENGTH];
            // GCM needs a new IV for every message under the same key; decryptAES reads it back
            // from the first 16 bytes of the output.
            random.nextBytes(iv);
            // 必须捕获异常
            try {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            } catch (InvalidAlgorithmParameterException e) {
                DOFLogUtils.e("AES_log_info" , e.getMessage());
                throw new SstException(200);
            }
            // In GCM, doFinal returns the ciphertext with the 16-byte tag appended, e.g. 10 bytes
            // of input give 26 bytes here and 42 bytes once the IV is prepended.
            byte[] encrypted = cipher.doFinal(strToEncrypt);
            // 将IV和加密数据合并
            byte[] encryptedData = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, encryptedData, 0, iv.length);
            System.arraycopy(encrypted, 0, encryptedData, iv.length, encrypted.length);
            return encryptedData;
        } catch (NoSuchAlgorithmException e){
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(201);
        } catch (NoSuchPaddingException e){
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(202);
        } catch (InvalidKeyException e) {
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(203);
        } catch (IllegalBlockSizeException e) {
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(204);
        } catch (BadPaddingException e) {
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(205);
        }
    }
    /**
     * 对16字节之前的数据进行BlockPadding填充
     */
    public byte[] BlockPaddingAES(byte[] data){
        int totalLength = data.length;
        if(totalLength % 16 == 0){
            // Input that is already aligned, including an empty array, comes back as the same
            // array, not a copy.
            return data;
        }
        // Rounds up to the next multiple of 16, e.g. 20 bytes become 20 + 16 − 4 = 32.
        totalLength = totalLength + 16 - (totalLength % 16);
        byte[] result = new byte[totalLength];
        String str = "0123456789abcdef";
        Random random = new Random();
        // Fills the whole buffer with random characters from the hex alphabet; the copy below then
        // overwrites the front with the data, so only the tail (bytes 20 to 31 in the example)
        // keeps the filler.
        for (int i = 0; i < totalLength; i++) {
            char c = str.charAt(random.nextInt(str.length()));
            result[i] = (byte) c;
        }
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }

    public byte[] msgDecryption(byte[] encryptedData, String dataKey) throws SstException {
        // The key arrives as hex text and is turned into raw bytes by SstUtil.hexStringToBytes
        // before the normal decryption path.
        return decryptAES(encryptedData, SstUtil.hexStringToBytes(dataKey));
    }

    /**
     * 解密数据，IV+密文+标签
     *
     * @param encryptedData 待解密数据
     * @param key           AES密钥
     * @return 解密后的数据
     */
    public byte[] decryptAES(byte[] encryptedData, byte[] key) throws SstException{
        try {
            DOFLogUtils.w("AES_log_info", "decryptAES 已加密数据==》" + new String(encryptedData));
            SecretKeySpec secretKey = new SecretKeySpec(key, KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] iv = new byte[IV_LENGTH];
            // Input must hold at least the 16-byte IV; with less, this array size is negative and
            // a runtime exception escapes instead of an SstException.
            byte[] encryptedBytes = new byte[encryptedData.length - IV_LENGTH];
            System.arraycopy(encryptedData, 0, iv, 0, iv.length);
            System.arraycopy(encryptedData, iv.length, encryptedBytes, 0, encryptedBytes.length);
            // 必须捕获异常
            try {
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new GCMParameterSpec(GCM_TAG_LENGTH, iv));
            } catch (InvalidAlgorithmParameterException e) {
                DOFLogUtils.e("AES_log_info" , e.getMessage());
                throw new SstException(210);
            }
            // doFinal checks the tag before returning any plaintext; a wrong key or altered bytes
            // raise AEADBadTagException, a BadPaddingException, so they surface as code 215.
            byte[] decrypted = cipher.doFinal(encryptedBytes);
            DOFLogUtils.w("AES_log_info","decryptAES 解密数据==》" + decrypted.length);
            return decrypted;
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(211);
        } catch (NoSuchPaddingException e){
            e.printStackTrace();
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(212);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(213);
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(214);
        } catch (BadPaddingException e) {
            e.printStackTrace();
            DOFLogUtils.e("AES_log_info" , e.getMessage());
            throw new SstException(215);
        }
    }
}
