/*
 * Finds devices on the local network by repeatedly broadcasting a UDP scan request and turning
 * replies into DeviceScanResult objects for registered receivers. startScanDevice starts a
 * HandlerThread whose handler sends the scan packet and reschedules itself after
 * mSendBroadcastInterval, and stopScanDevice halts that loop and closes the send port. Replies
 * arrive through mMulticastDataReceiver, which is hooked to the send port at start and to ports
 * 7083 and 15000 only after startListenReceivePort. The three receiver sets decide both who gets
 * results and how often broadcasts go out, and each register or remove call recomputes the
 * interval.
 */
package com.branoro.iot.apnetworksdk.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.branoro.iot.apnetworksdk.common.Utils;
import com.branoro.iot.apnetworksdk.local.request.DeviceScanRequest;
import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.config.DeviceScanResult;
import com.branoro.iot.sdk.common.sst.SstInitManager;
import com.branoro.iot.sdk.common.wifimanager.WifiDatagram;
import com.branoro.iot.sdk.utils.DOFLogUtils;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.Util;

import java.net.DatagramPacket;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

public class DeviceBroadcastManager {

    private static final DeviceBroadcastManager sInstance = new DeviceBroadcastManager();

    public static DeviceBroadcastManager getInstance() {
        return sInstance;
    }

    /***监听广播的端口(7083/15000可以用这个接收一次)**/
    private static final int RECEIVE_BROADCAST_PORT = 7083;
    private static final int RECEIVE_BROADCAST_NEW_PORT = 15000;

    /**发包端口**/
    private static final int SEND_BROADCAST_PORT = 6445;

    /*** 设备广播的回调集合 ***/
    private final Set<DeviceBroadcastReceiver> mDevBCReceiverSet;

    /*** 高频率的接收广播设备放在这个set（广播包的包内容不会再修改）***/
    private final Set<DeviceBroadcastReceiver> mHighFrequencyGuardSet;

    /**
     * Receivers for TCP network configuration. While any is present they get every scan result and
     * the general set gets none; registering here does not add to mDevBCReceiverSet.
     */
    private final Set<DeviceBroadcastReceiver> mTCPNetConfigSet;

    /*** 发送广播的间隔(ms) ***/
    private volatile int mSendBroadcastInterval;
    /**
     * Guards start and stop and is checked by the handler, so messages still queued after a stop
     * do nothing.
     */
    private volatile boolean mScanning;
    /**
     * Volatile because the scan thread reads it while stopScanDevice may set it to null from
     * another thread.
     */
    private volatile Handler mScanHandler;
    private HandlerThread mScanThread;

    private DeviceBroadcastManager() {
        mDevBCReceiverSet = new CopyOnWriteArraySet<>();
        mHighFrequencyGuardSet = new CopyOnWriteArraySet<>();
        mTCPNetConfigSet = new CopyOnWriteArraySet<>();
        // Starts at the slowest rate, 120 s, until a receiver registers.
        mSendBroadcastInterval = MAX_SEND_BROADCAST_INTERVAL;
    }

    /**
     * The set ignores duplicates, so registering twice is harmless; only null returns false.
     */
    public synchronized boolean registerDeviceBroadcastReceiver(DeviceBroadcastReceiver deviceBroadcastReceiver) {
        if (deviceBroadcastReceiver != null) {
            mDevBCReceiverSet.add(deviceBroadcastReceiver);
            resetBroadcastInterval();
            return true;
        }
        return false;
    }

    /*** 注册高频接收广播守护, 一般用于内置的高频请求 ***/
    public synchronized boolean registerDeviceBroadcastReceiverAsHFGuard(DeviceBroadcastReceiver deviceBroadcastReceiver) {
        // The receiver goes into both the general set and the guard set, so it gets results like
        // any other and, while registered, lowers the interval to 2 s.
        if (deviceBroadcastReceiver != null) {
            mDevBCReceiverSet.add(deviceBroadcastReceiver);
            mHighFrequencyGuardSet.add(deviceBroadcastReceiver);
            resetBroadcastInterval();
            return true;
        }
        return false;
    }

    public synchronized void registerDeviceBroadcastReceiverAsTCPNetConfig(DeviceBroadcastReceiver deviceBroadcastReceiver) {
        if (deviceBroadcastReceiver != null) {
            mTCPNetConfigSet.add(deviceBroadcastReceiver);
            resetBroadcastInterval();
        }
    }

    /**
     * Picks the interval from the highest-priority non-empty set: any TCP config receiver gives 1
     * s, else any guard 2 s, else any receiver 60 s, else 120 s. The new value applies only when
     * the next message is scheduled, so a wait already pending is not shortened.
     */
    private void resetBroadcastInterval() {
        if (mTCPNetConfigSet.size() > 0) {
            mSendBroadcastInterval = MIN_SEND_TCP_NET_CONFIG_INTERVAL;
        } else if (mHighFrequencyGuardSet.size() > 0) {
            mSendBroadcastInterval = MIN_SEND_BROADCAST_INTERVAL;
        } else if (mDevBCReceiverSet.size() > 0) {
            mSendBroadcastInterval = MID_SEND_BROADCAST_INTERVAL;
        } else {
            mSendBroadcastInterval = MAX_SEND_BROADCAST_INTERVAL;
        }
    }

    /**
     * Removes the receiver from all three sets, so one call undoes any register method; returns
     * true for any non-null argument even if it was never registered.
     */
    public synchronized boolean removeDeviceBroadcastReceiver(DeviceBroadcastReceiver deviceBroadcastReceiver) {
        if (deviceBroadcastReceiver != null) {
            mDevBCReceiverSet.remove(deviceBroadcastReceiver);
            mHighFrequencyGuardSet.remove(deviceBroadcastReceiver);
            mTCPNetConfigSet.remove(deviceBroadcastReceiver);
            resetBroadcastInterval();
            return true;
        }
        return false;
    }

    /*** 开始广播扫描设备 ***/
    public synchronized void startScanDevice() {
        // Only the first call creates the thread and handler and hooks the reply receiver to the
        // send port with the shared cache pool as executor.
        if (!mScanning) {
            mScanThread = new HandlerThread("ScanDeviceThread");
            mScanThread.start();
            mScanHandler = new Handler(mScanThread.getLooper(), mHandlerCallback);
            UDPDatagramManager.getInstance().registerSendPortDataReceiver(mMulticastDataReceiver);
            UDPDatagramManager.getInstance().setExecutor(ThreadCache.getCacheThreadPool());
            mScanning = true;
        }
        //重复开启清空之前的消息
        mScanHandler.removeMessages(MSG_SEND_BROADCAST);
        // Sending an immediate message makes every start call broadcast at once, whatever wait was
        // pending.
        mScanHandler.sendEmptyMessage(MSG_SEND_BROADCAST);
    }

    /*** 停止广播扫描设备, 注意每启动一次服务后, 在停止一次 ***/
    public synchronized void stopScanDevice() {
        if (mScanning) {
            // Clearing the flag first makes any message the handler is about to process return
            // without sending or rescheduling.
            mScanning = false;
            stopListenReceivePort();
            UDPDatagramManager.getInstance().closeSendUDPPort();
            mScanHandler.removeMessages(MSG_SEND_BROADCAST);
            mScanThread.interrupt();
            mScanThread.quit();
            // Setting the handler to null lets the next start create a fresh thread; the callback
            // checks for null before rescheduling.
            mScanHandler = null;
        }
    }

    /*** 设置发送广播时间间隔 ***/
    private synchronized void setBroadcastInterval(int interval) {
        LogUtils.i("setBroadcastInterval: " + interval);
        // Clamps to 2000 to 60000 ms; for example 500 becomes 2000 and 90000 becomes 60000.
        if (interval <= MIN_SEND_BROADCAST_INTERVAL) {
            interval = MIN_SEND_BROADCAST_INTERVAL;
        } else if (interval >= MID_SEND_BROADCAST_INTERVAL) {
            interval = MID_SEND_BROADCAST_INTERVAL;
        }
        mSendBroadcastInterval = interval;
    }


    /*** 监听接收广播的端口 ***/
    public synchronized void startListenReceivePort() {
        // Both reply ports use the same receiver as the send port, so replies are handled the same
        // way on any port. startScanDevice does not call this, so these ports are heard only when
        // a caller asks.
        UDPDatagramManager.getInstance().registerUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
        UDPDatagramManager.getInstance().registerUDPDataReceiver(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver);
    }

    public synchronized void stopListenReceivePort() {
        UDPDatagramManager.getInstance().removeUDPDataReceiver(RECEIVE_BROADCAST_PORT, mMulticastDataReceiver);
        UDPDatagramManager.getInstance().removeUDPDataReceiver(RECEIVE_BROADCAST_NEW_PORT, mMulticastDataReceiver);
    }

    private final UDPDatagramManager.UDPDataReceiver mMulticastDataReceiver = new UDPDatagramManager.UDPDataReceiver() {
        @Override
        public void onReceiveUDPData(DatagramPacket receivePacket) {

            // The receiver sets are copy-on-write, so iterating them here is not disturbed by a
            // concurrent register or remove.
            if (receivePacket != null) {
                WifiDatagram wifiDatagram = WifiDatagram.parseDataBytes(receivePacket.getData());
                // Type 146 is the type this class uses for its own scan request, so such packets
                // are logged as filtered and dropped, as are packets that fail to parse.
                if (wifiDatagram != null && wifiDatagram.getMsgType() != 146) {
                    DOFLogUtils.w("config_broadcast_info", "UDPDatagram 广播data协议解析：MsgType" + (int) wifiDatagram.getMsgType());
                    // Only these three message types carry device info; other parsed packets are
                    // dropped after the log line.
                    if (wifiDatagram.getMsgType() == -32646
                            || wifiDatagram.getMsgType() == -32622
                            || wifiDatagram.getMsgType() == 122
                            ) {
                        DeviceScanResult result = DeviceScanResult.parseDataBytes(wifiDatagram.getBody());
                        if (result != null) {
                            DOFLogUtils.w("config_broadcast_info","UDPDatagram 广播body协议解析：" + result.toString());
                            //将16进制的物联网设备id转换成10进制
                            result.setDeviceID(Util.hexToDecString(Util.bytesToHexString(wifiDatagram.getDevID())));
                            // 将设备信息传递给下一层的通讯框架
                            SstInitManager.getInstance().initDeviceIdMacIp(
                                    result.getDeviceID(),
                                    Util.bytesToHexString(result.getDeviceMAC()),
                                    result.getDeviceIP(), result.getDeviceSN());
                            // deviceType 固件升级问题 为保证兼容性，用户控制ssid的设备类型版本优先
                            if (result.getDeviceType() == 0 && null != result.getDeviceSSID() && result.getDeviceSSID().length() > 8) {
                                // Reached only when the reported type is 0 and the SSID is longer
                                // than 8 characters. The type string with "0x" removed is decoded
                                // as hex and its first byte is kept as the device type.
                                String deviceType = Utils.getDeviceTypeFromSSID(result.getDeviceSSID());
                                if (null != deviceType) {
                                    byte[] bs = Util.hexStringToBytes(deviceType.replace("0x", ""));
                                    if (null != bs) {
                                        result.setDeviceType(bs[0]);
                                    }
                                }
                            }
                            DOFLogUtils.w("config_broadcast_info","UDPDatagram 广播返回的结果：mTCPNetConfigSet size:" + mTCPNetConfigSet.size());
                            // TCP config receivers take precedence: when any is registered, the
                            // return skips the general receivers entirely.
                            if (mTCPNetConfigSet.size() > 0) {
                                for (DeviceBroadcastReceiver receiver : mTCPNetConfigSet) {
                                    receiver.onReceiveDevice(result);
                                }
                                return;
                            }
                            for (DeviceBroadcastReceiver receiver : mDevBCReceiverSet) {
                                receiver.onReceiveDevice(result);
                            }
                        }
                    }
                } else {
                    DOFLogUtils.e("config_broadcast_info","广播过滤中~");
                }
            }
        }

    };

    /**
     * A 12-character string, the hex length of a 6-byte ID, is converted to decimal; other lengths
     * are returned unchanged.
     */
    private String getDecDeviceID(String deviceID) {
        if (deviceID.length() == 12) {
            deviceID = Util.hexToDecString(deviceID);
        }
        return deviceID;
    }

    // msg
    private static final int MSG_SEND_BROADCAST = 1;

    // time interval
    private static final int MIN_SEND_TCP_NET_CONFIG_INTERVAL = 1000;
    /**
     * All intervals are in milliseconds and are used as handler delays.
     */
    private static final int MIN_SEND_BROADCAST_INTERVAL = 2 * 1000;
    private static final int MID_SEND_BROADCAST_INTERVAL = 60 * 1000;
    private static final int MAX_SEND_BROADCAST_INTERVAL = 120 * 1000;

    /**
     * Written into each scan request as its response timeout via intToBytes.
     */
    private static final int BROADCAST_RESPONSE_TIME_OUT = 10 * 1000;

    private final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Messages still queued when scanning has stopped are consumed without sending.
            if (!mScanning) {
                return true;
            }
            switch (msg.what) {
                case MSG_SEND_BROADCAST:
                    DeviceBroadcastManager.this.sendScanBroadcast();
                    // Copied to a local because stopScanDevice can set the field to null from
                    // another thread between the check and the use.
                    Handler sentHandler = mScanHandler;
                    if (sentHandler != null) {
                        sentHandler.removeMessages(MSG_SEND_BROADCAST);
                        int queryTime = DeviceBroadcastManager.this.mSendBroadcastInterval;
                        // Every interval except 2 s gets a random whole-second offset from -10 to
                        // +9 s, since nextInt(20) gives 0 to 19; for example 60000 ms becomes
                        // anything from 50000 to 69000 ms.
                        if (queryTime != MIN_SEND_BROADCAST_INTERVAL) {
                            //设定随机值 -10s～9s
                            int random = (new Random().nextInt(20) + (-10));
                            queryTime += random * 1000;
                        }
                        // Scheduling happens only after sendScanBroadcast returns, so each cycle
                        // lasts the interval plus about 600 ms of sending.
                        sentHandler.sendEmptyMessageDelayed(MSG_SEND_BROADCAST, queryTime);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Sends the same packet three times, 200 ms and then 400 ms apart, sleeping on the scan thread
     * so nothing else runs there meanwhile. Any exception, including a failed packet build, is
     * logged, the interrupt flag is set and false is returned, and the handler still reschedules.
     */
    private boolean sendScanBroadcast() {
        try {
            DatagramPacket requestPacket = getBroadcastDatagramPacket();
            //发包端口6445发包
            UDPDatagramManager.getInstance().sendDatagram(requestPacket, false);

            TimeUnit.MILLISECONDS.sleep(200);
            // 多发两次
            UDPDatagramManager.getInstance().sendDatagram(requestPacket, false);

            TimeUnit.MILLISECONDS.sleep(400);
            UDPDatagramManager.getInstance().sendDatagram(requestPacket, false);

            return true;
        } catch (final Exception e) {
            DOFLogUtils.e("sendScanBroadcast 线程异常 error:" + e.getMessage());
            //程式设计本意是"当线程在运作时是否被"中断"过的旗标(flag)"，而不是用来检查目前"线程是否为中断状态"。
            Thread.currentThread().interrupt();
        }
        return false;
    }

    /**
     * Wraps a DeviceScanRequest body in a WifiDatagram of type 146 with an ID from
     * Utils.createDeviceID(null, null) and sets the 10 s response timeout. It addresses the packet
     * to the SDK context's broadcast address on port 6445 and throws if the datagram cannot be
     * built, which sendScanBroadcast catches.
     */
    private DatagramPacket getBroadcastDatagramPacket() throws Exception {

        WifiDatagram requestDatagram = WifiDatagram.buildDatagram(new DeviceScanRequest().toBytes(),
                (short) 146,
                0,
                Utils.createDeviceID(null, null),
                true,
                true);
        if (requestDatagram == null) {
            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
        }
        requestDatagram.setRespTimeout(Util.intToBytes(BROADCAST_RESPONSE_TIME_OUT));

        return UDPDatagramManager.createDatagramPacket(requestDatagram.toBytes(),
                UDPDatagramManager.getBroadcastAddress(SDKContext.getInstance().getContext()),
                SEND_BROADCAST_PORT);
    }

    /**
     * Called on the UDP receive path once per receiver for each accepted device reply.
     */
    public interface DeviceBroadcastReceiver {
        void onReceiveDevice(DeviceScanResult scanResult);
    }

}
