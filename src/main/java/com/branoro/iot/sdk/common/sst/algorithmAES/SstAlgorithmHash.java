/*
 * Checks data that ends in its own SHA-256 digest: checkHash recomputes the digest with
 * computeHash over everything before the last 32 bytes and compares it with those bytes.
 */
package com.branoro.iot.sdk.common.sst.algorithmAES;

import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.keymanager.SstUtil;
import com.branoro.iot.sdk.utils.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SstAlgorithmHash {
    public static boolean checkHash(byte[] encryptedData) throws SstException {
        // For a 100-byte input, bytes 0–67 are hashed and bytes 68–99 are the stored digest; input
        // shorter than 32 bytes makes copyOfRange throw.
        byte[] hash = Arrays.copyOfRange(encryptedData, 0, encryptedData.length - 32);
        byte[] calculatedHash = computeHash(hash);

        byte[] sign = Arrays.copyOfRange(encryptedData, encryptedData.length - 32, encryptedData.length);
        return SstUtil.compareBytes(calculatedHash, sign);
    }
    public static byte[] computeHash(byte[] data) throws SstException {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e("encryptAES error", e.getMessage());
            // Reached only when the platform lacks SHA-256; reported as code 22.
            throw new SstException(22);
        }
        md.update(data);
        return md.digest();
    }
}
