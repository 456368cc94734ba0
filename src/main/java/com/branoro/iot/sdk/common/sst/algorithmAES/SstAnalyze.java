/*
 * Slices fixed-layout packets: a 6-byte header (bytes 0-1 a big-endian count, bytes 2-3 a
 * big-endian length, byte 5 the command), then a body, a 32-byte hash and, for "udp", 16 trailing
 * id bytes. Every tail offset subtracts mUdpIDLen, so an instance only fits packets of the type it
 * was built for.
 */
package com.branoro.iot.sdk.common.sst.algorithmAES;

public class SstAnalyze {

    public static final String ANALYZE_UDP = "udp";
    public static final String ANALYZE_TCP = "tcp";
    //header（硬件6字节）
    private final int HEAD_LEN=6;
    private int mUdpIDLen =0;

    public SstAnalyze(String type) {
        if (ANALYZE_UDP.equals(type)) {
            // Only "udp" reserves the 16 id bytes; any other type, null included, leaves 0.
            mUdpIDLen = 16;
        }
    }

    protected byte[] getCipherText(byte[] msg) {
        //哪种包解析不一样
        int dataLen = msg.length - 32 - mUdpIDLen - HEAD_LEN;

        // The body lies between header and hash: a 100-byte udp packet gives 100-32-16-6 = 46
        // bytes from offset 6.
        byte[] dataBuffer = new byte[dataLen];
        System.arraycopy(msg, HEAD_LEN, dataBuffer, 0, dataLen);
        return dataBuffer;
    }

    protected byte[] getPlainText(byte[] msg) {
        // Skips 8 leading bytes and drops the id: a 20-byte tcp packet yields 12 bytes.
        int dataLen = msg.length - mUdpIDLen-8;
        byte[] dataBuffer = new byte[dataLen];
        System.arraycopy(msg, 8, dataBuffer, 0, dataLen);
        return dataBuffer;
    }

    protected byte[] getHead(byte[] msg) {
        byte[] HeadBuffer = new byte[HEAD_LEN];
        System.arraycopy(msg, 0, HeadBuffer, 0, HEAD_LEN);
        return HeadBuffer;
    }

    protected byte[] getCmd(byte[] msg) {
        byte[] cmd = new byte[1];
        System.arraycopy(msg, HEAD_LEN-1, cmd, 0, 1);
        return cmd;
    }

    protected byte[] getUdpID(byte[] msg) {
        if(mUdpIDLen==0){
            return null;
        }
        byte[] UdpID = new byte[16];
        System.arraycopy(msg, msg.length-mUdpIDLen, UdpID, 0, mUdpIDLen);
        return UdpID;
    }

    protected byte[] getHash(byte[] msg) {
        // The hash sits right before the id, or at the very end when mUdpIDLen is 0.
        byte[] hash = new byte[32];
        //msg.length-UdpID
        System.arraycopy(msg, msg.length-mUdpIDLen-32, hash, 0, 32);
        return hash;
    }

    /**
     * 从种协议包中拿出加密算法的类型
     */
    protected int getAddNum(byte[] msg) {
        // Shifting 0xA3 sign-extends to 0xFA; masking keeps the high nibble, 10.
        return (byte) (((byte) (msg[HEAD_LEN-1] >> 4)) & (byte) 0x0F);
    }

    protected int getCount(byte[] msg) {
        byte[] count = new byte[2];
        System.arraycopy(msg, 0, count, 0, 2);
        // Bytes 0x01, 0x02 give 258.
        return (count[0] << 8 & 0xFF00) | (count[1] & 0xFF);
    }

    public int getLength(byte[] msg) {
        byte[] lengthBuffer = new byte[2];
        System.arraycopy(msg, 2, lengthBuffer, 0, 2);
        return (lengthBuffer[0] << 8 & 0xFF00) | (lengthBuffer[1] & 0xFF);
    }

    protected byte[] setLength(byte[] msg) {
        byte[] lengthBuffer = new byte[2];
        System.arraycopy(msg, 2, lengthBuffer, 0, 2);
        int length = bytesToInt(lengthBuffer, 0);
        length -= mUdpIDLen;//处理UDPID的影响
        byte[] lengthBufferAfter = intToBytes2(length);
        // Overwrites bytes 2-3 of the caller's array: a udp length of 80 becomes 64.
        System.arraycopy(lengthBufferAfter, 0, msg, 2, 2);
        return msg;
    }


    protected int bytesToInt(byte[] src, int offset) {
        int value;
        value = ((src[offset] & 0xFF) << 8)
                | (src[offset + 1] & 0xFF);
        return value;
    }


    protected byte[] intToBytes2(int value) {
        byte[] src = new byte[2];
        // Keeps only the low 16 bits, so -1 becomes 0xFF 0xFF.
        src[0] = (byte) ((value >> 8) & 0xFF);
        src[1] = (byte) (value & 0xFF);
        return src;
    }

}
