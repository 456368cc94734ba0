/*
 * Drives UDP device discovery from one shared instance: it builds a discovery datagram addressed
 * to the local broadcast address on port 6445 and listens for replies on ports 7083 and 15000
 * through a UdpPacketReceiver bound to this scanner. startScanDevice creates a HandlerThread and a
 * Handler whose messages go to ScanHandlerCallback, then posts MSG_SCAN at once; stopScanDevice
 * tears these down again. Callers put a ScanCallback into one of four listener sets, and each add
 * or remove recomputes broadcastInterval from which sets are non-empty, then reposts MSG_SCAN.
 * Removing the last listener from every set stops scanning. Package-private fields are shared with
 * those helper classes, and the state-changing public methods are synchronized on the instance.
 */
package com.branoro.iot.msmart.local.broadcast;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.wifi.NetworkHelper;

import java.net.DatagramPacket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * scan类
 */
public final class DeviceScanner {

    /**
     * Handler message code for one scan round; every post in this class first removes any queued
     * MSG_SCAN, so repeated triggers collapse into a single immediate message.
     */
    static final int MSG_SCAN = 1;

    // 扫描一次的广播时间
    private static final int SCAN_STEP_MS = 1000;

    // 扫描的间隔
    private static final int FAST_INTERVAL_MS = SCAN_STEP_MS;
    /**
     * 60 000 ms: the pace while device listeners exist, the default for the custom interval, and
     * the upper bound applied by setBroadcastInterval.
     */
    private static final int NORMAL_INTERVAL_MS = SCAN_STEP_MS * 60;
    /**
     * 120 000 ms: the pace when all four listener sets are empty, and the starting value of
     * broadcastInterval.
     */
    private static final int IDLE_INTERVAL_MS = SCAN_STEP_MS * 120;

    /**
     * 10 000 ms, turned into bytes by ByteUtils.toBytes and carried in the extra field of each
     * discovery datagram.
     */
    private static final int SEND_TIMEOUT_MS = SCAN_STEP_MS * 10;

    // 用于设置扫描间隔
    private static int customIntervalMs = NORMAL_INTERVAL_MS;

    // 广播端口
    private static int BROADCAST_PORT = 6445;
    // 旧的广播接收端口
    private static int OLD_RECEIVE_PORT = 7083;
    // 新的广播接收端口
    private static int NEW_RECEIVE_PORT = 15000;

    /**
     * 数据包接受监听
     */
    private final UdpDatagramManager.PacketListener receiveListener = new UdpPacketReceiver(this);

    /**
     * Receives every message posted to scanHandler, on the scan thread's looper; it is constructed
     * with this scanner.
     */
    private final Handler.Callback handlerCallback = new ScanHandlerCallback(this);

    // 间隔1分钟的设备监听列表
    final Set<ScanCallback> deviceListeners = new CopyOnWriteArraySet<ScanCallback>();
    // 间隔1秒的实时设备列表
    private final Set<ScanCallback> realtimeListeners = new CopyOnWriteArraySet<ScanCallback>();
    // 间隔1秒的快速设备列表
    final Set<ScanCallback> fastListeners = new CopyOnWriteArraySet<ScanCallback>();
    // 使用自定义间隔的非主动搜索设备列表
    final Set<ScanCallback> idleListeners = new CopyOnWriteArraySet<ScanCallback>();

    // 广播间隔，默认2分钟
    volatile int broadcastInterval = IDLE_INTERVAL_MS;

    /**
     * Created anew by each first-time startScanDevice and quit by stopScanDevice, so a restart
     * never reuses a stopped thread.
     */
    private HandlerThread scanThread;
    /**
     * Null before the first start and after a stop; updateBroadcastInterval checks it before
     * posting, so adding listeners while stopped only changes the interval.
     */
    volatile Handler scanHandler;

    /**
     * Set true only after scanHandler exists and cleared before it is nulled, so whenever this is
     * true under the lock, scanHandler can be used.
     */
    volatile boolean scanning;
    Context context;

    // UDP收发器
    final UdpDatagramManager datagramChannel = new UdpDatagramManager();

    /**
     * Created eagerly at class load; the private constructor keeps this the only instance.
     */
    private static final DeviceScanner instance = new DeviceScanner();

    private DeviceScanner() {
    }

    public static DeviceScanner getInstance() {
        return instance;
    }

    /**
     * A 12-character input goes through ByteUtils.formatMac; input of any other length is returned
     * unchanged.
     */
    private static String normalizeMac(String input) {
        if (input.length() == 0xc) {
            return ByteUtils.formatMac(input);
        } else {
            return input;
        }
    }


    /**
     * Converts seconds to milliseconds (30 gives 30 000) and recomputes the pace; the custom value
     * only takes effect while the idle set is the only non-empty one, and it is not clamped.
     */
    private void setScanIntervalSeconds(int intervalSeconds) {
        customIntervalMs = intervalSeconds * SCAN_STEP_MS;
        updateBroadcastInterval();
    }

    /**
     * Clamps into 1 000..60 000 ms before storing: 500 becomes 1 000, 90 000 becomes 60 000, 5 000
     * stays. Unlike updateBroadcastInterval it does not repost MSG_SCAN.
     */
    private synchronized void setBroadcastInterval(int intervalMs) {
        LogManager.info("setBroadcastInterval: " + intervalMs);

        if (intervalMs > SCAN_STEP_MS) {
            if (intervalMs >= NORMAL_INTERVAL_MS) {
                intervalMs = NORMAL_INTERVAL_MS;
            }
        } else {
            intervalMs = SCAN_STEP_MS;
        }
        broadcastInterval = intervalMs;
    }

    /**
     * Picks the pace the busiest non-empty set needs, in priority order: fast or realtime gives 1
     * 000 ms, else device 60 000 ms, else idle the custom value, else 120 000 ms.
     */
    private void updateBroadcastInterval() {
        if (fastListeners.size() > 0 || realtimeListeners.size() > 0) {
            broadcastInterval = SCAN_STEP_MS;
        } else {
            if (deviceListeners.size() > 0) {
                broadcastInterval = NORMAL_INTERVAL_MS;
            } else if (idleListeners.size() > 0) {
                broadcastInterval = customIntervalMs;
            } else {
                broadcastInterval = IDLE_INTERVAL_MS;
            }
        }

        // Replaces any queued scan with a fresh one, so the recomputed interval is acted on now
        // instead of after a message already waiting.
        if (scanHandler != null) {
            scanHandler.removeMessages(MSG_SCAN);
            scanHandler.sendEmptyMessage(MSG_SCAN);
        }
    }

    /**
     * Binds the same receiveListener to both receive ports; a port whose addListener returns false
     * is skipped without an error.
     */
    private synchronized void startListenReceivePort() {
        LogManager.infoTagged("APConfig", "startListenReceivePort");

        //添加监听端口
        if (datagramChannel.addListener(OLD_RECEIVE_PORT, receiveListener)) {
            LogManager.debug("Register old broadcast receive port success");
            LogManager.infoTagged("APConfig", "Register old broadcast receive port success");

        }

        if (datagramChannel.addListener(NEW_RECEIVE_PORT, receiveListener)) {
            LogManager.debug("Register new broadcast receive port success");
            LogManager.infoTagged("APConfig", "Register new broadcast receive port success");
        }
    }

    /**
     * Device-set membership alone gives a 60 000 ms pace; null is ignored.
     */
    private synchronized void addDeviceListener(ScanCallback listener) {
        if (null != listener) {
            deviceListeners.add(listener);
            updateBroadcastInterval();
        }
    }

    /**
     * Detaches receiveListener from both ports; stopScanDevice calls this before closing the
     * channel.
     */
    private synchronized void stopListenReceivePort() {
        LogManager.infoTagged("APConfig", "stopListenReceivePort");

        datagramChannel.removeListener(OLD_RECEIVE_PORT, receiveListener);
        datagramChannel.removeListener(NEW_RECEIVE_PORT, receiveListener);
    }

    /**
     * Idle-set membership uses customIntervalMs only while the fast, realtime and device sets are
     * all empty.
     */
    private synchronized void addIdleListener(ScanCallback listener) {
        if (null != listener) {
            idleListeners.add(listener);
            updateBroadcastInterval();
        }
    }

    /**
     * Get currently actual bound listening port.
     *
     * @return Bound listening port.
     */
    private int getReceivedCount() {
        return datagramChannel.getLocalPort();
    }

    /**
     * Builds and sends one discovery datagram to port 6445 on the caller's thread. If the first
     * send fails it retries up to 10 more times and returns on the first success; any exception,
     * including a null datagram or an interrupted sleep, is printed and swallowed.
     */
    void sendConfigApDatagram() {
        try {
            NamedDataPacket namedDataPacket = new NamedDataPacket();
            byte[] data = namedDataPacket.toBytes();

            WifiDatagram2 datagram = WifiDatagram2.create(data,
                    (short) 146, 0, "000000000000", true, true);
            if (null == datagram) {
                throw new IllegalArgumentException("Create broadcast datagram parse failed!");
            }
            byte[] msDeviceTimeoutBytes = ByteUtils.toBytes(SEND_TIMEOUT_MS);
            // The timeout must be in the extra field before getPacket is called.
            datagram.setExtra(msDeviceTimeoutBytes);
            byte[] buf = datagram.getPacket();

            LogManager.info("--->Config ap sendDatagram data:" + ByteUtils.toHexString(buf));
            DatagramPacket packet = UdpDatagramManager.buildPacket(buf, UdpDatagramManager.getBroadcastAddress(context), BROADCAST_PORT);

            if (!datagramChannel.send(packet)) {
                LogManager.info("--->Config ap sendDatagram fail");
                int count = 0;
                // SCAN_STEP_MS / 10 is 100 ms, so ten failed retries take about one second before
                // the method gives up without raising anything.
                do {

                    Thread.sleep(SCAN_STEP_MS / 10);
                    count++;
                    if (datagramChannel.send(packet)) {
                        LogManager.info("--->Config ap sendDatagram retry success time:" + count);
                        return;
                    }
                    LogManager.info("--->Config ap sendDatagram retry fail times:" + count);
                } while (count < 10);
            } else {
                LogManager.infoTagged("APConfig","sendScanBroadcast success");
                LogManager.info("--->Config ap sendDatagram success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same datagram as sendConfigApDatagram, but the packet is returned and failures propagate to
     * the caller instead of being retried or printed.
     */
    private DatagramPacket buildBroadcastPacket() throws SocketException, UnknownHostException {
        NamedDataPacket namedDataPacket = new NamedDataPacket();
        byte[] data = namedDataPacket.toBytes();

        WifiDatagram2 datagram = WifiDatagram2.create(data,
                (short) 146, 0, "000000000000", true, true);
        if (null == datagram) {
            throw new IllegalArgumentException("Create broadcast datagram parse failed!");
        }

        byte[] msDeviceTimeoutBytes = ByteUtils.toBytes(SEND_TIMEOUT_MS);
        datagram.setExtra(msDeviceTimeoutBytes);
        byte[] buf = datagram.getPacket();

        LogManager.info("--->Config ap sendDatagram data:" + ByteUtils.toHexString(buf));
        return UdpDatagramManager.buildPacket(buf, UdpDatagramManager.getBroadcastAddress(context), BROADCAST_PORT);
    }


    /**
     * Starts scanning without forcing an extra broadcast if a scan is already running.
     */
    public final synchronized void startScanDevice(Context context) {
        startScanDevice(context, false);
    }

    /**
     * 开始扫描设备，正常情况下确保只调用一次即可。
     */
    public final synchronized void startScanDevice(Context context, boolean sendFirstBroadcast) {
        LogManager.info("--->Config ap startScanDevice, isNetConfig:" + sendFirstBroadcast);
        LogManager.infoTagged("udpDatagramManager", "startScanDevice isNetConfig=" + sendFirstBroadcast + " mScanning=" + scanning);
        // First call only: initialize the network helper, bind the receive ports, then create the
        // scan thread; later calls reuse the running thread.
        if (!scanning) {

            NetworkHelper.getInstance().init(context);
            startListenReceivePort();
            LogManager.debugTagged("udpDatagramManager", "新的扫描");

            // The application context is kept, so the singleton does not hold on to the caller's
            // own context.
            this.context = context.getApplicationContext();

            // 创建Handler
            scanThread = new HandlerThread("ScanDeviceThread");
            scanThread.start();
            scanHandler = new Handler(scanThread.getLooper(), handlerCallback);

            datagramChannel.addSendListener(receiveListener);
            // Set after the handler exists, keeping the rule stated at the field.
            scanning = true;

            scanHandler.removeMessages(MSG_SCAN);
            scanHandler.sendEmptyMessage(MSG_SCAN);

        } else {
            LogManager.debugTagged("udpDatagramManager", "已经在扫了");
            // While running, true forces an immediate scan; false leaves the current schedule as
            // it is.
            if (sendFirstBroadcast) {
                // 配网模式强制直接发送一次广播
                scanHandler.removeMessages(MSG_SCAN);
                scanHandler.sendEmptyMessage(MSG_SCAN);
            }
        }
    }

    /**
     * 注册设备的扫描监听器。
     *
     * @param listener 需实现的监听器。
     */
    public final synchronized void registerListener(ScanCallback listener) {
        // Adds to both the device and realtime sets; realtime membership keeps the pace at 1 000
        // ms until the listener is removed.
        if (null != listener) {
            deviceListeners.add(listener);
            realtimeListeners.add(listener);
            updateBroadcastInterval();
        }
    }

    /**
     * 停止扫描设备。
     */
    public final synchronized void stopScanDevice() {
        LogManager.infoTagged("APConfig", "stopScanDevice  mScanning=" + scanning);
        // Teardown order: stop listening, close the channel, drop queued scans, then quit the
        // thread. The listener sets are not cleared, so they still hold their callbacks after a
        // stop.
        if (scanning) {
            scanning = false;
            stopListenReceivePort();
            datagramChannel.close();

            scanHandler.removeMessages(MSG_SCAN);
            scanThread.interrupt();
            scanThread.quit();
            // With the handler null, updateBroadcastInterval stops posting until the next start.
            scanHandler = null;
        }
    }

    /**
     * 添加快速广播的监听器。
     *
     * @param listener 监听的列表
     */
    public final synchronized void addFastListener(ScanCallback listener) {
        // Fast-set membership forces the 1 000 ms pace.
        if (null != listener) {
            fastListeners.add(listener);
            updateBroadcastInterval();
        }
    }

    /**
     * 移除广播列表的监听器，所有列表为空时停止扫描
     *
     * @param listener 监听的广播列表
     */
    public final synchronized void removeListener(ScanCallback listener) {
        // Removes the callback from all four sets; a callback found in none of them still triggers
        // a recompute if other listeners remain.
        if (null != listener) {
            deviceListeners.remove(listener);
            realtimeListeners.remove(listener);
            fastListeners.remove(listener);
            idleListeners.remove(listener);
            // When every set is empty the scanner stops entirely instead of falling back to the
            // 120 000 ms idle pace.
            if (deviceListeners.size() == 0 && realtimeListeners.size() == 0
                    && fastListeners.size() == 0
                    && idleListeners.size() == 0) {
                stopScanDevice();
            } else {
                updateBroadcastInterval();
            }
        }
    }

    /**
     * 扫描到设备的回调接口
     *
     * @see DeviceScanner#startScanDevice(Context)
     */
    public interface ScanCallback {

        /**
         * 扫描到设备时的回调。
         *
         * @param capabilities 扫描到的设备
         */
        void onScanResult(MSDeviceScanResult capabilities);
    }
}
