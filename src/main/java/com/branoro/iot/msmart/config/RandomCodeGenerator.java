/*
 * Builds 16-value AP hotspot identifiers and stores each one with its creation time in a static
 * table. generateRandomArray hashes six device bytes plus the UTF-8 tsn with SHA-256 and keeps
 * fourteen digest bytes behind two random leading bytes. It retries while the table holds a
 * still-fresh entry for the array. generateRandomBytes narrows the same result to bytes, and the
 * hex helpers and isExpired read or format these arrays.
 */
package com.branoro.iot.msmart.config;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CryptoHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RandomCodeGenerator {

    private RandomCodeGenerator() {
    }

    private static RandomCodeGenerator instance;
    /**
     * Two minutes in milliseconds (1000 * 60 * 2 = 120000). Table entries older than this count as
     * expired.
     */
    private static final int expireMillis = 1000 * 60 * 2;
    private static final String tag = "a";
    //缓存中的热点标识随机码和时间戳
    private static Map<int[], Long> mappingTable = new HashMap<>();


    public static RandomCodeGenerator getInstance() {
        if (instance == null) {
            synchronized (RandomCodeGenerator.class) {
                instance = new RandomCodeGenerator();
            }
        }
        return instance;
    }


    /**
     * 生成随机的字符串数组
     *
     * @return 16个随机字符的字节数组
     */
    private static byte[] generateRandomChars() {
        // Picks 16 characters by random index into the alphabet string and returns them encoded
        // with the platform default charset.
        StringBuilder randomChars = new StringBuilder();
        String randomString = "012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        Random won = new Random();
        int i = 16;
        while (i > 0) {
            randomChars.append(randomString.charAt(won.nextInt(61)));
            i--;
        }
        return randomChars.toString().getBytes();
    }

    private static String toHexString(byte[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : array) {
            // A zero is put in front of every value below 0x10, so 0x0a becomes "0a".
            stringBuilder.append(b < 0x10 ? "0" + Integer.toHexString(b) : Integer.toHexString(b));
        }
        return stringBuilder.toString();
    }

    public static String intArrayToHex(int[] array) {
        if (array == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i : array) {
            // Example: {1, 171} gives "01ab", and null gives the empty string.
            stringBuilder.append(i < 0x10 ? "0" + Integer.toHexString(i) : Integer.toHexString(i));
        }
        return stringBuilder.toString();
    }

    /**
     * 检测是否失效
     *
     * @param randomCodes 随机码
     * @return 是否失效
     */
    private static boolean isExpired(int[] randomCodes) {
        // Null counts as expired. A stored array is expired once its timestamp is more than
        // expireMillis old, and an array missing from the table counts as not expired.
        if (randomCodes == null) {
            return true;
        } else {
            if (randomCodes != null && mappingTable.containsKey(randomCodes)) {
                if (System.currentTimeMillis() - mappingTable.get(randomCodes) > expireMillis) {
                    return true;// 已经失效
                } else {
                    return false;// 尚未失效
                }
            }
            return false;
        }

    }

    /**
     * 生成ap热点标识随机数列
     *
     * @param deviceId 未绑定时，使用mac地址作为系列号
     * @param tsn      sn号
     * @return byte[]
     */
    private byte[] generateRandomBytes(String deviceId, String tsn) {
        int[] ints = generateRandomArray(deviceId, tsn);
        byte[] randomArray = new byte[ints.length];
        for (int i = 0; i < randomArray.length; i++) {
            // Each value is in 0..255, so narrowing keeps the bit pattern; for example, 200
            // becomes -56.
            randomArray[i] = (byte) ints[i];
        }
        return randomArray;
    }

    /**
     * 获取int类型表示的无符号数值
     *
     * @param b 字节
     * @return 无符号数值
     */
    private static int toUnsignedInt(byte b) {
        int i = b;
        // Adds 256 to negative bytes, so -56 gives 200 and results lie in 0..255.
        if (i < 0) {
            i = i + 256;
        }
        return i;
    }

    /**
     * 生成ap热点标识随机数列
     *
     * @param deviceId 设备的mac地址或sn号
     * @param tsn      sn号
     * @return int[]
     */
    public final int[] generateRandomArray(String deviceId, String tsn) {
        String macOrSN = deviceId;
        int[] randomCodes;
        String newCode;
        while (true) {
            // A null or empty tsn adds no bytes, leaving six source bytes.
            if (TextUtils.isEmpty(tsn)) {
                tsn = "";
            }
            randomCodes = new int[16];
            //生成16位随机数
            Random random = new Random();
            byte[] macOrSNBytes;
            //deviceId为空时，生成随机6字节数
            if (macOrSN != null) {
                // deviceId is read as hex and must decode to at least six bytes, because the first
                // six are copied below.
                macOrSNBytes = ByteUtils.hexToBytes(macOrSN);
            } else {
                // Without a deviceId, six random bytes are used instead, so the result differs on
                // every call.
                macOrSNBytes = new byte[6];
                random.nextBytes(macOrSNBytes);
            }
            //tsn转为字节数
            byte[] tsnBytes = new byte[0];
            try {
                tsnBytes = tsn.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                LogManager.errorTagged(tag, "create random code failed : " + e.getMessage());
            }
            //合并macOrSNBytes的前6字节和tsnBytes---->newSource
            byte[] newSource = new byte[tsnBytes.length + 6];
            // Layout example: tsn "AB" gives eight bytes, the six id bytes followed by 0x41 0x42.
            System.arraycopy(macOrSNBytes, 0, newSource, 0, 6);
            System.arraycopy(tsnBytes, 0, newSource, 6, tsnBytes.length);
            LogManager.infoTagged(tag, "newSource: " + ByteUtils.bytesToHex(newSource));
            //生成摘要---->md5Array
            byte[] md5Array = CryptoHelper.sha256(newSource);
            LogManager.infoTagged(tag, "md5Array: " + ByteUtils.bytesToHex(md5Array));
            //取2个无符号随机整数填充heads
            byte[] heads = new byte[2];
            random.nextBytes(heads);
            //把热点标识数字重组
            for (int i = 0; i < randomCodes.length; i++) {
                // Slots 0 and 1 take the random heads, and slots 2..15 take digest bytes 0..13, so
                // only part of the 32-byte SHA-256 output is used.
                if (i < 2) {
                    randomCodes[i] = toUnsignedInt(heads[i]);
                } else {
                    randomCodes[i] = toUnsignedInt(md5Array[i - 2]);
                }
            }
            // The loop ends when the table has no entry for this array, or when its entry is older
            // than expireMillis, in which case the entry is removed. Otherwise it logs and retries
            // with new random values.
            if (!mappingTable.containsKey(randomCodes)) {
                break;
            }
            if (System.currentTimeMillis() - mappingTable.get(randomCodes) > expireMillis) {
                mappingTable.remove(randomCodes);
                break;
            }
            LogManager.warnTagged(tag, "repeat:" + 0);
        }
        newCode = ByteUtils.intsToHex(randomCodes);
        //防止重复
        mappingTable.put(randomCodes, System.currentTimeMillis());
        LogManager.infoTagged(tag, "put into mapping table : random array = " + newCode);
        return randomCodes;
    }
}
