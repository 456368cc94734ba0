/*
 * Runs a BLE device session that frames, encrypts and parses messages, and performs an
 * elliptic-curve Diffie–Hellman exchange to obtain an AES session key. Bytes from onDataReceived
 * build up in the inherited read buffer. analysisReadBuffer then pulls out checksummed frames,
 * decrypts their bodies with the key from cancelPendingTimeouts, and routes type 1 frames on FF82
 * to handleKeyExchange. The exchange opens with a type 1 request whose body starts with 1. A reply
 * starting with 1 stores the peer's 64-byte point, and sendPublicKey answers with the local point
 * plus an encrypted check value; a reply starting with 2 and status 0 sets keyReady. Until
 * keyReady is set, frames use the bytes of the SDK user id as the key.
 */
package com.branoro.iot.msmart.keyexchange;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CryptoUtils;
import com.branoro.iot.msmart.crypto.ScrambleCodec;
import com.branoro.iot.msmart.ble2.ErrorCodes;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

import org.spongycastle.jce.ECNamedCurveTable;
import org.spongycastle.jce.ECPointUtil;
import org.spongycastle.jce.spec.ECNamedCurveParameterSpec;
import org.spongycastle.jce.spec.ECNamedCurveSpec;

/**
 * Uses the readBuffer, readLen, recMsgId, msgId and aesKey fields and the listener hooks inherited
 * from BleDevice; the buffer methods are synchronized on this instance, so arriving data and
 * parsing do not run at the same time.
 */
public class EcdhBleSession extends BleDevice {
    /**
     * The local key pair is replaced on every sendPublicKey call, and its private half feeds
     * computeSharedSecret.
     */
    private ECPublicKey publicKey;
    private ECPrivateKey privateKey;
    /**
     * Always 64 bytes long; a shorter step-1 body overwrites only its own length and leaves the
     * rest as it was.
     */
    private byte[] peerPublicKey;
    /**
     * Picks the key that cancelPendingTimeouts returns; it is set only after the device confirms
     * the session key and is cleared whenever a new exchange request is sent.
     */
    private boolean keyReady;

    /* Drops the first count bytes of the read buffer and moves the rest to the front. */
    private synchronized void discardReadBytes(int count) {
        // Survivors are copied out before the fill erases them. For example, readLen 10 and count
        // 4 moves 6 bytes to the front and sets readLen to 6; a count at or above readLen empties
        // the buffer.
        if (count < this.readLen) {
            byte[] remaining = Arrays.copyOfRange(this.readBuffer, count, this.readLen);
            Arrays.fill(this.readBuffer, (byte) 0);
            System.arraycopy(remaining, 0, this.readBuffer, 0, remaining.length);
            this.readLen = remaining.length;
            return;
        }
        Arrays.fill(this.readBuffer, (byte) 0);
        this.readLen = 0;
    }

    /*
     * Parses frames from the read buffer: 0xAA 0x55, length, message id, type, encrypted body, checksum.
     * Invalid leading bytes are skipped one at a time.
     */
    private synchronized void analysisReadBuffer(String uuid) {
        // An empty buffer ends the recursion at the bottom of this method.
        if (this.readLen <= 0) {
            LogManager.debugTagged(this.tag, "analysisReadBuffer mReadLen:" + this.readLen);
            return;
        }
        // -86 and 85 are the signed byte values of the 0xAA 0x55 header.
        if (this.readBuffer[0] == -86 && this.readBuffer[1] == 85) {
            int frameLength = this.readBuffer[2] & 0xff;
            int msgId = this.readBuffer[3] & 0xff;
            byte type = this.readBuffer[4];
            LogManager.infoTagged(this.tag,
                    "analysisReadBuffer msgId:" + msgId + " mRecMsgID:" + this.recMsgId + " type:" + (int) type);
            // The length byte counts itself, the id, the type, the body and the checksum, so the
            // two header bytes are added: length 20 means a 22-byte frame with its checksum at
            // index 21.
            int totalLength = frameLength + 2;
            // A partial frame stays in the buffer until onDataReceived appends more bytes.
            if (this.readLen < totalLength) {
                return;
            }
            // On FF82, a non-type-13 frame whose id is not newer is skipped as a duplicate. With
            // recMsgId 10 and msgId 9 it is skipped; with recMsgId 250 and msgId 100 the gap of
            // 150 is at least 128, so it is taken as a wrapped id and accepted.
            if (msgId <= this.recMsgId && this.recMsgId - msgId < 128 && type != 13 && uuid.equalsIgnoreCase("0000FF82-0000-1000-8000-00805F9B34FB")) {
                discardReadBytes(1);
                return;
            }
            // The accepted id is kept for later duplicate checks and is also copied to the msgId
            // field.
            if (type != 13 && uuid.equalsIgnoreCase("0000FF82-0000-1000-8000-00805F9B34FB")) {
                this.recMsgId = msgId;
                this.msgId = (byte) msgId;
            }
            if (verifyChecksum(this.readBuffer)) {
                LogManager.infoTagged(this.tag, "解析成功" + msgId + " mRecMsgID:" + this.recMsgId + " type:" + (int) type);
                // Chooses the key before decrypting: the user-id bytes during the exchange, the
                // derived AES key afterwards.
                byte[] key = cancelPendingTimeouts();
                byte[] buffer = this.readBuffer;
                // Body length is the length byte minus 4 (length, id, type, checksum), and the
                // body starts at index 5.
                int bodyLength = (buffer[2] & 0xff) - 4;
                byte[] body = null;
                if (bodyLength > 0) {
                    byte[] encryptedBody = new byte[bodyLength];
                    System.arraycopy(buffer, 5, encryptedBody, 0, bodyLength);
                    body = CryptoUtils.getInstance().aesDecrypt(encryptedBody, key, null);
                }
                // The frame is removed before the handlers run, and the recursion below then
                // parses whatever follows it.
                discardReadBytes(totalLength);
                if ("0000FF82-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)) {
                    if (type == 1) {
                        handleKeyExchange(body);
                    } else {
                        notifyListeners(type, body);
                    }
                } else if ("0000FF92-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)) {
                    // On FF92, any frame that passes the checksum marks the command channel ready.
                    this.commandReady = true;
                    notifyListenersNoop(type, body);
                }
            } else {
                // On a checksum mismatch only one byte is dropped, so a real header later in the
                // buffer can still be found.
                discardReadBytes(1);
            }
        } else {
            discardReadBytes(1);
        }
        // Repeats until the buffer is empty or holds only a partial frame.
        analysisReadBuffer(uuid);
    }

    public EcdhBleSession(String mac) {
        super(mac);
        this.peerPublicKey = new byte[64];
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public final void disconnectGatt() {
        LogManager.infoTagged("xxxx", "send privatekey");
        // Clearing keyReady means the reply to this request is decrypted with the user-id key; the
        // request is a 10-byte body with first byte 1, sent as type 1.
        this.keyReady = false;
        byte[] request = new byte[10];
        request[0] = 1;
        sendCommand((byte) 1, request, new PrivateKeyCallback(this));
    }

    /* The raw X and Y coordinates start at offset 27 of the encoded public key. */
    private byte[] getPublicKeyBytes() {
        byte[] rawKey = new byte[64];
        System.arraycopy(this.publicKey.getEncoded(), 27, rawKey, 0, 64);
        return rawKey;
    }

    /**
     * Builds the same type 1 opening request as disconnectGatt.
     */
    private void sendPrivateKey() {
        LogManager.infoTagged("xxxx", "send privatekey");
        this.keyReady = false;
        byte[] request = new byte[10];
        request[0] = 1;
        sendCommand((byte) 1, request, new PrivateKeyCallback(this));
    }

    private boolean generateKeyPair() {
        try {
            KeyPairGenerator instance = KeyPairGenerator.getInstance("EC");
            instance.initialize(256);
            KeyPair keyPair = instance.generateKeyPair();
            this.publicKey = (ECPublicKey) keyPair.getPublic();
            this.privateKey = (ECPrivateKey) keyPair.getPrivate();
            return true;
        } catch (Exception e) {
            // On failure the error is logged, false is returned, and publicKey and privateKey keep
            // their previous values.
            LogManager.error(e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    private void sendPublicKey() {
        LogManager.infoTagged("xxxx", "send publickey" + ByteUtils.toHexString(this.peerPublicKey));
        // A fresh key pair is made for every exchange, before the shared secret is computed with
        // the peer point stored by handleKeyExchange.
        generateKeyPair();
        byte[] sharedSecret = computeSharedSecret(this.peerPublicKey);
        if (sharedSecret == null) {
            LogManager.errorTagged("xxxx", "final key is null ");
            notifyConnectFail(new MSErrorMessage(ErrorCodes.code1002, "create public key fail"));
            return;
        }
        // The first 16 bytes of the ECDH secret become the AES-128 session key. They are stored in
        // aesKey, which cancelPendingTimeouts returns once keyReady is set, and copied to
        // derivedKey for the check value.
        System.arraycopy(sharedSecret, 0, this.aesKey, 0, 16);
        byte[] derivedKey = new byte[16];
        System.arraycopy(sharedSecret, 0, derivedKey, 0, 16);
        LogManager.info("session key derived");
        // The constant is decoded by ScrambleCodec and AES-encrypted with the derived key; the
        // ciphertext is sent after the public key.
        byte[] aesEncrypt = CryptoUtils.getInstance().aesEncrypt(ScrambleCodec.encode("gck0y5tTttyDfUZittKtwMqZtsKtTYtytu1tPcTvfXC=").getBytes(), derivedKey, null);
        LogManager.info(ByteUtils.toHexString(aesEncrypt));
        PublicKeyCallback publicKeyCallback = new PublicKeyCallback(this);
        if (aesEncrypt != null) {
            byte[] encoded = this.publicKey.getEncoded();
            byte[] rawPublicKey = new byte[64];
            System.arraycopy(encoded, 27, rawPublicKey, 0, 64);
            // The payload is two bytes of 2, then the 64-byte local X||Y at offset 2, then the
            // ciphertext at offset 66. A 16-byte ciphertext gives an 82-byte payload.
            byte[] payload = new byte[(aesEncrypt.length + 66)];
            payload[0] = 2;
            payload[1] = 2;
            LogManager.info("publicKey = " + ByteUtils.toHexString(rawPublicKey));
            System.arraycopy(rawPublicKey, 0, payload, 2, 64);
            System.arraycopy(aesEncrypt, 0, payload, 66, aesEncrypt.length);
            sendCommand((byte) 1, payload, publicKeyCallback);
            return;
        }
        // If encryption returned null, an empty type 1 frame is still sent with the same callback.
        sendCommand((byte) 1, new byte[0], publicKeyCallback);
    }

    private static PublicKey decodePublicKey(byte[] rawKey) {
        try {
            ECNamedCurveParameterSpec parameterSpec = ECNamedCurveTable.getParameterSpec("secp256r1");
            KeyFactory instance = KeyFactory.getInstance("EC");
            ECNamedCurveSpec curveSpec = new ECNamedCurveSpec("secp256r1", parameterSpec.getCurve(), parameterSpec.getG(), parameterSpec.getN());
            // uncompressed point: 0x04 followed by X and Y
            byte[] encodedPoint = new byte[65];
            encodedPoint[0] = 4;
            System.arraycopy(rawKey, 0, encodedPoint, 1, 64);
            ECPoint point = ECPointUtil.decodePoint(curveSpec.getCurve(), encodedPoint);
            return (ECPublicKey) instance.generatePublic(new ECPublicKeySpec(point, curveSpec));
        } catch (Exception e) {
            // Any exception is logged and gives null, which then makes computeSharedSecret fail
            // and return null too.
            LogManager.error(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw ECDH secret, 32 bytes for secp256r1, or null on any exception; privateKey
     * must already be set by generateKeyPair.
     */
    private byte[] computeSharedSecret(byte[] peerKey) {
        try {
            KeyAgreement instance = KeyAgreement.getInstance("ECDH");
            instance.init(this.privateKey);
            KeyFactory.getInstance("EC");
            instance.doPhase(decodePublicKey(peerKey), true);
            return instance.generateSecret();
        } catch (Exception e) {
            LogManager.error(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public synchronized void onDataReceived(String uuid, byte[] data) {
        if (data != null) {
            if (data.length != 0) {
                // FFC2 notifications are single encrypted messages without the frame header; all
                // other characteristics are buffered and parsed as frames.
                if (!"0000FFC2-0000-1000-8000-00805F9B34FB".equalsIgnoreCase(uuid)) {
                    int length = data.length;
                    // A chunk that would bring the buffer to 1024 bytes or more is not stored, but
                    // parsing still runs on what is already buffered.
                    if (this.readLen + length < 1024) {
                        System.arraycopy(data, 0, this.readBuffer, this.readLen, length);
                        this.readLen += length;
                    }
                    LogManager.debugTagged(this.tag, "mReadLen:" + this.readLen + "len==" + length);
                    analysisReadBuffer(uuid);
                } else {
                    this.otaReady = true;
                    byte[] aesDecrypt = CryptoUtils.getInstance().aesDecrypt(data, cancelPendingTimeouts(), null);
                    // A first decrypted byte of 7 carries an OTA restart result. Status 0 resets
                    // the GATT callback, any other status is reported as an OTA error with that
                    // code, and in both cases the session is released.
                    if (aesDecrypt != null && aesDecrypt[0] == 7) {
                        LogManager.debugTagged("onOTARestart", (int) aesDecrypt[1] + " onOTARestart bodyDecode[1]");
                        if (aesDecrypt[1] == 0) {
                            resetGattCallback();
                        } else {
                            notifyOtaError(new MSErrorMessage(aesDecrypt[1], "restart fail"));
                        }
                        release();
                        return;
                    }
                    // Any other OTA message is passed to the listeners as decrypted bytes.
                    if (aesDecrypt != null) {
                        notifyListenersRaw(aesDecrypt);
                    }
                }
            }
        }
    }

    /* Frame: 0xAA 0x55, length, sequence number, type, encrypted body, two's complement checksum. */
    @Override
    public byte[] buildFrame(byte[] key, byte type, byte[] body) {
        byte[] encryptedBody;
        int length;
        if (body != null) {
            encryptedBody = CryptoUtils.getInstance().aesEncrypt(body, key, null);
        } else {
            encryptedBody = null;
        }
        if (encryptedBody != null) {
            // For example, a 16-byte ciphertext gives length 20 and a 22-byte frame; with no body,
            // length is 4.
            length = encryptedBody.length + 4;
        } else {
            length = 4;
        }
        byte[] frame = new byte[(length + 2)];
        frame[0] = -86;
        frame[1] = 85;
        frame[2] = (byte) length;
        frame[3] = reconnect();
        frame[4] = type;
        if (encryptedBody != null) {
            System.arraycopy(encryptedBody, 0, frame, 5, encryptedBody.length);
        }
        byte sum = 0;
        // Sums indices 2 through length, then stores the two's complement, so those bytes plus the
        // checksum add to zero modulo 256: a sum of 0x30 gives checksum 0xD0.
        for (int i = 2; i <= length; i++) {
            sum = (byte) (sum + frame[i]);
        }
        frame[length + 1] = (byte) (~sum + 1);
        return frame;
    }

    @Override
    public byte[] encryptPayload(byte[] data, byte[] key) {
        return CryptoUtils.getInstance().aesEncrypt(data, key, null);
    }

    private static byte[] decryptPayload(byte[] key, byte[] frame) {
        // Uses the same body layout as analysisReadBuffer and returns null when the frame has no
        // body.
        int length = (frame[2] & 255) - 4;
        if (length > 0) {
            byte[] encryptedBody = new byte[length];
            System.arraycopy(frame, 5, encryptedBody, 0, length);
            return CryptoUtils.getInstance().aesDecrypt(encryptedBody, key, null);
        }
        return null;
    }

    private boolean verifyChecksum(byte[] frame) {
        byte sum = 0;
        // Repeats the buildFrame sum over indices 2 through the length byte and compares its two's
        // complement with the byte just after the body.
        for (int i = 2; i <= (frame[2] & 255); i++) {
            sum = (byte) (sum + this.readBuffer[i]);
        }
        if (((byte) ((~sum) + 1)) == this.readBuffer[(frame[2] & 255) + 1]) {
            return true;
        }
        return false;
    }

    @Override
    public final byte[] cancelPendingTimeouts() {
        // Before the exchange is confirmed, the user-id bytes act as the AES key for both
        // directions.
        if (this.keyReady) {
            LogManager.info("getBleData ecdh");
            return this.aesKey;
        }
        LogManager.info("getBleData def");
        return SdkContext.getInstance().getUserId().getBytes();
    }

    protected final void handleKeyExchange(byte[] data) {
        // A key-exchange body needs at least a step byte and a type or status byte; anything
        // shorter fails the connection with code1001.
        if (data == null || data.length < 2) {
            notifyConnectFail(new MSErrorMessage(ErrorCodes.code1001, "get public key fail"));
            return;
        }
        LogManager.infoTagged(this.tag, "analysisKeyExchange " + ByteUtils.toHexString(data));
        // Step 1 carries the device's public key after two header bytes, and the copy is capped at
        // 64 bytes so a longer body cannot overrun peerPublicKey.
        if (data[0] == 1) {
            if (data[1] == 2) {
                int keyLength = Math.min(data.length - 2, this.peerPublicKey.length);
                System.arraycopy(data, 2, this.peerPublicKey, 0, keyLength);
                LogManager.infoTagged(this.tag, "秘钥1通过" + ByteUtils.toHexString(data));
                sendPublicKey();
                return;
            }
            // Any second byte other than 2 still goes on to sendPublicKey, using whatever
            // peerPublicKey already holds.
            LogManager.infoTagged(this.tag, "秘钥1通过,但不是dh密钥类型" + ByteUtils.toHexString(data));
            sendPublicKey();
        } else if (data[0] == 2) {
            // Step 2 succeeds only when a third status byte is present and zero; keyReady then
            // switches later frames to the derived key.
            if (data.length > 2 && data[2] == 0) {
                this.keyReady = true;
                LogManager.infoTagged(this.tag, "秘钥2通过" + ByteUtils.toHexString(data));
                onServicesReady(gatt);
                return;
            }
            LogManager.infoTagged(this.tag, "秘钥2错误" + ByteUtils.toHexString(data));
            notifyConnectFail(new MSErrorMessage(ErrorCodes.code1002, "check session key fail"));
        } else {
            // Any other step value fails the connection with code1001.
            notifyConnectFail(new MSErrorMessage(ErrorCodes.code1001, "get public key fail"));
        }
    }
}
