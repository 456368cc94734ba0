/*
 * Builds and parses UART frames: a 10-byte header (0xAA, length, device type, frame check, two
 * reserved bytes, message id, version, protocol version, message type), then a body, then a
 * one-byte check code. fromDataBytes splits received bytes into fields and keeps the array itself
 * as rawDataBytes. encodeDataBytes sets the fields, computes the check code and then serializes
 * them. setMsgID patches an existing frame in place, so it needs rawDataBytes from one of the two
 * factories.
 */
package com.branoro.iot.apnetworksdk.common;

import java.util.Random;

public class UartDatagram {

    public static final byte MSG_TYPE_DEV_CONTROL = 0x02;

    public static final byte MSG_TYPE_DEV_QUERY = 0x03;

    public static final byte MSG_TYPE_DEV_RUNNING_STATE_REPORT = 0x04;

    public static final byte MSG_TYPE_DEV_RUNNING_STATE_REPORT_NEED_RESPONSE = 0x05;

    public static final byte MSG_TYPE_DEV_ERROR_REPORT = 0x06;

    public static final byte MSG_TYPE_DEV_GET_SN = 0x07;

    public static final byte MSG_TYPE_DEV_ERROR_REPORT_NEED_RESPONSE = 0x0a;

    public static final byte MSG_TYPE_DEV_NET_CONNECTED = 0x0d;

    public static final byte MSG_TYPE_BASIC_INFO_QUERY = (byte) 0xa0;


    /**
     * 固定标头
     */
    private byte header;
    /**
     * 长度
     */
    private byte length;
    /**
     * 设备类型
     */
    private byte deviceType;

    /**
     * 帧校验码
     */
    private byte frameCheckCode;

    /**
     * 消息ID
     */
    private byte msgID;

    /**
     * 版本号
     */
    private byte version;

    /**
     * 协议版本号
     */
    private byte protocolVersion;

    /**
     * 信息类型
     */
    private byte msgType;

    /**
     * 包体
     */
    private byte[] body;

    /**
     * 校验码
     */
    private byte checkCode;

    /**
     * 原始数据
     */
    private byte[] rawDataBytes;

    /**
     * Shared by every call to createMessageID.
     */
    private static final Random MESSAGE_ID_RANDOM = new Random();

    public byte getMsgID() {
        return msgID;
    }

    public void setMsgID(byte msgID) {
        // Writes straight into the stored frame, so a datagram must come from fromDataBytes or
        // encodeDataBytes first; the trailing check byte is then recomputed from the fields to
        // match the new id.
        this.rawDataBytes[6] = msgID;
        this.msgID = msgID;
        calculateCheckCode();
        this.rawDataBytes[this.rawDataBytes.length - 1] = this.checkCode;
    }

    public byte[] getBody() {
        return body;
    }

    public byte getCheckCode() {
        return checkCode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public byte getFrameCheckCode() {
        return frameCheckCode;
    }

    public byte getHeader() {
        return header;
    }

    public byte getLength() {
        return length;
    }

    public byte getMsgType() {
        return msgType;
    }

    public byte getProtocolVersion() {
        return protocolVersion;
    }

    public byte[] getRawDataBytes() {
        return rawDataBytes;
    }

    public byte getVersion() {
        return version;
    }

    /**
     * Returns the same array as getRawDataBytes, not a copy.
     */
    public byte[] getDataBytes() {
        return rawDataBytes;
    }

    /**
     * 通过字节流转换为Uart数据类
     *
     * @param dataBytes 字节流
     * @return 不合法时返回null
     */
    public static UartDatagram fromDataBytes(byte[] dataBytes) {

        // Eleven bytes is the 10-byte header plus the check byte, so an empty body is accepted.
        if (dataBytes == null || dataBytes.length < 11)
            return null;

        if ((byte) 0xAA != dataBytes[0])
            return null;

        UartDatagram uartDatagram = new UartDatagram();
        uartDatagram.header = dataBytes[0];// 1byte
        uartDatagram.length = dataBytes[1];// 1byte
        uartDatagram.deviceType = dataBytes[2];// 1byte
        uartDatagram.frameCheckCode = dataBytes[3];// dataBytes[4]/dataBytes[5]为保留数据
        uartDatagram.msgID = dataBytes[6];
        uartDatagram.version = dataBytes[7];
        uartDatagram.protocolVersion = dataBytes[8];
        uartDatagram.msgType = dataBytes[9];
        // A 14-byte input gives a 3-byte body from indices 10 to 12, with the check code at 13;
        // the length byte is not compared with the array size.
        byte[] body = new byte[dataBytes.length - 11];// 去掉前10字节的头部和最后1字节的校验码
        System.arraycopy(dataBytes, 10, body, 0, dataBytes.length - 11);
        uartDatagram.body = body;
        uartDatagram.checkCode = dataBytes[dataBytes.length - 1];
        uartDatagram.rawDataBytes = dataBytes;
        return uartDatagram;
    }

    /**
     * 通过Body生成计算好校验码的Uart数据
     */
    public static UartDatagram encodeDataBytes(byte[] body, byte msgType, byte deviceType, byte deviceMessgaeID) {
        UartDatagram uartDatagram = new UartDatagram();
        uartDatagram.header = (byte) 0xAA;
        // Counts header plus body but not the check byte, e.g. a 4-byte body gives 14.
        uartDatagram.length = (byte) (body == null ? 10 : 10 + body.length);// 10 + bodyLength
        uartDatagram.deviceType = deviceType;
        // With length 0x0E and device type 0xAC this gives 0xA2.
        uartDatagram.frameCheckCode = (byte) (uartDatagram.length ^ deviceType);// length^deviceType为帧校验码

        uartDatagram.msgID = deviceMessgaeID;
        // Encoded frames always carry version and protocol version 0.
        uartDatagram.version = 0;
        uartDatagram.protocolVersion = 0;
        uartDatagram.msgType = msgType;

        uartDatagram.body = body;

        // Must run before fillRawData, which copies checkCode into the last byte.
        uartDatagram.calculateCheckCode();
        uartDatagram.fillRawData();

        return uartDatagram;
    }

    private void calculateCheckCode() {

        // Sums the bytes as signed values; the 0xAA header and the two reserved bytes are left
        // out.
        int checkCodeInt = this.length + this.deviceType + this.frameCheckCode + this.msgID + this.version + this.protocolVersion + this.msgType;

        if (body != null) {
            for (int i = 0; i < body.length; i++) {
                checkCodeInt += body[i];
            }
        }

        // Negating in two's complement makes the covered bytes plus checkCode total zero modulo
        // 256, e.g. a sum of 0x13 gives 0xED.
        checkCodeInt = ~checkCodeInt;
        checkCodeInt += 1;
        this.checkCode = (byte) checkCodeInt;
    }

    private void fillRawData() {

        // Sized from the length field, so the frame is header plus body plus one check byte only
        // while length matches the body.
        byte[] datas = new byte[this.length + 1];
        datas[0] = header;
        datas[1] = length;
        datas[2] = deviceType;
        datas[3] = frameCheckCode;
        // Reserved bytes are always written as zero.
        datas[4] = (byte) 0;
        datas[5] = (byte) 0;
        datas[6] = msgID;
        datas[7] = version;
        datas[8] = protocolVersion;
        datas[9] = msgType;
        if (body != null)
            System.arraycopy(body, 0, datas, 10, body.length);
        datas[datas.length - 1] = checkCode;

        this.rawDataBytes = datas;
    }

    /**
     * nextInt(254) yields 0 to 253 and the shift by one keeps 0 and 0xFF out of the ids.
     */
    public static byte createMessageID() {
        // 取值范围1~254
        return (byte) (MESSAGE_ID_RANDOM.nextInt(254) + 1);
    }

}
