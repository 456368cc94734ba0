/*
 * A DatagramSocket that can wrap outgoing payloads through SstPacketAnalyze and runs every
 * received packet through it. Wrapping on send is off until setNeedEncrypt(true) is called, while
 * the receive path needs no flag. One SstPacketAnalyze instance serves both directions of a
 * socket.
 */
package com.branoro.iot.apnetworksdk.secsmarts;

import com.branoro.iot.sdk.common.sst.algorithmAES.SstPacketAnalyze;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class SstDatagramSocket extends DatagramSocket {

    private SstPacketAnalyze mUdpAnalyze = new SstPacketAnalyze();
    private boolean mNeedEncrypt;

    public SstDatagramSocket() throws SocketException {
    }

    public SstDatagramSocket(int port) throws SocketException {
        super(port);
    }

    public SstDatagramSocket(int port, InetAddress laddr) throws SocketException {
        super(port, laddr);
    }

    public boolean isNeedEncrypt() {
        return mNeedEncrypt;
    }

    public void setNeedEncrypt(boolean needEncrypt) {
        mNeedEncrypt = needEncrypt;
    }

    @Override
    public void send(DatagramPacket pack) throws IOException {
        if (null != pack && null != pack.getData()) {

            InetAddress address;
            // A packet without a destination address is sent unchanged even when encryption is on,
            // because msg2UdpSst takes the host address and port as inputs.
            if (mNeedEncrypt && (null != (address = pack.getAddress()))) {

                pack.setData(mUdpAnalyze.msg2UdpSst(pack.getData(), address.getHostAddress(),
                                                    pack.getPort()));
            }
        } else {
            // Thrown before super.send, so nothing goes on the wire.
            throw new NullPointerException("Data in packet is null");
        }
        super.send(pack);
    }

    @Override
    public void receive(DatagramPacket recPacket) throws IOException {
        if (null == recPacket) {
            DOFLogUtils.e("config_broadcast_info", "recPacket is null");
            throw new NullPointerException("recPacket is null");
        }
        super.receive(recPacket);
        DOFLogUtils.w("config_broadcast_info", "SstDatagramSocket接收数据包 getHostAddress: " + recPacket.getAddress().getHostAddress());
        // Called after the base receive has filled the packet, so the analyzer sees the received
        // bytes and the sender address.
        mUdpAnalyze.udpPacketAnalyze(recPacket);
    }

}
