/*
 * Shared constants for the SST key layer: protocol sizes, counter limits, device modes, command
 * bytes and key-agreement network settings. SstDevice uses the UDP counter values to wrap and
 * screen counters, and SstKeyManager uses SST_START_CNT when resetting TCP socket counters.
 */
package com.branoro.iot.sdk.common.sst.keymanager;

public class SstSetting {

    //一旦设置为false，就不会兼容老版本
    public static final Boolean SUPPORT_LEGACY = true;
    public static final byte VERSION = 0x20;
    public static final int AES_BLOCK_LENGTH = 16;
    public static final int HEAD_LENGTH = 8;
    public static final int SM4BLOCKSIZE = 16;
    public static final int SM3BLOCKSIZE = 64;
    public static final int HASH_LENGTH = 32;
    public static final int UDPID_LENGTH = 16;
    public static final int KAMSG_LENGTH = 32;
    public static final int HAND_SHACK_RECV_BUF_LEN = 128;

    /**
     * setUdpCount wraps with this value, so a stored count from non-negative input is at most
     * 65529. That is below NO_USED_UDP_CNT, the marker for empty cache slots.
     */
    public static final int MAX_UDP_CNT = 65530;
    public static final int MAX_TCP_CNT = 65535;
    /**
     * Gap threshold in SstDevice.checkIsUdpRepeat, used both when updating max and when judging a
     * new counter.
     */
    public static final int CNT_RETATION_OFFSET = 65500;
    public static final int NO_USED_UDP_CNT = 65535;
    public static final int DEVICE_STATUS_AP = 0;
    public static final int DEVICE_STATUS_STATION = 1;

    // 命令字
    public static final byte PLAINSND_CMD = 15; // 正常底层透传数据
    public static final byte TCP_DATA_CMD = 3; // TCP上传数据
    public static final byte CIPHERSND_CMD = 6; // 加密下层透传数据
    public static final byte RESPONSE_CMD = 1; // 下发response


    /**
     * Written to a TCP socket's send and receive counters when its key is saved or cleared.
     */
    public static final int SST_START_CNT = -1;

    public static final String BROADCAST_IP = "255.255.255.255";
    public static final int KA_RECVTIMEOUT = 5000;
}
