/*
 * Serializes Wi-Fi credentials for a device into one byte array: a 16-byte random code, then
 * length-prefixed UTF-8 SSID, password, 6-byte BSSID and GBK SSID, an optional channel byte, and
 * an optional block of two TLVs for the same-network check and the country channel list. The short
 * constructor leaves country, time zone and channel list at their defaults, so its output has no
 * TLV block. The long constructor validates those fields and throws IllegalArgumentException when
 * one is missing or mis-sized. toBytes sizes the array first, then writes the fields in the same
 * order.
 */
package com.branoro.iot.apnetworksdk.local.request;

import android.text.TextUtils;

import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.io.UnsupportedEncodingException;

/**
 * WiFi配置
 *
 */
public class WifiConfigRequest extends DeviceRequest {
    private static final String TAG = WifiConfigRequest.class.getSimpleName();

    /** UTF编码*/
    private static final String CHARSET_NAME = "UTF-8";

    /** 随机码长度 */
    private static final int LENGTH_RANDOM_CODE_SIZE = 16;

    /** SSID 长度占用字节数*/
    private static final int LENGTH_SSID_SIZE = 1;

    /** 密码 长度占用字节数*/
    private static final int LENGTH_PASSWORD_SIZE = 1;

    /** 路由BSSID 长度占用字节数*/
    private static final int LENGTH_BSSID_SIZE = 1;

    /** 路由BSSID 字节长度*/
    private static final int LENGTH_BSSID = 6;

    /** GBK SSID 长度占用字节数*/
    private static final int LENGTH_BACKUP_SSID_SIZE = 1;

    /** SSID */
    private String mSSID;
    /** 密码 */
    private String mPassword;
    /** 路由BSSID */
    private String mBSSID;
    /** 随机码*/
    private byte[] mRandomCode;
    /** Wi-Fi信道*/
    private int mChannel;
    /** 国家码*/
    private String mCountryCode = null;

    /** 是否支持Wi-Fi信道 */
    private boolean mSupportChannel = false;
    /** 是否需要校验 */
    private boolean mNeedCheck = false;
    /** 时区，0x80表示未设置*/
    private byte mTimeZone = (byte) 0x80;
    /** 国家信道个数*/
    private int mCountryChannelCount = 0;
    /** 国家信道，每个信道4字节*/
    private byte[] mCountryChannelBytes = null;

    
    /**
     * Performs no validation; randomCode must still hold at least 16 bytes for toBytes to copy.
     */
    public WifiConfigRequest(String ssid, String password, String bssid, byte[] randomCode, int channel, boolean supportChannel) {
        this.mSSID = ssid;
        this.mPassword = password;
        this.mBSSID = bssid;
        this.mRandomCode = randomCode;
        this.mChannel = channel;
        this.mSupportChannel = supportChannel;
    }

    public WifiConfigRequest(String ssid, String password, String bssid, byte[] randomCode, int channel, boolean supportChannel, boolean needCheck, String countryCode, byte timezone, int countryChannelCount, byte[] countryChannelBytes) throws IllegalArgumentException {
        this.mSSID = ssid;
        this.mPassword = password;
        this.mBSSID = bssid;
        this.mRandomCode = randomCode;
        this.mChannel = channel;
        this.mSupportChannel = supportChannel;
        this.mCountryCode = countryCode;
        this.mNeedCheck = needCheck;
        this.mTimeZone = timezone;
        this.mCountryChannelCount = countryChannelCount;
        this.mCountryChannelBytes = countryChannelBytes;

        if (this.mCountryCode == null){
            throw new IllegalArgumentException("country code is empty");
        }

        // Only the first two bytes are sent, so a longer code passes this check but is cut to two
        // bytes in the payload.
        if (this.mCountryCode.getBytes().length < 2){
            throw new IllegalArgumentException("country code wrong");
        }

        if (this.mTimeZone == (byte) 0x80) {
            throw new IllegalArgumentException("timezon is empty");
        }

        if (this.mCountryChannelCount == 0 || this.mCountryChannelBytes == null){
            throw new IllegalArgumentException("country channel list is empty");
        }

        // Each channel takes 4 bytes: a count of 3 needs exactly 12 bytes.
        if (this.mCountryChannelBytes.length != this.mCountryChannelCount * 4){
            throw new IllegalArgumentException("country channel list size wrong");
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] data;

        int dataSize = 0;
        byte[] ssidBytes = null;
        int ssidLength = 0;
        // A null or empty SSID sends length 0 for both encodings.
        if (!TextUtils.isEmpty(this.mSSID)) {
            try {
                ssidBytes = this.mSSID.getBytes(CHARSET_NAME);
                ssidLength = ssidBytes.length;
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, e.getMessage());
                // A missing UTF-8 charset aborts the whole payload with null, while a GBK failure
                // below only drops the backup copy to length 0.
                return null;
            }
        }
        byte[] backupSSIDBytes = null;
        int backupSSIDLength = 0;
        if (!TextUtils.isEmpty(this.mSSID)) {
            try {
                backupSSIDBytes = this.mSSID.getBytes("GBK");
                backupSSIDLength = backupSSIDBytes.length;
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }

        // Counted in the default charset, the same one used when the password is copied below.
        int passwordLength = TextUtils.isEmpty(this.mPassword) ? 0 : this.mPassword.getBytes().length;
        // Any non-empty BSSID reserves exactly 6 bytes, filled from Util.getMacBytes.
        int bssidLength = TextUtils.isEmpty(this.mBSSID) ? 0 : LENGTH_BSSID;

        // 随机码 + SSID Length读取域（1个字节）+ SSID（UTF-8编码） + 密码Length读取域（1个字节）+ 密码 + BSSID Length读取域（1个字节）+ BSSID + SSID(GBK Backup Length) + SSID (GBK)
        dataSize = LENGTH_RANDOM_CODE_SIZE + LENGTH_SSID_SIZE + ssidLength + LENGTH_PASSWORD_SIZE
                + passwordLength + LENGTH_BSSID_SIZE + bssidLength + LENGTH_BACKUP_SSID_SIZE + backupSSIDLength;
        // Wi-Fi 信道
        if (mSupportChannel) {
            dataSize += 1;
        }

        // Must stay the same as the condition guarding the TLV writes below, or the array size and
        // the bytes written disagree.
        if ((this.mCountryCode != null) && (this.mTimeZone != (byte) 0x80) && (this.mCountryChannelCount != 0) && (this.mCountryChannelBytes != null)) {
            // 校验TLV(3) + 国家信道T/L(2) + 国家码/时区/信道数(4) + 信道数据
            dataSize += (3 + 2 + 4 + this.mCountryChannelCount * 4);
        }

        // Example: SSID "Home" (4 bytes in both encodings), password "12345678" and a BSSID give
        // 16+1+4+1+8+1+6+1+4 = 42 bytes; channel support adds 1, and two country channels add
        // 3+2+4+8 = 17.
        data = new byte[dataSize];

        int index = 0;

        // 随机码
        System.arraycopy(this.mRandomCode, 0, data, index, LENGTH_RANDOM_CODE_SIZE);
        // Only the first 16 bytes of the random code are copied; a shorter or null array makes
        // arraycopy throw.
        index += LENGTH_RANDOM_CODE_SIZE;

        // SSID Length
        data[index] = (byte) ssidLength;
        // Each length is cast to a byte, so only its low 8 bits are written.
        index += LENGTH_SSID_SIZE;
        if (ssidLength > 0) {
            System.arraycopy(ssidBytes, 0, data, index, ssidLength);
        }
        index += ssidLength;

        // 密码 Length
        data[index] = (byte) passwordLength;
        index += LENGTH_PASSWORD_SIZE;
        if (passwordLength > 0) {
            System.arraycopy(this.mPassword.getBytes(), 0, data, index, passwordLength);
        }
        index += passwordLength;

        // BSSID Length
        data[index] = (byte) bssidLength;
        index += LENGTH_BSSID_SIZE;
        if (bssidLength > 0) {
            System.arraycopy(Util.getMacBytes(this.mBSSID), 0, data, index, LENGTH_BSSID);
        }
        index += bssidLength;

        // SSID GBK Backup
        data[index] = (byte) backupSSIDLength;
        index += LENGTH_BACKUP_SSID_SIZE;
        if (backupSSIDLength > 0) {
            System.arraycopy(backupSSIDBytes, 0, data, index, backupSSIDLength);
        }
        index += backupSSIDLength;

        // Wi-Fi 信道
        if (mSupportChannel) {
            // The channel goes out as one byte, the low 8 bits of mChannel.
            data[index++] = (byte) mChannel;
        }

        if ((this.mCountryCode != null) && (this.mTimeZone != (byte) 0x80) && (this.mCountryChannelCount != 0) && (this.mCountryChannelBytes != null)) {
            // 是否检测同一WiFi
            data[index++] = 0x01; // T
            data[index++] = 0x01; // L = 1
            // The value is 1 or 0 from mNeedCheck.
            data[index++] = (byte) (this.mNeedCheck ? 1 : 0);
            byte[] countryChannel = this.mCountryCode.getBytes();
            // 国家信道 country channel [国家码:2个字符 + 时区:1个字节 + 信道数:1个字节 + n * 4个字节]
            data[index++] = 0x02; // T
            // Counts country code, time zone, channel count and channel bytes: with 2 channels it
            // is 2+1+1+8 = 12.
            data[index++] = (byte) (0x2 + 0x1 + 0x1 + this.mCountryChannelCount * 4); // L
            // Only the first two bytes of the country code, in the default charset, are sent.
            data[index++] = countryChannel[0];
            data[index++] = countryChannel[1];
            data[index++] = this.mTimeZone;
            // The channel count is stored in a single byte.
            data[index++] = (byte) this.mCountryChannelCount; // channel size
            System.arraycopy(this.mCountryChannelBytes, 0, data, index++, this.mCountryChannelBytes.length);
            index += this.mCountryChannelBytes.length;
        }

        return data;
    }
}
