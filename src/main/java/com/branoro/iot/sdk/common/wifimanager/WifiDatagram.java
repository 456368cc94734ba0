/*
 * Builds and parses a fixed-layout binary message made of a 40-byte header, an optional body and a
 * 16-byte signature trailer. buildDatagram fills the fields from caller values and optionally
 * encrypts the body. It then calls encodeToBytes, which stamps the current time, writes the fields
 * at fixed offsets, appends an MD5-based signature when requested and caches the result for
 * toBytes. parseDataBytes reads the same offsets in reverse and decrypts the body when the encrypt
 * nibble asks for it. MESSAGE_ID is a process-wide counter that all callers share for fresh
 * message IDs.
 */
package com.branoro.iot.sdk.common.wifimanager;

import android.text.TextUtils;

import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.utils.Util;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public final class WifiDatagram {

    public static final byte ENCRYPT_TYPE_NONE = 0;
    public static final byte ENCRYPT_TYPE_AES128 = 1;
    /**
     * Packed into the low nibble of byte 3, so only values 0 to 15 survive a round trip through
     * encodeToBytes and parseDataBytes.
     */
    private byte encryptType;
    public byte getEncryptType() { return encryptType; }
    public void setEncryptType(byte encryptType) { this.encryptType = encryptType; }

    public static final byte SING_TYPE_NONE = 0;
    public static final byte SING_TYPE_MD5 = 1;
    /**
     * Packed into the high nibble of byte 3 by a left shift of four.
     */
    private byte signType;
    public byte getSignType() { return signType; }
    public void setSignType(byte signType) { this.signType = signType; }

    private byte[] header = {0x5A, 0x5A}; // 数据报标识: 2字节 ZZ
    private byte version = 1;   // 版本号: 1字节 0x01
    /**
     * Total datagram size in bytes. It has no setter and is written only by encodeToBytes or
     * parseDataBytes.
     */
    private short length;       // 数据报长度: 2字节
    public short getLength() {return length;}

    private short msgType;      // 消息类型: 2字节
    public short getMsgType() {return msgType;}
    public void setMsgType(short msgType) {this.msgType = msgType;}

    private int msgID;          // 消息ID: 4字节
    public int getMsgID() {return msgID;}
    public void setMsgID(int msgID) {this.msgID = msgID;}

    private byte[] timestamp;   // 时间戳: 8字节
    public byte[] getTimestamp() {return timestamp;}
    public void setTimestamp(byte[] timestamp) {this.timestamp = timestamp;}

    private byte[] devID;   // 设备ID: 6字节
    public byte[] getDevID() {return this.devID;}
    public void setDevID(byte[] devID) {this.devID = devID;}

    private byte[] respTimeout; // 应答超时时间: 2字节
    public byte[] getRespTimeout() { return this.respTimeout; }
    public void setRespTimeout(byte[] respTimeout) {this.respTimeout = respTimeout;}

    /**
     * Stays six zero bytes when built; parseDataBytes replaces it with the bytes at offsets 28 to
     * 33.
     */
    private byte[] channelID = new byte[6]; // 通道ID: 6字节

    /**
     * Occupies offsets 34 to 39. parseDataBytes skips these bytes, so a parsed datagram keeps the
     * zero default here.
     */
    private byte[] reserve = new byte[6];

    private byte[] body; // 消息体
    public byte[] getBody() {return body;}
    public void setBody(byte[] body) {this.body = body;}

    /**
     * Sixteen zero bytes when the datagram is unsigned, otherwise the leading 16 bytes of the MD5
     * result.
     */
    private byte[] signature; // 签名: 16字节

    /**
     * Cache filled by encodeToBytes and parseDataBytes; the setters do not clear it.
     */
    private byte[] rawDataBytes; // 源数据

    /**
     * Encodes only when nothing is cached, so setter changes made after an encode show up only
     * once encodeToBytes is called again.
     */
    public byte[] toBytes() {
        if (rawDataBytes == null || rawDataBytes.length == 0)
            rawDataBytes = encodeToBytes();

        return rawDataBytes;
    }

    public byte[] encodeToBytes() {
        // The fixed part is 40 bytes, plus the body, plus 16 signature bytes. For example, a
        // 10-byte body gives 66, with the signature at offsets 50 to 65.
        int length = 2 + 1 + 1 + 2 + 2 + 4 + 8 + 6 + 2 + 6 + 6 + (this.body == null ? 0 : this.body.length) + 16; // 16是数据签名的部分
        this.length = (short)length; // 计算长度

        // The timestamp is refreshed on every encode, so encoding twice gives different bytes and,
        // when signed, a different signature.
        this.timestamp = getTimeStamp();

        byte[] result = new byte[this.length];

        System.arraycopy(header, 0, result, 0, 2);
        result[2] = version;

        // byte 3: (sign_type				<< 4 | encrypt_type)
        byte encrptAndSingType = (byte)(this.signType << 4 | this.encryptType);
        // For an MD5-signed, AES-encrypted datagram this is 1 << 4 | 1 = 0x11.
        result[3] = encrptAndSingType;

        int offset = 4;
        System.arraycopy(Util.shortToBytes(this.length), 0, result, offset, 2); offset+=2;
        System.arraycopy(Util.shortToBytes(this.msgType), 0, result, offset, 2); offset+=2;
        System.arraycopy(Util.intToBytes(this.msgID), 0, result, offset, 4); offset+=4;
        System.arraycopy(this.timestamp, 0, result, offset, 8); offset+=8;
        // devID and respTimeout must already hold at least 6 and 2 bytes. buildDatagram guarantees
        // this, but a datagram filled only through setters throws here if they are null.
        System.arraycopy(this.devID, 0, result, offset, 6); offset+=6;
        System.arraycopy(this.respTimeout, 0, result, offset, 2); offset+=2;
        System.arraycopy(this.channelID, 0, result, offset, 6); offset+=6;
        System.arraycopy(this.reserve, 0, result, offset, 6); offset+=6;

        // The body starts at offset 40, right after the reserve bytes, and ends where the
        // signature begins.
        if (this.body != null && this.body.length > 0) {
            int size = body.length;
            System.arraycopy(body, 0, result, offset, size);
        }

        this.signature = new byte[16]; // 消息摘要生成
        if (SING_TYPE_MD5 == this.signType) {
            // The digest covers every byte before the trailer, header and body included; with a
            // 10-byte body that is bytes 0 to 49.
            byte[] rawData = Arrays.copyOfRange(result, 0, this.length - 16);
            byte[] signature = SecurityUtils.encodeMD5WithFixKey(rawData);
            // At most 16 bytes are copied, so a longer digest is cut off and a shorter one leaves
            // trailing zeros.
            int signatureLength = signature.length < this.signature.length ? signature.length : this.signature.length;

            System.arraycopy(signature, 0, this.signature, 0, signatureLength);
        }
        if (this.signature != null) {
            System.arraycopy(this.signature, 0, result, this.length - 16, 16);
        }

        this.rawDataBytes = result;

        return result;
    }

    // 解码
    public static WifiDatagram parseDataBytes(byte[] datagramBytes) {
        // Rejects null input, input shorter than 46 bytes and input that does not start with the
        // two 0x5A marker bytes.
        if (datagramBytes == null || datagramBytes.length < 46 || !(0x5A == datagramBytes[0] && 0x5A == datagramBytes[1]))
            return null;

        try {
            WifiDatagram datagram = new WifiDatagram();

            int offset = 0;
            datagram.header = new byte[]{datagramBytes[offset++], datagramBytes[offset++]};
            datagram.version = datagramBytes[offset++];

            byte signEncryptType = datagramBytes[offset++];
            // The masks undo the nibble packing of encodeToBytes; 0x11 yields signType 1 and
            // encryptType 1.
            datagram.signType = (byte)((signEncryptType & 0xf0) >> 4);
            datagram.encryptType = (byte)(signEncryptType & 0x0f);

            datagram.length = Util.byteToShort(new byte[]{ datagramBytes[offset++], datagramBytes[offset++] });
            datagram.msgType = Util.byteToShort(new byte[]{ datagramBytes[offset++], datagramBytes[offset++] });
            datagram.msgID = Util.bytesToInt(new byte[]{ datagramBytes[offset++], datagramBytes[offset++], datagramBytes[offset++], datagramBytes[offset++] });
            // The start argument is evaluated before offset += 8, so one expression both copies
            // the field and moves offset past it.
            datagram.timestamp = Arrays.copyOfRange(datagramBytes, offset, offset+=8);
            datagram.devID = Arrays.copyOfRange(datagramBytes, offset, offset+=6); // Arrays.copyOfRange(bodyBytes, startIndex, endIndex)是左闭右开的区间,即[start, end - 1]
            datagram.respTimeout = new byte[]{ datagramBytes[offset++], datagramBytes[offset++] };
            datagram.channelID = Arrays.copyOfRange(datagramBytes, offset, offset+=6);

            // The body size comes from the length field inside the datagram, not from the array
            // length, so extra trailing input bytes are ignored. A length field below 56, or above
            // the array size, throws and ends in the catch returning null.
            int bodyLength = datagram.length - 56; // 56 = 40字节头部 + 16字节签名
            byte[] bodyBytes = new byte[bodyLength];
            System.arraycopy(datagramBytes, 40, bodyBytes, 0, bodyLength); // 消息体开始
            if (bodyLength > 0) {
                datagram.body = ENCRYPT_TYPE_AES128 == datagram.encryptType ? SecurityUtils.decodeAES128WithoutKey(bodyBytes) : bodyBytes;
            } else
                datagram.body = null;

            byte[] signature = new byte[16];
            System.arraycopy(datagramBytes, datagram.length - 16, signature, 0, signature.length); // 获取签名信息
            datagram.signature = signature; // 不验证签名

            // Keeps exactly length bytes, so toBytes on a parsed datagram returns the received
            // bytes without re-encoding or a new timestamp.
            datagram.rawDataBytes = new byte[datagram.length];
            System.arraycopy(datagramBytes, 0, datagram.rawDataBytes, 0, datagram.length);

            return datagram;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    // 构建数据报
    public static WifiDatagram buildDatagram(byte[] messageBody, short msgType, int msgId, String deviceId, boolean isSignature, boolean isEncrypted) {
        // A null or empty device ID yields null. Any exception during conversion, encryption or
        // encoding is printed and also yields null.
        if (TextUtils.isEmpty(deviceId)) return null;
        try {
            WifiDatagram wifiDatagram = new WifiDatagram();
            wifiDatagram.encryptType = isEncrypted ? ENCRYPT_TYPE_AES128 : ENCRYPT_TYPE_NONE;
            wifiDatagram.signType = isSignature ? SING_TYPE_MD5 : SING_TYPE_NONE;
            wifiDatagram.msgType = msgType;
            wifiDatagram.msgID = msgId;

            // 设备ID: 十进制转十六进制
            deviceId = Util.decToHexString(deviceId);
            byte[] deviceIdBytes = Util.hexStringToBytes(deviceId);
            wifiDatagram.devID = new byte[6];
            // IDs longer than six bytes keep only their first six; shorter ones are left-aligned
            // and zero-padded at the end.
            int idLength = deviceIdBytes.length < wifiDatagram.devID.length ? deviceIdBytes.length : wifiDatagram.devID.length;
            System.arraycopy(deviceIdBytes, 0, wifiDatagram.devID, 0, idLength);

            wifiDatagram.respTimeout = new byte[2]; // 等待应答超时时间

            if (messageBody != null && messageBody.length > 0) { // 消息体
                byte[] body = Arrays.copyOfRange(messageBody, 0, messageBody.length);
                // Encryption happens before encodeToBytes, so length counts the encrypted size and
                // the signature covers the ciphertext.
                wifiDatagram.body = ENCRYPT_TYPE_AES128 == wifiDatagram.encryptType ? SecurityUtils.encodeAES128WithoutKey(body) : body;
            }

            // Called for its side effects: it sets length, timestamp, signature and the cached
            // bytes that toBytes returns.
            wifiDatagram.encodeToBytes(); // 编码数据

            return wifiDatagram;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Index 0 holds milliseconds and the fields rise in size toward index 7, which holds the first
     * two digits of the year; index 6 holds the last two.
     */
    public static byte[] getTimeStamp(){
        byte[] timestamp = new byte[8];
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        timestamp[7] = (byte)Integer.parseInt(year.substring(0, 2));
        timestamp[6] = (byte)Integer.parseInt(year.substring(2, 4));
        // Calendar.MONTH is zero-based, so January is stored as 0.
        timestamp[5] = (byte)calendar.get(Calendar.MONTH);
        timestamp[4] = (byte)calendar.get(Calendar.DAY_OF_MONTH);
        timestamp[3] = (byte)calendar.get(Calendar.HOUR_OF_DAY);
        timestamp[2] = (byte)calendar.get(Calendar.MINUTE);
        timestamp[1] = (byte)calendar.get(Calendar.SECOND);
        timestamp[0] = (byte)calendar.get(Calendar.MILLISECOND);
        return timestamp;
    }

    /**
     * Shared by all threads and datagrams. getAndIncrement hands out 1, 2, 3 and so on, with no
     * duplicates between concurrent callers until the int range wraps.
     */
    public static final AtomicInteger MESSAGE_ID = new AtomicInteger(1);
    public static int createMessageID() {
        return MESSAGE_ID.getAndIncrement();
    }
}
