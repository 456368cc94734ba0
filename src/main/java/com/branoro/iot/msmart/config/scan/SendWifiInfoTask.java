/*
 * Sends Wi-Fi configuration to a device by UDP broadcast and waits for its reply. run() blocks its
 * thread: on each pass it rebuilds an ExtendedFrame from the configured fields, wraps it in a
 * WifiDatagram2 and broadcasts it to port 6445 every 50 ms while running is true. Replies reach
 * handlePacket through ConfigReplyListener and dispatchPacket; an accepted reply stops the loop,
 * goes to callback.onComplete and cancels the task. A what-1 message posted to mainHandler at
 * start ends the task with callback.onError after 3000 ms if no reply came first. After cancel,
 * broadcaster is null, so an instance cannot be run again.
 */
package com.branoro.iot.msmart.config.scan;

import android.content.Context;
import android.os.Message;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.local.broadcast.UdpDatagramManager;
import com.branoro.iot.msmart.local.message.ExtendedFrame;
import com.branoro.iot.msmart.local.broadcast.MSDeviceScanResult;

import java.net.DatagramPacket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * 发送WiFi信息任务
 */
public final class SendWifiInfoTask extends HandlerTask {

    /**
     * TAG
     */
    private static final String TAG = "SendWiFiInfoTask";

    /**
     * Same value as the literal what code 1 used for the timeout message in run, onMessage and
     * cancel.
     */
    private static int MSG_TIMEOUT = 1;

    /**
     * 发送间隔
     */
    private static final int SEND_INTERVAL_MS = 50;

    /**
     * 超时时间
     */
    private static final int TIMEOUT_MS = 3000;

    //--------------------配网数据体----------------------------
    /**
     * wifi SSID
     */
    private String ssid;

    /**
     * wifi密码
     */
    private String password;

    /**
     * These defaults for sessionId, commandId, messageType, deviceType, subType and flags go
     * unchanged into every ExtendedFrame unless a setter replaces them.
     */
    private int sessionId = -1;

    private byte commandId = (byte) 0x80;             // 命令ID

    private int messageType = 0x00;

    private byte[] extraData = null;

    private boolean encrypted;

    private boolean useBroadcast = true;

    private String token;

    private String deviceId = null;

    /**
     * Package-private so ConfigReplyListener can read it. handlePacket, onMessage and cancel clear
     * it to end the send loop.
     */
    boolean running;

    /**
     * Volatile, so cancel's clearing on one thread is seen by handlePacket or onMessage on
     * another; each reader checks it for null before use.
     */
    private volatile MSDataCallback<MSDeviceScanResult> callback;

    private Context context;

    /**
     * cancel sets it to null, and run's loop breaks when it sees null.
     */
    private UdpDatagramManager broadcaster;

    private UdpDatagramManager.PacketListener packetListener;

    private byte flags = (byte) 0x80;

    private int deviceType = -1;

    private int subType = -1;

    private byte[] payload;

    private int retryCount;

    /**
     * 用户ID
     */
    private String userId;

    private int port;

    private String deviceMac;

    /**
     * 构造函数
     *
     * @param callback     接收回调
     */
    public SendWifiInfoTask(Context context, MSDataCallback<MSDeviceScanResult> callback) {

        // 保存监听接口
        this.callback = callback;
        // Each task gets its own UdpDatagramManager; cancel closes it, so each instance sends for
        // one run only.
        this.context = context;
        broadcaster = new UdpDatagramManager();
    }

    /**
     * Static bridge that lets ConfigReplyListener reach the private handlePacket.
     */
    static void dispatchPacket(SendWifiInfoTask task, DatagramPacket packet) {
        task.handlePacket(packet);
    }

    /**
     * 执行广播发送
     */
    @Override
    public final void run() {
        // Set before the listener is added, so replies to the very first send are accepted.
        running = true;

        // 注册发送监听
        if (null == packetListener) {
            packetListener = new ConfigReplyListener(this);
        }
        broadcaster.addSendListener(packetListener);
        // A single timeout covers the whole run: at 50 ms per pass, roughly 60 frames go out
        // before it fires at 3000 ms if no reply arrives.
        mainHandler.sendEmptyMessageDelayed(1, TIMEOUT_MS);

        while (running) {
            // broadcaster is read once per pass; after cancel nulls it, the next pass breaks out
            // even if running was still seen as true.
            UdpDatagramManager sender = broadcaster;
            if (null == sender) {
                break;
            }
            synchronized (sender) {
                if (null != sender) {
                    try {
                        byte[] packet = new ExtendedFrame(ssid, password, token, payload,
                                retryCount, encrypted,
                                useBroadcast, deviceId, commandId,
                                messageType, extraData,
                                userId, sessionId,
                                deviceType, flags, subType, deviceMac, port)
                                .toBytes();

                        // 构造最终数据
                        WifiDatagram2 datagram = WifiDatagram2.create(packet,
                                (short) 114, 0, "000000000000", true, true);
                        // This exception is caught below, so a failed build is logged and the next
                        // pass starts at once without the 50 ms sleep.
                        if (null == datagram) {
                            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
                        }
                        // The extra field carries TIMEOUT_MS (3000) as the bytes produced by
                        // ByteUtils.intToBytes.
                        datagram.setExtra(ByteUtils.intToBytes(TIMEOUT_MS));
                        byte[] buffer = datagram.getPacket();
                        LogManager.infoTagged("SendWiFiInfoTask","--->udp sendDatagram data:"+ByteUtils.toHexString(buffer));

                        // 获取广播地址并发送广播
                        sender.send(UdpDatagramManager.buildPacket(buffer,
                                UdpDatagramManager.getBroadcastAddress(context), 6445));

                        // 等待一段时间
                        Thread.sleep(SEND_INTERVAL_MS);
                    } catch (Exception e) {
                        // An InterruptedException from the sleep is caught here too, so only
                        // running or a null broadcaster stops the loop.
                        e.printStackTrace();
                        LogManager.infoTagged("SendWiFiInfoTask","--->udp get sendDatagram data fail");
                    }
                }
            }

        }
    }

    /**
     * 处理返回的Packet
     */
    private synchronized void handlePacket(DatagramPacket packet) {
        // Synchronized with cancel, so a reply is handled entirely before or after the task is
        // torn down.
        if (null != packet) {
            byte[] data = packet.getData();
            LogManager.debugTagged(TAG, "Receive udp broadcast:" + ByteUtils.toHexString(data));
            // The raw buffer is padded by WifiDatagram2.padToBlock before parsing; a null parse
            // result is ignored.
            WifiDatagram2 datagram = WifiDatagram2.parse(WifiDatagram2.padToBlock(data));
            if(null != datagram && datagram.getDeviceType() != 0x73) {
                // Only device type -32654 is accepted. running is cleared here even when the body
                // is null or fails to parse. In that case cancel is not called, so the 3000 ms
                // timeout still fires and reports onError.
                if (datagram.getDeviceType() == -32654) {
                    running = false;
                    byte[] body = datagram.getBody();
                    LogManager.info("Receive broadcast body:" + ByteUtils.toHexString(body));
                    if(null != body) {
                        MSDeviceScanResult broadcastRsp = MSDeviceScanResult.parseDataBytes(body);
                        if (broadcastRsp != null) {
                            if (null != callback) {
                                callback.onComplete(broadcastRsp);
                            }
                            // cancel removes the pending timeout message and nulls callback, so a
                            // success is reported once and no error follows it.
                            cancel();
                        }
                    }
                }
            }
        }
    }

    /**
     * 注册Packet监听
     */
    private void registerListener() {
        // Reuses an existing listener rather than creating another; run performs the same
        // registration inline.
        if (null == packetListener) {
            packetListener = new ConfigReplyListener(this);
        }
        broadcaster.addSendListener(packetListener);
    }

    /**
     * 构建广播包
     */
    private DatagramPacket buildPacket() throws SocketException, UnknownHostException {

        // 构造帧数据
        byte[] frameData = new ExtendedFrame(ssid, password, token, payload,
                retryCount, encrypted,
                useBroadcast, deviceId, commandId,
                messageType, extraData,
                userId, sessionId,
                deviceType, flags, subType, deviceMac, port)
                .toBytes();

        // 构造最终数据
        WifiDatagram2 datagram = WifiDatagram2.create(frameData,
                                                      (short) 114, 0, "000000000000", true, true);
        // Unlike the loop in run, failures here reach the caller. A null datagram throws
        // IllegalArgumentException, and the address lookup may throw SocketException or
        // UnknownHostException.
        if (null == datagram) {
            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
        }
        datagram.setExtra(ByteUtils.intToBytes(TIMEOUT_MS));
        byte[] buffer = datagram.getPacket();
        LogManager.infoTagged("SendWiFiInfoTask","--->udp sendDatagram data:"+ByteUtils.toHexString(buffer));

        // 按广播地址构造数据包
        return UdpDatagramManager.buildPacket(buffer, UdpDatagramManager.getBroadcastAddress(context), 6445);
    }

    /**
     * 取消任务
     */
    @Override
    public final synchronized boolean cancel() {
        // Clearing running and removing the what-1 message stops both the send loop and the
        // timeout.
        running = false;
        mainHandler.removeMessages(1);

        if (null != broadcaster) {
            if (null != packetListener) {
                // The listener is removed under both keys, 0x1BAB and 0x3A98, before the manager
                // is closed.
                broadcaster.removeListener(0x1BAB, packetListener);
                broadcaster.removeListener(0x3A98, packetListener);
            }
            broadcaster.close();
            packetListener = null;
            // Nulling broadcaster makes run's loop break and makes a second cancel skip this
            // block.
            broadcaster = null;
        }

        // 清理回调
        callback = null;

        // Returns true on every call, including a repeated one.
        return true;
    }

    @Override
    protected final boolean onMessage(Message message) {
        // The timeout from run arrives here only if neither an accepted reply nor cancel removed
        // it first. The error is reported before cancel nulls callback.
        if (message.what == 1) {
            running = false;
            MSErrorMessage errorMessage = new MSErrorMessage(-1, "query last errorcode timeout!", null);
            if (callback != null) {
                callback.onError(errorMessage);
            }
            cancel();
            return true;
        }
        return super.onMessage(message);
    }

    /**
     * Each setter stores one value that run copies into every ExtendedFrame it builds, and returns
     * this so calls can be chained.
     */
    public final SendWifiInfoTask setCommandId(byte commandId) {
        this.commandId = commandId;
        return this;
    }

    public final SendWifiInfoTask setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public final SendWifiInfoTask setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public final SendWifiInfoTask setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public final SendWifiInfoTask setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    public final SendWifiInfoTask setFlags(byte flags) {
        this.flags = flags;
        return this;
    }

    public final SendWifiInfoTask setMessageType(int messageType) {
        this.messageType = messageType;
        return this;
    }

    public final SendWifiInfoTask setPassword(String password) {
        this.password = password;
        return this;
    }

    public final SendWifiInfoTask setUseBroadcast(boolean useBroadcast) {
        this.useBroadcast = useBroadcast;
        return this;
    }

    public final SendWifiInfoTask setExtraData(byte[] extraData) {
        this.extraData = extraData;
        return this;
    }

    public final SendWifiInfoTask setSessionId(int sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public final SendWifiInfoTask setToken(String token) {
        this.token = token;
        return this;
    }

    public final SendWifiInfoTask setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public final SendWifiInfoTask setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public final SendWifiInfoTask setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public final SendWifiInfoTask setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public final SendWifiInfoTask setPort(int port) {
        this.port = port;
        return this;
    }

    public final SendWifiInfoTask setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
        return this;
    }
}
