/*
 * Issues 16-value codes for device network configuration and records when each was issued.
 * getRandomCode hashes the MAC's 6 bytes followed by the SN with MD5, puts two SecureRandom bytes
 * in front, stores the array with the current time in a static map, and returns it.
 * getRandomCodeByte and the two converters turn a code into bytes or a lowercase hex string.
 * isNeedToRefresh reads that map to report whether a code is null or older than two minutes.
 * initRandomCode separately draws 16 characters from a fixed alphanumeric alphabet.
 */
package com.branoro.iot.apnetworksdk.config;

import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.utils.Util;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class DeviceRandomCodeManager {

    private static final String TAG = "DeviceRandomCodeManager";
    private static DeviceRandomCodeManager sInstance;
    /**
     * Keyed by the array instance, since int[] uses identity equality and hashing; holds each
     * stored code with its issue time in milliseconds and is shared by all instances.
     */
    private static Map<int[], Long> mMappingTab = new HashMap<int[], Long>();

    /**
     * @Description : 此处为每一个随机码的有效期。 大于此有效期的随机码即为过期。
     * 若发现过期，重新获取该随机码。
     */
    private static final int VALID_PERIOD = 2 * 60 * 1000;// 2分钟的有效期

    private DeviceRandomCodeManager() {

    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static DeviceRandomCodeManager getInstance() {
        if (sInstance == null) {
            synchronized (DeviceRandomCodeManager.class) {
                sInstance = new DeviceRandomCodeManager();
            }
        }
        return sInstance;
    }

    /**
     * Returns true for null or for a stored code older than two minutes; a code that was never
     * stored here, or is still fresh, gives false.
     */
    public boolean isNeedToRefresh(int[] randomCode) {
        // 初始状态，返回True
        if (randomCode == null) {
            return true;
        }

        // 映射表中已有该随机码且已超过有效期时返回True
        if (randomCode != null) {
            if (mMappingTab.containsKey(randomCode)) {
                long savedTimeStampLong = mMappingTab.get(randomCode);
                if (System.currentTimeMillis() - savedTimeStampLong > VALID_PERIOD) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 通过mac地址拼接配置的SN码（型号）生成随机码
     *
     * @return 返回的长度始终等于16
     */
    public int[] getRandomCode(String MAC, String SN) throws RuntimeException {
        // Zero-filled by default, so a null MAC yields sixteen zeros and nothing is stored in the
        // map.
        int[] randomCodeArray = new int[16];

        if (MAC == null) {
            return randomCodeArray;
        }

        byte[] macByteArray = Util.getMacBytes(MAC);
        byte[] snByteArray = new byte[0];

        // If UTF-8 encoding fails, the SN part stays empty and the source is just the MAC; a null
        // SN throws NullPointerException here.
        try {
            snByteArray = SN.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtils.e(TAG, "create random code failed : " + e.getMessage());
        }
        // 前6字节为mac地址，其后为SN
        byte[] newSource = new byte[6 + snByteArray.length];
        // Relies on getMacBytes returning at least six bytes; only the first six are copied.
        System.arraycopy(macByteArray, 0, newSource, 0, 6);
        System.arraycopy(snByteArray, 0, newSource, 6, snByteArray.length);

        LogUtils.i(TAG, "newSource: " + Util.bytesToSpaceHexString(newSource));
        byte[] md5Array = SecurityUtils.encodeMD5(newSource);
        LogUtils.i(TAG, "md5Array: " + Util.bytesToSpaceHexString(md5Array));

        Random rand = new SecureRandom();
        byte[] firstByte = new byte[2];
        rand.nextBytes(firstByte);

        // Slots 0-1 take the random bytes and slots 2-15 take MD5 bytes 0-13, so the last two
        // digest bytes are dropped; every value lies in 0..255.
        for (int i = 0; i < 16; i++) {
            if (i < 2) {
                randomCodeArray[i] = byteToUnsignedInt(firstByte[i]);
            } else {
                randomCodeArray[i] = byteToUnsignedInt(md5Array[i - 2]);
            }
        }

        // 将生成的随机码及时间戳放入映射表
        if (mMappingTab.containsKey(randomCodeArray)) {
            // 重复时候，判断时间戳是否过期，当未过期时，重新生成随机码，
            // 当过期时，更新时间戳，并返回该随机码。
            long savedTimeStampLong = mMappingTab.get(randomCodeArray);
            if (System.currentTimeMillis() - savedTimeStampLong <= VALID_PERIOD) {
                LogUtils.w(TAG, "repeat:" + 0);
                return getRandomCode(MAC, SN);
            } else {
                mMappingTab.remove(randomCodeArray);
                mMappingTab.put(randomCodeArray, System.currentTimeMillis());
            }

        } else { // 如果不重复，直接放入映射表
            // Stamps the new array with the time that isNeedToRefresh later measures against.
            mMappingTab.put(randomCodeArray, System.currentTimeMillis());
        }

        LogUtils.i(TAG, "put into mapping table : " + "random array = " + Util.intArrayToHexString(randomCodeArray));
        return randomCodeArray;
    }

    /**
     * Each int is narrowed to its low eight bits, so 255 becomes byte -1 and the bytes carry the
     * same bit patterns as the unsigned values.
     */
    public byte[] getRandomCodeByte(String MAC, String SN) throws RuntimeException {

        byte[] randomCodeByte = null;
        int[] randomCodeInt = getRandomCode(MAC, SN);
        int length = randomCodeInt.length;
        randomCodeByte = new byte[length];

        for (int i = 0; i < length; i++) {
            randomCodeByte[i] = (byte) randomCodeInt[i];
        }

        return randomCodeByte;
    }

    /**
     * 将单个字节转换为unsigned int
     *
     * @param value 原始字节
     * @return int结果
     */
    private int byteToUnsignedInt(byte value) {
        // Shifts sign-extended bytes back into 0..255, e.g. byte -1 gives -1 + 256 = 255.
        int result = value;
        if (result < 0) {
            result += 256;
        }
        return result;
    }

    /**
     * @return String RandomCode
     * @Description : 在数据协议的拼接使通过该方法对随机码进行特定格式转换,
     * 每个值转为两位十六进制，如0x2应当转为"02"，传入的参数必须是生成随机码的方法返回的int数组（
     * 长度为16）
     */
    public String convertRandomArrayToString(int[] randomCodeInt) {
        String result = "";
        if (randomCodeInt == null) {
            return result;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Pads values below 16, so 2 gives "02" and 171 gives "ab"; a 16-value code yields 32
        // lowercase hex characters.
        for (int i : randomCodeInt) {
            String hex = "";
            if (i < 0x10) {
                hex = "0" + Integer.toHexString(i);
                stringBuilder.append(hex);
            } else {
                hex = Integer.toHexString(i);
                stringBuilder.append(hex);
            }
        }
        result = stringBuilder.toString();
        return result;
    }

    /**
     * @return String RandomCode
     * @Description : 在数据协议的拼接使通过该方法对随机码进行特定格式转换,
     * 每个字节转为两位十六进制，如0x2应当转为"02"
     */
    public String convertRandomArrayToString(byte[] source) {
        String result = "";
        if (source == null) {
            return result;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (byte b : source) {
            // Masking with 0xFF reads the byte as unsigned, so byte -1 becomes 255 and prints as
            // "ff".
            int i = b & 0xFF;
            String hex = "";
            if (i < 0x10) {
                hex = "0" + Integer.toHexString(i);
                stringBuilder.append(hex);
            } else {
                hex = Integer.toHexString(i);
                stringBuilder.append(hex);
            }
        }
        result = stringBuilder.toString();
        return result;
    }

    /**
     * 产生16长度随机字母和数字的随机码（后期不需要转换)
     *
     * @return byte[] RandomCode
     */
    public byte[] initRandomCode() {
        String alphabet = "012456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        byte[] resultByteArray = new byte[16];

        Random random = new SecureRandom();
        int index;
        for (int i = 0; i < 16; i++) {
            // The index range 0..60 covers the 61-character alphabet, and each character is ASCII,
            // so the byte cast keeps it intact.
            index = random.nextInt(61);

            resultByteArray[i] = (byte) alphabet.charAt(index);
        }

        return resultByteArray;
    }
}
