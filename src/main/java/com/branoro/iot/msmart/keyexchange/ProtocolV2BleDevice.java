/*
 * Frames, checks and unpacks AES-protected BLE messages for one device session. onDataReceived
 * decrypts FFC2 notifications whole; data from other characteristics is appended to the inherited
 * readBuffer and handed to analysisReadBuffer. analysisReadBuffer finds frames, checks their CRC,
 * drops repeated message ids, decrypts payloads through decryptPayload and routes them by
 * characteristic. buildFrame writes outgoing frames in the same layout. Both directions take their
 * key from cancelPendingTimeouts(), and the methods that touch the buffer are synchronized on the
 * instance.
 */
package com.branoro.iot.msmart.keyexchange;

import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.config.scan.ApSsidScanner;
import com.branoro.iot.msmart.crypto.CryptoUtils;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.Arrays;

/**
 * EcdhBleSession subclass that reports version 1 and supplies the framing and parsing for that
 * version.
 */
public final class ProtocolV2BleDevice extends EcdhBleSession {

    public ProtocolV2BleDevice(String str) {
        super(str);
    }

    /**
     * Returns the payload of a complete frame that starts at index 0. Its length is the low byte
     * of the length field minus the six header bytes, so a field of 22 gives 16 bytes copied from
     * offset 6. With a null key the bytes are returned as they are, and a length of zero or less
     * gives null.
     */
    private static byte[] decryptPayload(byte[] sessionKey,
                                   byte[] frame) {
        int bodyLen = ByteUtils.bytesToShort(new byte[]{frame[2], frame[3]});
        int payLoadLen = (bodyLen & 255) - 6;
        byte[] payLoadBytes = null;
        if (payLoadLen > 0) {
            if (sessionKey == null) {
                payLoadBytes = new byte[payLoadLen];
                System.arraycopy(frame, 6, payLoadBytes, 0, payLoadLen);
            } else {
                byte[] cipher = new byte[payLoadLen];
                System.arraycopy(frame, 6, cipher, 0, payLoadLen);
                payLoadBytes = CryptoUtils.getInstance().aesDecrypt(cipher, sessionKey, null);
            }
        }
        return payLoadBytes;
    }

    private static boolean verifyChecksum(byte[] bArr) {
        int length = ByteUtils.bytesToShort(new byte[]{bArr[2], bArr[3]});
        int length2 = length & 255;
        if (length2 < 6 || bArr.length < length2 + 2) {
            return false;
        }
        byte[] bArr2 = new byte[(length2 - 2)];
        System.arraycopy(bArr, 2, bArr2, 0, bArr2.length);
        byte[] bArrCrc16 = ApSsidScanner.crc16(bArr2);
        return bArrCrc16[0] == bArr[length2] && bArrCrc16[1] == bArr[length2 + 1];
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final synchronized void onDataReceived(String str, byte[] bArr) {
        if (bArr != null && bArr.length != 0) {
            // FFC2 notifications are not framed: the whole chunk is decrypted with the current key
            // and never enters the read buffer.
            if ("0000FFC2-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(str)) {
                otaReady = true;
                byte[] aesDecrypt = CryptoUtils.getInstance().aesDecrypt(bArr, cancelPendingTimeouts(), null);
                // Only a decrypted message whose first byte is 7 is handled here; any other
                // non-null result is forwarded raw, and a failed decrypt is dropped.
                if (aesDecrypt == null || aesDecrypt[0] != 7) {
                    if (aesDecrypt != null) {
                        notifyListenersRaw(aesDecrypt);
                        return;
                    }
                    return;
                }
                LogManager.debugTagged("onOTARestart", ((int) aesDecrypt[1]) + " onOTARestart bodyDecode[1]");
                // A zero second byte leads to resetGattCallback, and any other value is reported
                // as the code of an MSErrorMessage; release() follows in both cases.
                if (aesDecrypt[1] == 0) {
                    resetGattCallback();
                } else {
                    byte sharedSecret = aesDecrypt[1];
                    MSErrorMessage msErrorMessage = new MSErrorMessage(sharedSecret, "restart fail");
                    notifyOtaError(msErrorMessage);
                }
                this.release();
                return;
            }
            int bArrLength = bArr.length;
            // A chunk that would bring the buffer to 1024 bytes or more is not appended, but the
            // parse below still runs on the bytes already held.
            if (readLen + bArrLength < 1024) {
                System.arraycopy(bArr, 0, readBuffer, readLen, bArrLength);
                readLen = readLen + bArrLength;
            }
            LogManager.debugTagged(tag, "mReadLen:" + readLen + "len==" + bArrLength);
            analysisReadBuffer(str);
        }
    }

    @Override
    public final byte[] encryptPayload(byte[] plain, byte[] sharedSecret) {
        return com.branoro.iot.msmart.crypto.CryptoUtils.getInstance().aesEncrypt(plain, sharedSecret, (byte[]) null);
    }

    @Override
    public final byte[] buildFrame(final byte[] sessionKey, final byte type, final byte[] plaintext) {
        byte[] encrypted = null;
        if (null != plaintext) {
            encrypted = com.branoro.iot.msmart.crypto.CryptoUtils.getInstance().aesEncrypt(plaintext, sessionKey, (byte[]) null);
        }
        final short lengthField = (short)((encrypted == null) ? 6 : (6 + encrypted.length));
        final short headerLen = 2;
        final byte[] frame = new byte[lengthField + headerLen];
        frame[0] = -86;
        frame[1] = 85;
        final byte[] lengthBytes = ByteUtils.shortToBytes(lengthField);
        frame[2] = lengthBytes[0];
        frame[3] = lengthBytes[1];
        frame[4] = this.reconnect();
        frame[5] = type;
        if (encrypted != null) {
            System.arraycopy(encrypted, 0, frame, 6, encrypted.length);
        }
        final byte[] forCrcCheck = new byte[lengthField - headerLen];
        System.arraycopy(frame, 2, forCrcCheck, 0, forCrcCheck.length);
        final byte[] crc16 = ApSsidScanner.crc16(forCrcCheck);
        frame[frame.length - 2] = crc16[0];
        frame[frame.length - 1] = crc16[1];
        return frame;
    }

    /**
     * Drops the first n bytes by copying the rest to the front and zero-filling the buffer behind
     * them; an n at or beyond readLen empties it. With readLen 30 and n 24, six bytes remain at
     * index 0.
     */
    private void discardReadBytes(int n) {
        if (n < readLen) {
            final byte[] tmp = new byte[readLen - n];
            System.arraycopy(readBuffer, n, tmp, 0, tmp.length);
            Arrays.fill(readBuffer, (byte) 0);
            System.arraycopy(tmp, 0, readBuffer, 0, tmp.length);
            readLen = tmp.length;
        } else {
            Arrays.fill(readBuffer, (byte) 0);
            readLen = 0;
        }
    }

    // Frame layout: AA 55, length (2), msg id, type, payload, crc16 (2)
    private synchronized void analysisReadBuffer(final String characteristicUuid) {
        // Each call handles at most the frame at the start of the buffer, then discards it and
        // recurses, so one arrival can yield several frames. An incomplete frame makes it return
        // and wait for more bytes.
        if (this.readLen <= 0) {
            LogManager.debugTagged(this.tag, "analysisReadBuffer mReadLen:" + this.readLen);
            return;
        }
        // Without the two sync bytes at the start, one byte is dropped and the scan moves forward
        // a byte at a time.
        if (this.readBuffer[0] != -86 || this.readBuffer[1] != 85) {
            this.discardReadBytes(1);
            this.analysisReadBuffer(characteristicUuid);
            return;
        }
        final byte[] temp = { this.readBuffer[2], this.readBuffer[3] };
        // Only the low byte of the length field is used, so lengths are taken modulo 256.
        final int bodyLen = ByteUtils.bytesToShort(temp) & 0xFF;
        final int recvMsg = this.readBuffer[4] & 0xFF;
        final byte msgType = this.readBuffer[5];
        LogManager.infoTagged(this.tag, "analysisReadBuffer msgId:" + recvMsg + " mRecMsgID:" + this.recMsgId + " type:" + msgType);
        if (bodyLen < 6) {
            this.discardReadBytes(1);
            this.analysisReadBuffer(characteristicUuid);
            return;
        }
        // Waits until bodyLen + 2 bytes are buffered, which is the whole frame including its CRC.
        if (this.readLen < bodyLen + 2) {
            return;
        }
        // On FF82, a non-13 message id that equals the last accepted one or lies up to 127 below
        // it counts as a repeat: one byte is dropped and parsing stops until the next arrival.
        // With a last id of 3, an id of 250 is not below it and is accepted.
        if (recvMsg <= this.recMsgId && this.recMsgId - recvMsg < 128 && msgType != 13 && characteristicUuid.equalsIgnoreCase("0000FF82-0000-1000-8000-00805F9B34FB")) {
            this.discardReadBytes(1);
            return;
        }
        // An accepted FF82 id becomes both the receive counter and the send counter.
        if (msgType != 13 && characteristicUuid.equalsIgnoreCase("0000FF82-0000-1000-8000-00805F9B34FB")) {
            this.recMsgId = recvMsg;
            this.msgId = (byte)recvMsg;
        }
        final byte[] bt = { this.readBuffer[2], this.readBuffer[3] };
        final int length = ByteUtils.bytesToShort(bt) & 0xFF;
        final byte[] frameBody = new byte[length - 2];
        System.arraycopy(this.readBuffer, 2, frameBody, 0, frameBody.length);
        final byte[] crc16 = ApSsidScanner.crc16(frameBody);
        // The CRC over index 2 through length - 1 must match the two bytes at length and length +
        // 1; on a mismatch one byte is dropped and the scan restarts.
        final boolean frameOk = crc16[0] == this.readBuffer[length] && crc16[1] == this.readBuffer[length + 1];
        if (frameOk) {
            LogManager.infoTagged(this.tag, "解析成功" + recvMsg + " mRecMsgID:" + this.recMsgId + " type:" + msgType);
            final byte[] plainPayload = decryptPayload(this.cancelPendingTimeouts(), this.readBuffer);
            if ("0000FF82-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(characteristicUuid)) {
                // On FF82, type 1 goes to handleKeyExchange and other types go to listeners. FF92
                // frames also set commandReady, while frames from any other characteristic are
                // checked and consumed but not delivered.
                if (msgType == 1) {
                    this.handleKeyExchange(plainPayload);
                } else {
                    this.notifyListeners(msgType, plainPayload);
                }
            } else if ("0000FF92-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(characteristicUuid)) {
                this.commandReady = true;
                this.notifyListenersNoop(msgType, plainPayload);
            }
            // Removes exactly this frame, its length field plus the two CRC bytes, before looking
            // for the next one.
            this.discardReadBytes(bodyLen + 2);
            this.analysisReadBuffer(characteristicUuid);
            return;
        }
        this.discardReadBytes(1);
        this.analysisReadBuffer(characteristicUuid);
    }
}
