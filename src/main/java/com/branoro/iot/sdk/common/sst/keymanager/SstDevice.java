/*
 * Holds one device's addressing and key material for the SST layer, plus a ten-slot ring of
 * recently seen UDP counters used to screen incoming counters. SstKeyManager fills in the token,
 * K1 and UDP key ID after a cloud lookup, then marks the device with setGotR3(true). Its key
 * agreement later reads isGotR3 to choose between the token path and the Wi-Fi default path.
 * Setters are synchronized on the instance, while getters read fields without locking. The
 * constructor seeds the counter ring, and that must happen before checkIsUdpRepeat runs.
 */
package com.branoro.iot.sdk.common.sst.keymanager;

import java.util.Arrays;

/**
 * RD记录sst设备信息，主要是key、缓存udp的key等信息
 */
public class SstDevice {

    private String mMac = null;
    private String mIP = null;
    private boolean mIsGotR3 = false; // 是否已经从云端获取到token和K1
    /**
     * Token and K1 are set together from the cloud token list in SstKeyManager.sendToCloudBySDK,
     * and toString prints both masked.
     */
    private String mToken = null;
    /**
     * When this is non-null, SstKeyManager.getKeyByUdpIpAndPort returns it directly instead of
     * running UDP key agreement.
     */
    private String mUdpKey = null;
    /**
     * Matched against each udpId in the cloud token list; getTokenAndK1FromCloud will not contact
     * the cloud while this is null or empty.
     */
    private String mUdpKeyID = null;
    private String mK1 = null;

    /**
     * 是否为老的密钥协商(兼容)
     */
    private boolean mIsLegacy = false;

    /**
     * device计数
     */
    private int mUdpCount;

    /**
     * 缓存的udp计数个数
     */
    private final int UDP_CACHE_CNT_SIZE = 10;

    /**
     * 缓存最近的10个udp计数
     */
    private Integer[] mUdpCacheCountArray = new Integer[UDP_CACHE_CNT_SIZE];

    /**
     * 缓存下标
     */
    private int mUdpCacheCountPos = 0;

    /**
     * device ip连接模式：ap or station
     */
    private int mStatus = SstSetting.DEVICE_STATUS_STATION;

    private String mSN = null;

    public SstDevice() {
        // Fills every slot with NO_USED_UDP_CNT. The slots start as null Integers and
        // checkIsUdpRepeat unboxes them, so skipping this would throw NullPointerException.
        this.resetUdpCountArray();
    }

    public int getUdpCount() {
        return mUdpCount;
    }

    public synchronized void setUdpCount(int udpCount) {
        // Wraps non-negative input into 0..65529, e.g. 65531 becomes 1. Java's % keeps the sign,
        // so negative input stays negative.
        this.mUdpCount = udpCount % SstSetting.MAX_UDP_CNT;
    }

    public boolean isLegacy() {
        return mIsLegacy;
    }

    public synchronized void setLegacy(boolean mIsLegacy) {
        this.mIsLegacy = mIsLegacy;
    }

    public String getMac() {
        return mMac;
    }

    public synchronized void setMac(String mMac) {
        this.mMac = mMac;
    }

    public String getIp() {
        return mIP;
    }

    public synchronized void setIp(String mIP) {
        this.mIP = mIP;
    }

    public boolean isGotR3() {
        return mIsGotR3;
    }

    public synchronized void setGotR3(boolean mIsGotR3) {
        this.mIsGotR3 = mIsGotR3;
    }

    public String getToken() {
        return mToken;
    }

    public synchronized void setToken(String mToken) {
        this.mToken = mToken;
    }

    public String getUpdKeyID() {
        return mUdpKeyID;
    }

    public synchronized void setUpdKeyID(String mUdpKeyID) {
        this.mUdpKeyID = mUdpKeyID;
    }

    public String getK1() {
        return mK1;
    }

    public synchronized void setK1(String mK1) {
        this.mK1 = mK1;
    }

    public String getUdpKey() {
        return mUdpKey;
    }

    public synchronized void setUdpKey(String mUdpKey) {
        this.mUdpKey = mUdpKey;
    }

    public int getStatus() {
        return mStatus;
    }

    public synchronized void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Marks all ten slots unused and rewinds the write position, so the next recorded counter goes
     * to slot 0.
     */
    public synchronized void resetUdpCountArray() {
        for (int i = 0; i < mUdpCacheCountArray.length; i++) {
            mUdpCacheCountArray[i] = SstSetting.NO_USED_UDP_CNT;
        }
        mUdpCacheCountPos = 0;
    }

    /**
     * Returns true only when udpCount is not already in the ring and, after the scan, it is above
     * max, more than CNT_RETATION_OFFSET below max, or max is still NO_USED_UDP_CNT. A counter
     * already cached returns false. In every case the counter is then written into the ring.
     */
    public boolean checkIsUdpRepeat(int udpCount) {

        boolean isRepeat = false;
        int max = 0;
        int i = 0;
        for (; i < mUdpCacheCountArray.length; i++) {
            int now = mUdpCacheCountArray[i];
            if (udpCount == now) {
                break;
            }

            // max starts at 0. It moves up only on a jump of more than 65500, and moves down when
            // the gap is under 65500 or max is the unused marker. So it is not a plain maximum:
            // with slots 100 and 200, max stays 0 because each gap is far below 65500.
            if (now > max) {
                if ((now - max) > SstSetting.CNT_RETATION_OFFSET) {
                    max = now;
                }
            } else if (now < max) {
                if ((max - now) < SstSetting.CNT_RETATION_OFFSET || max == SstSetting.NO_USED_UDP_CNT) {
                    max = now;
                }
            }
        }

        // Example on a fresh ring: the first slot, 65535, exceeds max 0 by more than 65500, so max
        // becomes 65535. For udpCount 7 no slot matches, i reaches 10 and max is the unused
        // marker, so the result is true.
        if (i >= mUdpCacheCountArray.length
                && (udpCount > max
                || (max - udpCount) > SstSetting.CNT_RETATION_OFFSET
                || max == SstSetting.NO_USED_UDP_CNT)) {
            isRepeat = true;
        }

        // The counter is recorded whatever the outcome. The position wraps after slot 9, so the
        // ring holds the latest ten counters and each new one overwrites the oldest.
        mUdpCacheCountArray[mUdpCacheCountPos] = udpCount;
        mUdpCacheCountPos = (mUdpCacheCountPos + 1) % mUdpCacheCountArray.length;

        return isRepeat;
    }

    public String getSn() {
        return mSN;
    }

    /**
     * getTokenAndK1FromCloud needs a non-empty serial number before it contacts the cloud.
     */
    public void setSn(String sn) {
        this.mSN = sn;
    }

    /**
     * Lets toString show whether a secret is set without printing its value.
     */
    private static String mask(String value) {
        return value == null ? "null" : "'***'";
    }

    @Override
    public String toString() {
        return "SstDevice{" +
                "mMac='" + mMac + '\'' +
                ", mIP='" + mIP + '\'' +
                ", mIsGotR3=" + mIsGotR3 +
                ", mToken=" + mask(mToken) +
                ", mUdpKey=" + mask(mUdpKey) +
                ", mUdpKeyID='" + mUdpKeyID + '\'' +
                ", mK1=" + mask(mK1) +
                ", mIsLegacy=" + mIsLegacy +
                ", mUdpCount=" + mUdpCount +
                ", UDP_CACHE_CNT_SIZE=" + UDP_CACHE_CNT_SIZE +
                ", mUdpCacheCountArray=" + Arrays.toString(mUdpCacheCountArray) +
                ", mUdpCacheCountPos=" + mUdpCacheCountPos +
                ", mStatus=" + mStatus +
                ", mSN='" + mSN + '\'' +
                '}';
    }
}
