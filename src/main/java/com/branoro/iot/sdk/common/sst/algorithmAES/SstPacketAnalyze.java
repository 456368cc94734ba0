/*
 * Turns raw SST frames from UDP datagrams and TCP buffers into payload bytes, and wraps outgoing
 * payloads into SST frames. Incoming frames whose first two bytes differ from MARK count as legacy
 * and pass through only when SstSetting.SUPPORT_LEGACY is set. Plaintext frames are unwrapped;
 * encrypted ones are AES-decrypted, hash-checked and counter-checked against per-device (UDP) or
 * per-socket (TCP) state. Outgoing frames hold a 6-byte head from getHead, then the AES ciphertext
 * of a 2-byte big-endian counter plus the payload, then a hash over the head and padded plaintext.
 * Device and key state is read, and on failure cleared, through SstDeviceManager and
 * SstKeyManager.
 */
package com.branoro.iot.sdk.common.sst.algorithmAES;

import com.branoro.iot.sdk.common.sst.SstDeviceManager;
import com.branoro.iot.sdk.common.sst.SstSocket;
import com.branoro.iot.sdk.common.sst.exception.SstException;
import com.branoro.iot.sdk.common.sst.keyagreement.SstKeyAgreeMsgDealer;
import com.branoro.iot.sdk.common.sst.keymanager.SstDevice;
import com.branoro.iot.sdk.common.sst.keymanager.SstKeyManager;
import com.branoro.iot.sdk.common.sst.keymanager.SstSetting;
import com.branoro.iot.sdk.common.sst.keymanager.SstUtil;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.net.DatagramPacket;
import java.util.Arrays;

public class SstPacketAnalyze {
    /**
     * The instance from SstDeviceManager.getInstance(), used by every method here for device
     * lookup, creation and clearing.
     */
    private SstDeviceManager mDeviceManager = SstDeviceManager.getInstance();
    /**
     * Two-byte frame marker; getHead copies it into bytes 0-1 of every outgoing frame.
     */
    public final byte[] MARK = {(byte) 0x83, 0x70};

    public boolean isSstPackage(byte[] sstBuff) {
        // Null buffers and buffers shorter than 2 bytes are rejected before the comparison. The
        // marker match itself is left to SstUtil.compareBytes.
        return sstBuff != null && sstBuff.length >= 2 && SstUtil.compareBytes(MARK, sstBuff);
    }

    /**
     * 判断UDP message, 是否是明文传输
     * 用于UDP
     */
    private boolean isPlainTrans(byte[] buf) {
        // Null or empty input counts as plaintext, so a missing command byte never leads into the
        // decryption path.
        if (buf != null && buf.length > 0) {
            // Only the low nibble matters. A flag of 0x0F or 0x4F is plaintext, while 0x46, the
            // flag getHead builds for a 10-byte message, is not.
            return (buf[0] & 0xf) == 0xf;
        } else
            return true;
    }

    /**
     * 对UDP协议正式的解析
     *
     * @return true的情况下 receiveUdpPacket.buf中包含的是明文数据，false情况下，不对这个数据进行处理了
     * @throws SstException
     */
    public boolean udpPacketAnalyze(DatagramPacket receiveUdpPacket) throws SstException {
        //预处理
        byte[] udpMsgBuff = Arrays.copyOfRange(receiveUdpPacket.getData(), 0, receiveUdpPacket.getLength());
        // copyOfRange pads with zeros when fewer than 2 bytes arrived, so a 1-byte datagram yields
        // a mark that fails the comparison below instead of throwing.
        byte[] mark = Arrays.copyOfRange(udpMsgBuff, 0, 2);
        String ip = receiveUdpPacket.getAddress().getHostAddress();

        //有Ip首先找对应的device
        SstDevice device = mDeviceManager.getDeviceByIp(ip);
        //找不到就新建一个
        if (device == null) {
            // Unknown senders get a device entry on first contact, so even a datagram rejected
            // later leaves a device registered for its IP.
            device = mDeviceManager.addDeviceByIp(ip);
        }
        DOFLogUtils.w("socket_connect_info", "解析Udp报文 SstDevice info: " + device.toString()
                + "\n 是否是旧家电: " + !Arrays.equals(mark, SstUtil.hexStringToBytes("8370")));
        //判断是否是8370协议
        if (!Arrays.equals(mark, SstUtil.hexStringToBytes("8370"))) {
            //非8370协议时，判断是否支持老的协议进行传输
            if (SstSetting.SUPPORT_LEGACY) {
                // Legacy state is stored on the device, so tcpDataAnalyze, msg2UdpSst and
                // msg2TcpSst pass this peer's data through unwrapped.
                device.setLegacy(true);
                // The packet's buffer is replaced by the exact-length copy, which drops any unused
                // tail of the receive buffer.
                receiveUdpPacket.setData(udpMsgBuff);
                return true;
            }
            else
                return false;
        }
        else {
            device.setLegacy(false);
        }

        // head, cmd and udpID are taken before the length and marker check below, so SstAnalyze
        // sees frames of any size here.
        SstAnalyze sstAnalyze = new SstAnalyze("udp");
        byte[] head = sstAnalyze.getHead(udpMsgBuff); //协议头
        byte[] cmd = sstAnalyze.getCmd(head);  // 获取CMD
        byte[] udpID = sstAnalyze.getUdpID(udpMsgBuff);
        // Frames of 8 bytes or fewer, or frames that fail the marker check, fall through to error
        // 214.
        if (udpMsgBuff.length > 8 && isSstPackage(udpMsgBuff)) {
            //判断是否为明文传输
            DOFLogUtils.w("socket_connect_info", "判断是否为明文传输: " + isPlainTrans(cmd));
            // Plaintext frames need no key, but their udpID is still recorded on the device.
            if (isPlainTrans(cmd)) {
                //获取明文信息,已经把明文传输的协议头去掉
                byte[] plainBuf = sstAnalyze.getPlainText(udpMsgBuff);
                // A plaintext body of exactly "ERROR", decoded with the platform charset, clears
                // the device and fails with 114.
                if ("ERROR".equals(new String(plainBuf))) {
                    //清除设备相关数据
                    DOFLogUtils.e("socket_connect_info", "plainBuf is ERROR, Clear key, tcpCount, udpCount from the device!!!");
                    mDeviceManager.clearDevice(device);
                    throw new SstException(114);
                }
                //设置设备的udpKeyId
                DOFLogUtils.w("socket_connect_info", "解析Udp报文调用 设置设备的udkKeyId，如果相同，并且设备已经取到了R3就不去服务器去取Token，如果不同，则去服务器取Token");
                // Stores the sender's UDP key id; msg2UdpSst refuses to send to a device whose key
                // id is still null.
                mDeviceManager.setDeviceUdpKeyId(device, udpID);
                receiveUdpPacket.setData(plainBuf);
            }
            else {
                // The key comes from the device registered for this IP. A null key fails with 213
                // before any decryption.
                String key = mDeviceManager.getDeviceByIp(ip).getUdpKey();
                if (key == null) {
                    DOFLogUtils.e("socket_connect_info", "Udp communication key of the device is null!!!");
                    throw new SstException(213);
                }
                else {//开始解密
                    byte[] cipherText = sstAnalyze.getCipherText(udpMsgBuff);
                    // The decrypted msg starts with the 2-byte counter and ends with addnum
                    // padding bytes around the payload.
                    byte[] msg = SstAlgorithmAES.getInstance().msgDecryption(cipherText, key);
                    int count = sstAnalyze.getCount(msg);
                    // The received counter is stored before the hash and repeat checks run, so it
                    // is kept even when those checks throw.
                    device.setUdpCount(count);
                    //对hash部分进行校验
                    byte[] sstPacketData = new byte[head.length + msg.length];
                    byte[] hash = sstAnalyze.getHash(udpMsgBuff);
                    // sstPacketData is only used for its length. hashData is laid out as head,
                    // decrypted plaintext, then the received hash, the same order msg2UdpSst
                    // hashes over.
                    byte[] hashData = new byte[sstPacketData.length + hash.length];
                    System.arraycopy(head, 0, hashData, 0, head.length);
                    System.arraycopy(msg, 0, hashData, head.length, msg.length);
                    System.arraycopy(hash, 0, hashData, head.length + msg.length, hash.length);
                    int addnum = sstAnalyze.getAddNum(udpMsgBuff);
                    //去掉2字节计数和末尾补位，剩下的就是整个数据的内容
                    receiveUdpPacket.setData(Arrays.copyOfRange(msg, 2, msg.length - addnum));
                    sstAnalyze.setLength(hashData);
                    // sstAnalyze.setLength is applied to hashData first. A failing hash throws 331
                    // without clearing the device, unlike the counter failure below.
                    if (!SstAlgorithmHash.checkHash(hashData)) {//对hashData 进行HASH校验，检测数据是否被篡改
                        DOFLogUtils.w("socket_connect_info", "Attention：UdpData is modified!!!");
                        throw new SstException(331);
                    }
                    // checkIsUdpRepeat is called after setUdpCount(count) has already stored the
                    // same value; a false result clears the device and fails with 35.
                    if (!device.checkIsUdpRepeat(count)) {//检查是否重复udpCount
                        mDeviceManager.clearDevice(device);
                        DOFLogUtils.w("socket_connect_info", "Attention：UdpData's count is wrong!!!");
                        throw new SstException(35);
                    }
                }
            }
            return true;
        }
        // Reached for 8370-marked frames that are too short or fail isSstPackage.
        throw new SstException(214);
    }

    /**
     * Tcp数据包解析, 可以通过{@link SstException} 来区分client的behavior
     *
     * @throws SstException
     */
    public byte[] tcpDataAnalyze(byte[] sstBuf, SstDevice device, SstSocket sstSocket, byte[] tcpKey1) throws SstException {

        //如果是旧家电直接返回
        if (device.isLegacy()) {
            // Legacy peers bypass all framing. With legacy support off, the caller gets null
            // rather than an exception.
            return SstSetting.SUPPORT_LEGACY ? sstBuf : null;
        }

        //如果是AP模式直接返回
        if (device.getStatus() == 0) {
            // Status 0 is treated as the log's AP mode: the buffer is returned as is, with no
            // marker or hash check.
            DOFLogUtils.e("socket_connect_info", "socket = " + sstSocket.hashCode() + " device: " + device.getIp() + " is DEVICE_STATUS_AP");
            return sstBuf;
        }

        // Peers that are neither legacy nor status 0 must send marked frames; anything else fails
        // with 214.
        if (!isSstPackage(sstBuf)) {
            throw new SstException(214);
        }

        // Byte 5 is the flag byte that getHead writes: the high nibble holds the padding count and
        // the low nibble the command.
        byte flag = sstBuf[5];
        byte[] sst = null;
        // Plaintext frames are accepted at any length; only the encrypted branch requires more
        // than 8 bytes.
        if ((flag & 0xf) == 0xf) {
            SstAnalyze sstTcpAnalyze = new SstAnalyze("tcp");
            byte[] content = sstTcpAnalyze.getPlainText(sstBuf);
            if ("ERROR".equals(new String(content))) {
                DOFLogUtils.e("socket_connect_info", "socket: " + sstSocket.hashCode() + " ERROR");
                mDeviceManager.clearDevice(device, sstSocket);
                throw new SstException(114);
            } else {
                sst = content;
            }
        } else if (sstBuf.length > 8) {
            // Command 1 is a key-agreement reply decoded with tcpKey1, and command 3 is a data
            // frame decoded with the socket's type-2 key. Any other command leaves sst null, which
            // is returned.
            byte cmd = (byte) (flag & 0xf);
            switch (cmd) {
                case 1:
                    DOFLogUtils.e("socket_connect_info", "socket: " + sstSocket.hashCode() + " SstSetting.RESPONSE_CMD");
                    sst = decodeTcpKeyAgreementPackage(sstBuf, device, sstSocket, tcpKey1);
                    break;
                case 3:
                    DOFLogUtils.e("socket_connect_info", "socket: " + sstSocket.hashCode() + " SstSetting.TCP_DATA_CMD");
                    sst = decodeTcpDataPackage(sstBuf, device, sstSocket, SstKeyManager.getInstance().getKeyByTcpSocket(sstSocket, 2));
                    break;
            }
        } else {
            // Encrypted-flag frames of 8 bytes or fewer fail with 500.
            DOFLogUtils.e("socket_connect_info", "socket: " + sstSocket.hashCode() + " 数据包长度问题, sstBuf.length=" + sstBuf.length);
            throw new SstException(500);
        }
        return sst;
    }


    /**
     * 解析tcp握手数据包
     *
     * @throws SstException
     */
    private byte[] decodeTcpKeyAgreementPackage(byte[] sstBuf, SstDevice device, SstSocket sstSocket, byte[] tcpKey1) throws SstException {
        // Returns null rather than throwing when no k1 is held for this handshake.
        if (tcpKey1 == null) {
            DOFLogUtils.e("socket_connect_info", "k1 is null, ip: " + device.getIp() + " socket hashCode: = " + sstSocket.hashCode());
            return null;
        } else {
            SstKeyAgreeMsgDealer keyAgreement = new SstKeyAgreeMsgDealer();
            // kaTcpAnalyze takes the key as a hex string. Its result and the raw tcpKey1 are then
            // combined by SstUtil.oR into the returned bytes.
            return SstUtil.oR(tcpKey1, keyAgreement.kaTcpAnalyze(sstBuf, SstUtil.bytesToHexString(tcpKey1)));
        }
    }

    /**
     * 解析成功握手后的正常数据包
     *
     * @throws SstException
     */
    private byte[] decodeTcpDataPackage(byte[] sstBuf, SstDevice device, SstSocket sstSocket, String key) throws SstException {
        // A null key drops the frame with a null result instead of an exception.
        if (key == null) {
            DOFLogUtils.e("socket_connect_info", "key is null, ip: " + device.getIp() + ", socket hashCode: = "
                    + sstSocket.hashCode());
            return null;
        } else {
            SstAnalyze sstTcpAnalyze = new SstAnalyze("tcp");
            // Decryption comes before the hash check because the hash covers the plaintext, not
            // the ciphertext.
            byte[] cipherText = sstTcpAnalyze.getCipherText(sstBuf);
            byte[] plainText = SstAlgorithmAES.getInstance().msgDecryption(cipherText, key);
            byte[] head = sstTcpAnalyze.getHead(sstBuf);
            //校验hash
            byte[] hash = sstTcpAnalyze.getHash(sstBuf);
            // Same layout as the UDP path: head, then plaintext with counter and padding, then the
            // received hash.
            byte[] hashData = new byte[head.length + plainText.length + hash.length];
            System.arraycopy(head, 0, hashData, 0, head.length);
            System.arraycopy(plainText, 0, hashData, head.length, plainText.length);
            System.arraycopy(hash, 0, hashData, head.length + plainText.length, hash.length);
            int sstRecvCount = sstTcpAnalyze.getCount(plainText);

            // A hash failure clears both device and socket state and fails with 332.
            if (!SstAlgorithmHash.checkHash(hashData)) {
                DOFLogUtils.e("socket_connect_info", "socket: " + sstSocket.hashCode() + " Attention:TcpData is modified!!!");
                mDeviceManager.clearDevice(device, sstSocket);
                throw new SstException(332);
            }
            // 检测是否重放攻击
            boolean isReplay = false;
            // The stored receive count is advanced first, so it becomes the lowest count the frame
            // may carry.
            sstSocket.setRecvCount(sstSocket.getRecvCount() + 1);
            // For example, a stored 5 becomes 6; a frame with count 6 or 9 passes, and 5 is
            // treated as a replay. When the advanced value is 65534, a count of 0 is accepted as
            // the sender's counter wrapping.
            if (sstSocket.getRecvCount() == 65534 && sstRecvCount == 0) {
                // 计数回绕，不视为重放
            } else if (sstRecvCount < sstSocket.getRecvCount()) {
                isReplay = true;
            }
            DOFLogUtils.e("socket_connect_info", "socket: " + sstSocket.hashCode() + " RecvCount = " + sstRecvCount
                    + " vs socket getRecvCount() = " + sstSocket.getRecvCount());
            if (isReplay) {
                mDeviceManager.clearDevice(device, sstSocket);
                DOFLogUtils.e("socket_connect_info", "Attention:TcpData occur replay attack!!!, "
                        + "recvCount = " + sstRecvCount + " socket getRecvCount() = " + sstSocket.getRecvCount());
                throw new SstException(34);
            }
            // The stored count jumps to the received value, so gaps are allowed and the next frame
            // must carry a higher count.
            sstSocket.setRecvCount(sstRecvCount);
            int addnum = sstTcpAnalyze.getAddNum(sstBuf);
            // Strips the 2-byte counter at the front and the addnum padding bytes at the end, as
            // on the UDP path.
            return Arrays.copyOfRange(plainText, 2, plainText.length - addnum);
        }
    }

    /**
     * 对数据进行UDP组装加密
     */
    public byte[] msg2UdpSst(byte[] msg, String ip, int port) throws SstException {
        // Broadcast sends go out unframed and skip the device lookup.
        if ("255.255.255.255".equals(ip)) {
            return msg;
        }
        SstDevice device = mDeviceManager.getDeviceByIp(ip);
        // A device must exist and have a UDP key id, which udpPacketAnalyze records from a
        // received plaintext frame; otherwise the call fails with 22224.
        if (device == null || device.getUpdKeyID() == null) {
            throw new SstException(22224);
        }

        byte[] data = new byte[msg.length + 2];
        // The counter is advanced before the legacy check, so legacy sends also use up a count.
        // int2bytes keeps only the low 16 bits, so 65536 is sent as 00 00.
        device.setUdpCount(device.getUdpCount() + 1);
        byte[] countbyte = int2bytes(device.getUdpCount());
        DOFLogUtils.e("socket_connect_info", "" + device.getUdpCount());
        System.arraycopy(countbyte, 0, data, 0, countbyte.length);
        System.arraycopy(msg, 0, data, countbyte.length, msg.length);

        byte[] head = getHead(msg);//获得SST Head部分
        byte[] sstData;
        // Legacy devices get the plain message, or null when legacy support is off.
        if (device.isLegacy()) {
            //如果是旧设备
            if (SstSetting.SUPPORT_LEGACY) {
                return msg;
            }
            else {
                return null;
            }
        }

        // The UDP key is chosen by IP and port; when none is found the call fails with 11.
        String key = SstKeyManager.getInstance().getKeyByUdpIpAndPort(ip, port);
        if (key == null) {
            throw new SstException(11);
        }
        SstAlgorithmAES sstaes = SstAlgorithmAES.getInstance();
        // Padding is applied to counter plus message before hashing, so the hash covers the padded
        // plaintext that the receive side rebuilds after decryption.
        byte[] aesData = sstaes.BlockPaddingAES(data);//补位
        byte[] hashData = new byte[head.length + aesData.length];
        System.arraycopy(head, 0, hashData, 0, head.length);
        System.arraycopy(aesData, 0, hashData, head.length, aesData.length);
        byte[] hash = SstAlgorithmHash.computeHash(hashData);
        // The key is stored as a hex string and converted to bytes for AES.
        byte[] cipherText = sstaes.encryptAES(aesData, SstUtil.hexStringToBytes(key));
        // The output frame holds the 6-byte head, the ciphertext, then the hash.
        sstData = new byte[head.length + cipherText.length + hash.length];
        System.arraycopy(head, 0, sstData, 0, head.length);
        System.arraycopy(cipherText, 0, sstData, head.length, cipherText.length);
        System.arraycopy(hash, 0, sstData, head.length + cipherText.length, hash.length);
        return sstData;
    }

    /**
     * 对数据进行TCP组装加密
     */
    public byte[] msg2TcpSst(SstSocket socket, byte[] msg, SstDevice device) throws SstException {
        //如果是旧版本的
        if (device.isLegacy()) {
            // Same legacy rule as in tcpDataAnalyze.
            return SstSetting.SUPPORT_LEGACY ? msg : null;
        }

        //如果是ap模式
        if (device.getStatus() == 0) {
            // Status 0 peers get unframed data, matching the receive side.
            return msg;
        }
        //将递增的计数和以前的消息拼在一起
        byte[] data = new byte[msg.length + 2];
        // The send count is kept per socket and advanced before the key lookup, so a null key
        // still uses up one count.
        socket.setSendCount(socket.getSendCount() + 1);
        int count = socket.getSendCount();
        DOFLogUtils.e("socket_connect_info", "sstSocket send count = " + count + ", socket = " + socket.hashCode());
        byte[] countbyte = int2bytes(count);
        System.arraycopy(countbyte, 0, data, 0, countbyte.length);
        System.arraycopy(msg, 0, data, countbyte.length, msg.length);

        byte[] head = getHead(msg);//获得SST Head部分
        SstAlgorithmAES sstaes = SstAlgorithmAES.getInstance();

        byte[] aesData = sstaes.BlockPaddingAES(data);//补位

        byte[] hashData = new byte[head.length + aesData.length];
        System.arraycopy(head, 0, hashData, 0, head.length);
        System.arraycopy(aesData, 0, hashData, head.length, aesData.length);

        byte[] hash = SstAlgorithmHash.computeHash(hashData);
        // Type 0 is requested here for sending, while the receive path asks for type 2 on the same
        // socket.
        String key = SstKeyManager.getInstance().getKeyByTcpSocket(socket, 0);
        if (key == null) {
            DOFLogUtils.e("socket_connect_info", "key is null, 无法进行秘钥协商");
            return null;
        }
        byte[] cipherText = sstaes.encryptAES(aesData, SstUtil.hexStringToBytes(key));
        // Same frame layout as in msg2UdpSst.
        byte[] sstData = new byte[head.length + cipherText.length + hash.length];
        System.arraycopy(head, 0, sstData, 0, head.length);
        System.arraycopy(cipherText, 0, sstData, head.length, cipherText.length);
        System.arraycopy(hash, 0, sstData, head.length + cipherText.length, hash.length);
        return sstData;
    }

    /**
     * 获取消息包的前六个Byte
     */
    private byte[] getHead(byte[] msg) {
        byte[] verIden = {0x20, 0x00};
        byte[] head = new byte[6];
        // The length field counts the 2-byte counter plus the message, rounded up to a multiple of
        // 16, plus 30.
        int msglen = msg.length + 2;
        // For example, a 14-byte message gives 16, already aligned, so 46. A 10-byte message gives
        // 12, rounded to 16, also 46 (0x002E).
        if (msglen % 16 == 0) {
            msglen += 30;
        } else {
            msglen = (msglen / 16 + 1) * 16 + 30;
        }
        byte[] length = new byte[2];
        // Written big-endian into head bytes 2-3.
        length[0] = (byte) ((msglen >> 8) & 0xff);
        length[1] = (byte) (msglen & 0xff);
        System.arraycopy(MARK, 0, head, 0, MARK.length);
        System.arraycopy(length, 0, head, 2, 2);
        // Byte 4 keeps 0x20; byte 5 is overwritten by the flag right after.
        System.arraycopy(verIden, 0, head, 4, 2);//Ver
        // The high nibble is 16 - (len+2)%16 and the low nibble is 6. For 12 bytes this gives 4
        // and a flag of 0x46. For 16 bytes, 16 << 4 is 0x100, which the byte cast drops, giving
        // 0x06 with a zero pad count.
        byte flag = (byte) (((16 - (msg.length + 2) % 16) & 0xff) << 4 | 0x06);
        head[5] = flag;
        return head;
    }


    /**
     * int转byte[2]
     *
     * @param n int
     * @return byte[2]
     */
    private byte[] int2bytes(int n) {
        byte[] b = new byte[2];
        // Big-endian, high byte first, and bits above 16 are dropped. For example, 300 gives 0x01
        // 0x2C.
        byte x = (byte) (n >> 8 & 0xff);
        b[0] = x;
        b[1] = (byte) n;
        return b;
    }

}
