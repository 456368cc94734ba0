/*
 * Builds and parses a binary frame for Wi-Fi appliance messages: a 40-byte header (two 0x5A magic
 * bytes, version, a flag byte with message type in the high nibble and encrypt flag in the low
 * one, 2-byte total length, 2-byte device type, 4-byte message id, 8-byte timestamp, 6-byte
 * appliance address, 2 extra bytes, 6-byte source and 6-byte destination addresses), then the
 * body, then a 16-byte signature. create fills the fields, optionally encrypts the body with
 * CryptoHelper and builds the bytes once; parse reads the same offsets back and decrypts. Both
 * return null instead of throwing.
 */
package com.branoro.iot.msmart.common;

import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CryptoHelper;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

public final class WifiDatagram2 {
    private static byte sMessageKind = 0x01;
    private static byte sPacketFlag = 0x01;
    private static byte sPacketAck = 0x00;
    private static byte sReserved = 0x00;
    /**
     * Shared by all instances and threads; nextSequence hands out 1, 2, 3 and so on.
     */
    private static AtomicInteger sSequenceCounter = new AtomicInteger(1);

    /**
     * Every built packet starts with these two bytes, and parse rejects input that does not.
     */
    private byte[] magic = new byte[] { 0x5A, 0x5A }; // magic code
    private byte version = 0x01; // version
    private byte messageType = 0x00; // message type, requestion and response
    private byte encryptFlag = 0x00; // encrypt flag
    /**
     * Total frame size including header and signature, i.e. 56 plus the body length; set by
     * buildPacket or read by parse.
     */
    private short packetLength = 0x00; // whole packet length 2bytes
    private short deviceType = 0x00; // appliance type
    private int msgId = 0x00; // sequence number 4bytes
    private byte[] timestamp; // year(2bytes)month(a byte)day(a byte)
    // hour(a byte)minute(a byte)second(a byte)millisecond(a byte)
    private byte[] deviceAddress; // appliance address(6bytes address)
    private byte[] extra; // extra(2bytes)
    /**
     * Never set by create, so built packets carry six zero bytes here and in destinationAddress.
     */
    private byte[] sourceAddress = new byte[6]; // source address(6bytes)
    private byte[] destinationAddress = new byte[6]; // dest address(6bytes)
    private byte resultCode; // note:only response
    private byte reserve; // reserve
    private byte[] body; // message body
    private byte[] signature; // 128bits signature
    private long time;
    private String tag;
    private byte[] packet; // all datas

    /**
     * Returns null for an empty deviceId or on any exception, such as a non-numeric id rejected by
     * Long.parseLong; otherwise the packet bytes are already built. isRequest sets messageType to
     * 0x01, the only value buildPacket signs.
     */
    public static WifiDatagram2 create(byte[] data, short type, int id,
                                      String deviceId, boolean isRequest, boolean encryptFlag) {
        if (TextUtils.isEmpty(deviceId)) {
            LogManager.errorTagged("MSWifiDatagram", "deviceid is null");
            return null;
        }
        try {
            WifiDatagram2 packet = new WifiDatagram2();
            packet.setEncryptFlag(encryptFlag ? (byte) 0x01 : (byte) 0x00);
            packet.setMessageType(isRequest ? (byte) 0x01 : (byte) 0x00);
            packet.setDeviceType(type);
            packet.setMsgId(id);

            // device the appliance address
            byte[] deviceIdBytes = ByteUtils.reverse(ByteUtils.hexToBytes(ByteUtils.toHex(Long.parseLong(deviceId))));
            byte[] bDeviceAddress = new byte[6];
            int iDeviceIdLen = deviceIdBytes.length < 6 ? deviceIdBytes.length : 6;
            System.arraycopy(deviceIdBytes, 0, bDeviceAddress, 0, iDeviceIdLen);
            packet.setDeviceAddress(bDeviceAddress);
            // buildPacket copies two bytes from extra, so it has to be non-null before building.
            packet.setExtra(new byte[2]);

            // body
            byte[] body = null;
            // Null or empty data leaves the body null, giving a 56-byte packet with no payload.
            if (data != null && data.length > 0) {
                body = Arrays.copyOfRange(data,
                        0,
                        data.length);

                // encrypt
                if (packet.getEncryptFlag() == 0x01) {
                    // packetLength is later computed from the stored body, so an encrypted body of
                    // a different size than data changes the packet length accordingly.
                    packet.setBody(CryptoHelper.encryptBytes(body));
                } else {
                    packet.setBody(body);
                }
            }
			packet.buildPacket();
            return packet;
        } catch (Exception ex) {
            LogManager.errorTagged("MSWifiDatagram", ex.getMessage());
            ex.printStackTrace();
        }
        return null;
    }

    private void setEncryptFlag(byte flag) {
        encryptFlag = flag;
    }

    private void setMsgId(int id) {
        msgId = id;
    }

    private void setTime(long time) {
        this.time = time;
    }

    private void setTag(String tag) {
        this.tag = tag;
    }

    private void setDeviceType(short type) {
        deviceType = type;
    }

    /**
     * Prefixes data with four bytes: the 2-byte type as ByteUtils encodes it, the message kind,
     * then 0x01 or 0x00 for cypher; e.g. 10 data bytes give a 14-byte array. Null data throws
     * NullPointerException.
     */
    private static byte[] encodeHeader(byte[] data, short type, byte msgKind,
                                       boolean cypher) {
        byte[] headedBody = null;
        headedBody = new byte[data.length + 4];

        // add type
        System.arraycopy(ByteUtils.shortToBytes(type), 0, headedBody, 0, 2);

        // add kind
        headedBody[2] = msgKind;

        // add cypher flag
        headedBody[3] = cypher ? (byte) 0x01 : (byte) 0x00;
        // add body
        System.arraycopy(data, 0, headedBody, 4, data.length);

        return headedBody;
    }

    /**
     * Returns null for input under 46 bytes, a wrong magic, a declared length outside
     * 16..packet.length, a body length out of range, or any exception during parsing or
     * decryption.
     */
    public static WifiDatagram2 parse(byte[] packet) {
        // check whole packet length
        if (packet == null || packet.length < 46)
            return null;

        // check magic code
        if (0x5A != packet[0] || 0x5A != packet[1]) {
            return null;
        }

        WifiDatagram2 wdgack = null;
        try {
            wdgack = new WifiDatagram2();
            // parser magic code
            wdgack.magic = new byte[] { packet[0], packet[1] };
            // parser version
            wdgack.version = packet[2];

            // byte 3 holds messageType and encryptFlag
            byte bMarkTemp = packet[3];
            // The high nibble is kept in place, not shifted down, so flag byte 0x10 yields
            // messageType 0x10 and 0x00 yields 0x00.
            wdgack.messageType = (byte) (bMarkTemp & 0xF0);
            wdgack.encryptFlag = (byte) (bMarkTemp & 0x0F);
            // parser packet length
            wdgack.packetLength = ByteUtils.bytesToShort(new byte[] { packet[4],
					packet[5] });
            // packetLength is a signed short, so a declared length above 32767 reads negative and
            // fails the lower bound here.
            if (wdgack.packetLength < 16 || wdgack.packetLength > packet.length) {
                return null;
            }
            // parser device type
            wdgack.deviceType = ByteUtils.bytesToShort(new byte[] { packet[6],
					packet[7] });

            // parser MsgId
            wdgack.msgId = ByteUtils.bytesToInt(new byte[] { packet[8],
					packet[9], packet[10], packet[11] });

            // parser byte12~byte19 timestamp
            wdgack.timestamp = Arrays.copyOfRange(packet,
                    12,
                    20);
            // parser device address
            wdgack.deviceAddress = Arrays.copyOfRange(packet,
                        20,
                        26);
            // extra
            byte[] bExtra = { packet[26], packet[27] };
            wdgack.extra = bExtra;

            // parser source address, byte 28~byte 33
            wdgack.sourceAddress = Arrays.copyOfRange(packet,
                    28,
                    34);

            // parser result code
            wdgack.resultCode = packet[34];
            // parser reserve
            wdgack.reserve = packet[35];

            // parser body
            String deviceKind = extractDeviceKind(packet);
            int bodyLength;
            // For device kind "16" the body length comes from the buffer itself: messageType 0x00
            // takes everything after the header, any other value takes all but the header and 16
            // trailing bytes; other kinds use the declared length, e.g. packetLength 72 gives a
            // 16-byte body.
            if ("16".equalsIgnoreCase(deviceKind)) {
                bodyLength = wdgack.messageType == (byte) 0x00 ? packet.length - 40
                        : packet.length - 56;
            } else {
                bodyLength = wdgack.packetLength - 56;
            }
            // A declared length under 56 gives a negative body length and is rejected here; the
            // upper bound keeps the copy from offset 40 inside the buffer.
            if (bodyLength < 0 || bodyLength > packet.length - 40) {
                return null;
            }
            byte[] body = new byte[bodyLength];
            System.arraycopy(packet, 40, body, 0, body.length);
			// An empty body is stored as null, matching what create does for empty data.
			if (body.length > 0) {
				// encrypt
				if (wdgack.encryptFlag == (byte) 0x01) {
					wdgack.body = CryptoHelper.decryptBytes(body);
				} else {
					wdgack.body = body;
				}
			} else {
				wdgack.body = null;
			}

            // parser signature
            byte[] md5 = new byte[16];
            // The signature is taken from the last 16 bytes of the declared length, which may be
            // shorter than the buffer; bytes beyond packetLength are left out of the stored packet
            // copy as well.
            System.arraycopy(packet, wdgack.packetLength - 16, md5, 0, 16);
            wdgack.signature = md5;
            // all parser packet
            wdgack.packet = new byte[wdgack.packetLength];
            System.arraycopy(packet, 0, wdgack.packet, 0, wdgack.packetLength);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return wdgack;
    }

    private void setMessageType(byte messageType) {
        this.messageType = messageType;
    }

    private static boolean isPayloadType(short deviceType) {
		return deviceType == 0x0044;
	}

    private void setResultCode(byte resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Appends 16 zero bytes to a request packet whose device kind is "16".
     *
     * @param data packet data
     */
    public static byte[] padToBlock(byte[] data) {
        // Null or shorter-than-4 input comes back as the same array, as does any packet whose flag
        // byte has a non-zero high nibble or whose device kind is not "16"; since
        // extractDeviceKind needs 80 bytes, shorter packets are never padded. Only the padded case
        // returns a new array, 16 bytes longer, with the original bytes first.
        if (data == null || data.length < 4) {
            return data;
        }

        // check message kind
        byte kindFlag = 0x00;
        kindFlag = data[3];
        if ((byte) (kindFlag & 0xF0) != (byte) 0x00) {
            return data;
        }

        byte[] retData = data;

        String deviceKind = extractDeviceKind(data);
        if (!TextUtils.isEmpty(deviceKind)) {
            if ("16".equalsIgnoreCase(deviceKind)) {
                retData = new byte[retData.length + 16];
                System.arraycopy(data, 0, retData, 0, data.length);
                System.arraycopy(
                        new byte[] { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
								0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
								0x00 }, 0, retData, data.length, 16);
            }
        }

        return retData;
    }

    private void setReserve(byte reserve) {
        this.reserve = reserve;
    }

    private void setTimestamp(byte[] timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * @param deviceAddress the deviceAddress to set
     */
    private void setDeviceAddress(byte[] deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * get the next msg id
     *
     * @return int
     */
    public static int nextSequence() {
        // Each call returns a distinct value even across threads, starting at 1; after
        // Integer.MAX_VALUE the counter wraps to Integer.MIN_VALUE.
        return sSequenceCounter.getAndIncrement();
    }

    /**
     * @param body the body to set
     */
    private void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * @return the encryptFlag
     */
    private byte getEncryptFlag() {
        return encryptFlag;
    }


    /**
     * Needs at least 80 bytes, the 40-byte header plus 40; decodes the 32 bytes at offsets 48..79
     * with the platform default charset and returns characters 4 and 5 of that text, e.g. decoded
     * text "abcd16..." gives "16". Shorter input gives null.
     */
    private static String extractDeviceKind(byte[] packet) {
        String deviceKind = null;
        if (packet != null && packet.length >= 40 + 40) {
            byte[] body = Arrays.copyOfRange(packet, 40 + 8, 40 + 8 + 32);
            String strBody = new String(body);

            if (strBody.length() >= 6) {
                deviceKind = strBody.substring(4, 6);
            }
        }
        return deviceKind;
    }

    /**
     * @return the messageType
     */
    private byte getMessageType() {
        return messageType;
    }

    /**
     * get packet length
     *
     * @return the packetLength
     */
    private short getPacketLength() {
        return packetLength;
    }

    /**
     * @return the deviceType
     */
    public short getDeviceType() {
        return deviceType;
    }

    /**
     * get time
     *
     * @return the timestamp
     */
    private byte[] getTimestamp() {
        return timestamp;
    }

    /**
     * @return the extra
     */
    private byte[] getExtra() {
        return extra;
    }

    /**
     * @param extra the extra to set
     */
    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    /**
     * @return the resultCode
     */
    private byte getResultCode() {
        return resultCode;
    }

    /**
     * @return the reserve
     */
    private byte getReserve() {
        return reserve;
    }

    /**
     * get msg id
     *
     * @return the msgId
     */
    public int getMsgId() {
        return msgId;
    }

    /**
     * @return the deviceAddress
     */
    public byte[] getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * @return the body
     */
    public byte[] getBody() {
        return body;
    }


    private String getTag() {
        return tag;
    }


    /**
     * Computes the length as 56 plus the body, stamps the current time and lays out the header at
     * the offsets parse reads; e.g. a 16-byte body gives a 72-byte packet with the body at 40..55
     * and the signature at 56..71. A body over 32711 bytes overflows the short length and makes
     * the array allocation throw.
     */
    private byte[] buildPacket() {
        // count all length
        int bodyLength = body == null ? 0 : body.length;
        packetLength = (short) (56 + bodyLength);
        timestamp = currentTimestampBytes();
        byte[] packet = new byte[packetLength];

        // set magic code
        System.arraycopy(magic, 0, packet, 0, 2);
        // set version
        packet[2] = version;
        // set flags
        packet[3] = (byte) (messageType << 4 | encryptFlag);
        // set length
        System.arraycopy(ByteUtils.shortToBytes(packetLength), 0, packet, 4, 2);
        // set deviceType
        System.arraycopy(ByteUtils.shortToBytes(deviceType), 0, packet, 6, 2);
        // sequence number
        System.arraycopy(ByteUtils.intToBytes(msgId), 0, packet, 8,
                4);
        // timestamp
        System.arraycopy(timestamp, 0, packet, 12, 8);

        // device address
        System.arraycopy(deviceAddress, 0, packet, 20, 6);

        // extra
        System.arraycopy(extra, 0, packet, 26, 2);

        // source address
        System.arraycopy(sourceAddress, 0, packet, 28, 6);
        // destination address
        System.arraycopy(destinationAddress, 0, packet, 34, 6);

        if (body != null && body.length > 0) {
            System.arraycopy(body, 0, packet, 40, body.length);
        }

        // sginature
        signature = new byte[16];
        // Only messageType 0x01 is signed, with the first 16 bytes of
        // CryptoHelper.sha256WithSecret over everything before the signature slot; other packets
        // keep 16 zero bytes there.
        if (0x01 == messageType) {
            byte[] sha256Temp = Arrays.copyOfRange(packet, 0, packetLength - 16);
            byte[] digest = CryptoHelper.sha256WithSecret((sha256Temp));
            int length = digest.length < 16 ? digest.length : 16;
            System.arraycopy(digest, 0, signature, 0, length);
        }
        if (signature != null) {
            System.arraycopy(signature, 0, packet, packetLength - 16, 16);
        }

        this.packet = packet;

        return packet;
    }

    /**
     * @return the packet
     */
    public byte[] getPacket() {
        // create and parse both set packet already, so this only builds for an instance whose
        // packet is still null or empty; building also refreshes the timestamp.
        if (packet == null || packet.length == 0) {
            packet = buildPacket();
        }
        return packet;
    }

    /**
     * Fills the 8 bytes lowest unit first: millisecond, second, minute, hour, day of month, month,
     * then the last two and first two digits of the four-digit year. Calendar.MONTH counts from 0,
     * so January is stored as 0, and the millisecond (0..999) keeps only its low 8 bits, e.g. 500
     * becomes -12.
     */
    private static byte[] currentTimestampBytes() {
        byte timestamp[] = new byte[8];
        String sYear = null;
        java.util.Calendar date = java.util.Calendar.getInstance();
        // fill timestamp
        sYear = String.valueOf(date.get(java.util.Calendar.YEAR));
        timestamp[7] = (byte) (Integer.parseInt(sYear.substring(0, 2)));
        timestamp[6] = (byte) (Integer.parseInt(sYear.substring(2, 4)));
        timestamp[5] = (byte) date.get(java.util.Calendar.MONTH);
        timestamp[4] = (byte) date.get(java.util.Calendar.DATE);
        timestamp[3] = (byte) date.get(java.util.Calendar.HOUR_OF_DAY);
        timestamp[2] = (byte) date.get(java.util.Calendar.MINUTE);
        timestamp[1] = (byte) date.get(java.util.Calendar.SECOND);
        timestamp[0] = (byte) date.get(java.util.Calendar.MILLISECOND);
        return timestamp;
    }
    private long getTime() {
        return time;
    }
}
