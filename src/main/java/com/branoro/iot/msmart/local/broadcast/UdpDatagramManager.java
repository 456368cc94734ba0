/*
 * Sends UDP datagrams and runs background receive loops that pass each received packet to
 * registered listeners. Each listening socket has one DataListenTask, kept in listenTasksByPort
 * under its local port and run on its own thread. send lazily opens one socket on a system-chosen
 * port, starts a task on it and registers that task in the same map, so removeListener can stop
 * it. addSendListener may run first and prepare that task without a socket, which send then fills
 * in. The broadcast address comes from an interface matching the Wi-Fi DHCP address, then from the
 * DHCP address and netmask, then 255.255.255.255.
 */
package com.branoro.iot.msmart.local.broadcast;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.wifi.NetworkHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

/**
 * 用于UDP数据报发送和接收
 */
public final class UdpDatagramManager {
    /**
     * Shared by every DataListenTask of this manager to guard setting, interrupting and clearing
     * its listenThread.
     */
    private Object lock = new Object();

    /**
     * Prints the int's lowest byte as the first octet, so 0x0100A8C0 becomes 192.168.0.1.
     */
    private static String formatIp(int ip) {
        String format = "%d.%d.%d.%d";
        Object[] argv = new Object[4];
        argv[0] = (short)(ip & 0xFF);
        ip >>= 8;
        argv[1] = (short)(ip & 0xFF);
        ip >>= 8;
        argv[2] = (short)(ip & 0xFF);
        ip >>= 8;
        // The final arithmetic shift keeps the sign, so the mask is needed; a high octet of
        // 255 stays 255.
        argv[3] = (short)(ip & 0xFF); // Truncate

        return String.format(format, argv);
    }


    private static String broadcastAddress(int ip, int prefix) {
        //计算出子网掩码
        int mask = 0xFFFFFFFF << (32 - prefix);
        byte[] maskArray = new byte[4];
        for (int i = 0; i < maskArray.length; i++)
        {
            // Stores the mask most significant byte first, so maskArray[0] lines up with the first
            // octet of ipArray.
            maskArray[maskArray.length - 1 - i] = (byte)(mask >> (8 * i));
        }

        byte[] ipArray = new byte[4];
        for (int i = 0; i < ipArray.length; i++)
        {
            // Keeps only the network bits of each octet.
            ipArray[i] = (byte)(ip >> (8 * i) & maskArray[i]);
        }

        for (int i = 0; i < ipArray.length; i++){
            // Sets every host bit to 1, which gives the broadcast address.
            ipArray[i] = (byte)(ipArray[i] | ~maskArray[i]);
        }

        String result = (ipArray[0] &0xff) + "";
        for (int i = 1; i < ipArray.length; i++){
            result += "." + (ipArray[i] & 0xff);
        }
        LogManager.debugTagged("UDPDatagramManager 广播地址：",result);
        return result;
    }

    public static DatagramPacket buildPacket(byte[] data, InetAddress address, int port) {
        // The packet covers the whole data array, and its destination port is 6445.
        return new DatagramPacket(data, data.length, address, 6445);
    }

    /**
     * 获取广播地址
     *
     * 默认使用 255.255.255.255
     */
    public static InetAddress getBroadcastAddress(Context context) throws SocketException, UnknownHostException {
        // Can be an empty string when no interface reports a broadcast address.
        String ip = detectBroadcastIp();

        LogManager.errorTagged("UDPDatagramManager",ip);

        if (!TextUtils.isEmpty(ip) && !"255.255.255.255".equals(ip) && !"0.0.0.0".equals(ip)) {
            return InetAddress.getByName(ip);
        }
        // 根据DHCP信息计算广播地址
        WifiManager wifi = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = null;
        if (wifi != null) {
            try {
                dhcp = wifi.getDhcpInfo();
            } catch (Exception e) {
                LogManager.errorTagged("UDPDatagramManager",e.getMessage());
            }
        }
        if (dhcp == null) {
            return InetAddress.getByName("255.255.255.255");
        }
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < quads.length; k++) {
            quads[k] = (byte)((broadcast >> (k * 8)));
        }

        InetAddress address = InetAddress.getByAddress(quads);
        // An all-zero result also falls back to 255.255.255.255.
        if(address.getHostAddress().equals("0.0.0.0")) {
            return InetAddress.getByName("255.255.255.255");
        }
        LogManager.errorTagged("UDPDatagramManager" ,address.getHostAddress());
        return address;
    }

    /**
     * 获取目标地址
     *
     * @param targetIp 目标地址，可为空
     */
    private static InetAddress resolveAddress(Context context, String targetIp) throws SocketException, UnknownHostException {
        InetAddress address;
        // A null targetIp means the broadcast address; otherwise the host name or literal is
        // resolved.
        if (targetIp != null) {
            address = InetAddress.getByName(targetIp);
        } else {
            address = getBroadcastAddress(context);
        }
        return address;
    }

    private static DatagramSocket createSocket(int port) throws SocketException {
        DatagramSocket socket;
        // A port of 0 or below binds to a free port chosen by the system; any other port must be
        // free, or a SocketException is thrown.
        if (port <= 0) {
            socket = new DatagramSocket();
        } else {
            socket = new DatagramSocket(port);
        }
        return socket;
    }

    public interface PacketListener {
        /**
         * Called on the listening task's thread for each received datagram.
         */
        void onPacket(DatagramPacket packet);
    }

    /**
     * 从网络接口获取当前网络的广播地址
     */
    private static String detectBroadcastIp() throws SocketException {
        // Returns the broadcast of the interface address that matches the Wi-Fi DHCP address,
        // computed from the prefix length if the interface reports none. Failing that, it returns
        // the first broadcast address of any non-loopback interface, and otherwise an empty
        // string.
        WifiManager wifiManager = NetworkHelper.getInstance().getConfig().getWifiManager();
        DhcpInfo dhcp = null;
        String broadcastIp = null;
        try {
            String ipAddress = null;
            if (wifiManager != null) {
                dhcp = wifiManager.getDhcpInfo();
            }
            if (dhcp != null){
                int intIp = dhcp.ipAddress;
                ipAddress = formatIp((intIp));
            }
            // Stays null when there is no Wi-Fi manager or no DHCP info, which skips the matching
            // scan.
            broadcastIp = ipAddress;
        } catch (Exception e) {
            LogManager.errorTagged("UDPDatagramManager",e.getMessage());
        }
        if (broadcastIp != null) {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs.hasMoreElements()) {
                NetworkInterface iface = nifs.nextElement();
                if (iface.isLoopback()) {
                    continue;
                }
                Iterator<InterfaceAddress> iterator = iface.getInterfaceAddresses().iterator();
                while (iterator.hasNext()) {
                    InterfaceAddress address = iterator.next();
                    if(address.getBroadcast() != null){
                        LogManager.errorTagged("UDPDatagramManager3", address.getBroadcast().toString() + "//" + address.getAddress() + "//" + address.getNetworkPrefixLength() + "//" + iface.getDisplayName());
                    }
                    // substring(1) drops the leading slash that InetAddress.toString puts before
                    // an address with no host name.
                    if (broadcastIp.equalsIgnoreCase(address.getAddress().toString().substring(1))) {
                        if(address.getBroadcast() != null){
                            LogManager.errorTagged("UDPDatagramManager2", address.getBroadcast().toString() + "//" + address.getAddress() + "//" + address.getNetworkPrefixLength() + "//" + iface.getDisplayName());
                            return address.getBroadcast().toString().substring(1);
                        }else{
                            // dhcp is non-null here, because broadcastIp is only set when DHCP
                            // info was found.
                            return broadcastAddress(dhcp.ipAddress,address.getNetworkPrefixLength());
                        }
                    }
                }
            }

        }
        // Fallback: the first broadcast address found, in interface enumeration order.
        Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
        while (nifs.hasMoreElements()) {
            NetworkInterface iface = nifs.nextElement();
            if (iface.isLoopback()) {
                continue;
            }
            Iterator<InterfaceAddress> iterator = iface.getInterfaceAddresses().iterator();
            while (iterator.hasNext()) {
                InterfaceAddress address = iterator.next();
                if(address.getBroadcast() != null){
                    LogManager.errorTagged("UDPDatagramManager", address.getBroadcast().toString() + "//" + address.getAddress() + "//" + address.getNetworkPrefixLength() + "//" + iface.getDisplayName());
                    return address.getBroadcast().toString().substring(1);
                }
            }
        }
        return "";
    }

    /**
     * One listening task per local port, including the send socket's task once send has opened it.
     */
    private final Map<Integer, DataListenTask> listenTasksByPort = new ConcurrentHashMap<>();

    /**
     * Listens on sendSocket; it can exist with no socket if addSendListener runs before the first
     * send.
     */
    private DataListenTask sendListenTask;
    private DatagramSocket sendSocket;

    public final synchronized void addSendListener(PacketListener listener) {
        if (sendListenTask == null) {
            LogManager.debugTagged("udpDatagramManager", "mSendPortDataListenerTask 赋值");
            // Creates the task without starting a thread; send later sets its socket and starts
            // it.
            sendListenTask = new DataListenTask(sendSocket);
        }
        sendListenTask.addListener(listener);
    }

    public final synchronized void close() {
        LogManager.debugTagged("udpDatagramManager", "本地随机端口关闭了");
        if (sendListenTask != null) {
            sendListenTask.stop();
            sendListenTask = null;
        }
        if (sendSocket != null) {
            // The entry is removed before close, because a closed socket reports a local port of
            // -1.
            listenTasksByPort.remove(sendSocket.getLocalPort());
            sendSocket.close();
            sendSocket = null;
        }
    }

    public final synchronized boolean addListener(int port, PacketListener listener) {
        // A port already in the map reuses its task and socket, so several listeners share one
        // receive loop.
        if (listenTasksByPort.containsKey(port)) {
            DataListenTask dataListenTask = listenTasksByPort.get(port);
            if (dataListenTask != null) {
                dataListenTask.addListener(listener);
                return true;
            }

            return false;
        }

        DatagramSocket socket;
        try {
            // Returns false if the port cannot be bound, for example when another socket already
            // holds it.
            socket = createSocket(port);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        DataListenTask listenTask = new DataListenTask(socket);
        listenTask.addListener(listener);

        // Registered before the thread starts, so a second call for the same port finds it.
        listenTasksByPort.put(port, listenTask);
        // 启动监听线程
        Thread listen = new Thread(listenTask);
        listen.start();
        return true;
    }

    public final boolean send(DatagramPacket pkt) {
        try {
            // Unsynchronized first check; the second check under the monitor keeps concurrent
            // callers from opening two sockets and threads.
            if (sendSocket == null) {
                LogManager.infoTagged("udpDatagramManager","mSendDatagramSocket 是空的");
                synchronized (this) {
                    if (sendSocket == null) {
                        LogManager.debugTagged("udpDatagramManager","mSendDatagramSocket 是空的2");
                        sendSocket = createSocket(0);
                        if (sendListenTask == null) {
                            LogManager.debugTagged("udpDatagramManager","mSendPortDataListenerTask 是空的");
                            sendListenTask = new DataListenTask(sendSocket);
                        }
                        // Needed when addSendListener created the task earlier with a null socket.
                        sendListenTask.setSocket(sendSocket);
                        // Registered under its system-chosen port so addListener and
                        // removeListener on that port reach this task.
                        listenTasksByPort.put(sendSocket.getLocalPort(), sendListenTask);
                        new Thread(this.sendListenTask).start();
                        LogManager.debugTagged("udpDatagramManager","本地随机端口开启了");
                    }
                }
            }
            // Any IOException, including failure to open the socket, is logged and makes the
            // method return false.
            sendSocket.send(pkt);
            LogManager.info("Send device scan broadcast success");
        } catch (IOException exception) {
            LogManager.errorTagged("udpDatagramManager","Send device scan broadcast exception:" + exception.getLocalizedMessage());
            return false;
        }
        return true;
    }

    public final int getLocalPort() {
        // Reads the field once so the null check and the call see the same socket; 0 means no send
        // socket is open.
        DatagramSocket socket = sendSocket;
        return socket != null ? socket.getLocalPort() : 0;
    }

    public final synchronized void removeListener(int port, PacketListener listener) {
        if (listenTasksByPort.containsKey(port)) {
            DataListenTask dataListenTask = listenTasksByPort.get(port);
            if (dataListenTask != null) {
                dataListenTask.removeListener(listener);
                // When the last listener is removed, the task is stopped, which also closes its
                // socket.
                if (!dataListenTask.hasListeners()) {
                    LogManager.debugTagged("udpDatagramManager", "删除map 端口=" + port);
                    listenTasksByPort.remove(port);
                    dataListenTask.stop();
                    // Clearing these makes the next send open a new socket and start a new task.
                    if (dataListenTask == sendListenTask) {
                        sendListenTask = null;
                        sendSocket = null;
                    }
                }
            }
        }
    }

    /**
     * UDP数据报监听
     */
    final class DataListenTask implements Runnable {
        /**
         * Copy-on-write, so run can iterate while other threads add or remove listeners; adding
         * the same listener twice keeps one entry.
         */
        private final Set<PacketListener> listeners = new CopyOnWriteArraySet<>();

        private DatagramSocket socket;

        private volatile boolean finished;
        /**
         * One-way flag set by stop and checked by run before each receive.
         */
        private volatile boolean stopped;
        /**
         * The thread running run, or null before it starts and after it ends; it is changed under
         * lock.
         */
        private volatile Thread listenThread;


        /**
         * Stores the socket without starting anything; a caller must start a thread on this task,
         * and a stopped task is not restarted.
         */
        private DataListenTask(DatagramSocket socket) {
            this.socket = socket;
        }

        final void addListener(PacketListener listener) {
            this.listeners.add(listener);
        }

        final void setSocket(DatagramSocket socket) {
            this.socket = socket;
        }

        final boolean hasListeners() {
            return this.listeners.size() > 0;
        }

        /**
         * Only the first call acts; closing the socket makes a blocked receive throw, so run
         * wakes, sees stopped and leaves the loop.
         */
        public final synchronized void stop() {
            if (this.stopped) {
                return;
            }

            this.stopped = true;
            this.finished = false;

            if (this.socket != null) {
                this.socket.close();
            }

            if (listenThread != null) {
                synchronized (lock) {
                    if (this.listenThread != null) {
                        this.listenThread.interrupt();
                    }
                }
            }
        }

        final void removeListener(PacketListener listener) {
            this.listeners.remove(listener);
        }

        @Override
        public final void run() {
            this.finished = false;
            this.listenThread = Thread.currentThread();
            LogManager.infoTagged("udpDatagramManager","UDPDataListenTask.run");
            for (; ; ) {
                // Checked before each receive; a stop during a receive is seen after the exception
                // it causes.
                if ((this.stopped) || (this.listenThread.isInterrupted())) {
                    break;
                }
                LogManager.infoTagged("udpDatagramManager","UDPDataListenTask.run while:" + this.socket.getLocalPort());
                try {
                    // A fresh buffer each time, so listeners can keep the packet; longer datagrams
                    // are cut to 1024 bytes.
                    byte[] buffer = new byte[1024];
                    DatagramPacket pkt = new DatagramPacket(buffer, buffer.length);
                    this.socket.receive(pkt);
                    LogManager.infoTagged("udpDatagramManager","UDPDataListenTask.run receive" + pkt + "//" + socket.getLocalPort() + "//" + socket.getPort() + "//" + pkt.getPort());
                    // Listeners run on this thread, so a slow listener delays the next receive.
                    for (PacketListener listener : listeners) {
                        listener.onPacket(pkt);
                    }
                } catch (IOException e) {
                    LogManager.infoTagged("udpDatagramManager","UDPDataListenTask.run  port:" + (this.socket == null ? "null" : this.socket.getPort()) + " IOException：" + e.getMessage());
                    e.printStackTrace();
                    // The one-second pause keeps a failing socket from spinning; after stop, the
                    // loop ends without waiting.
                    if (!this.stopped) {
                        try {
                            TimeUnit.MILLISECONDS.sleep(1000L);
                        } catch (InterruptedException ie) {
                            ie.printStackTrace();
                        }
                    }
                }
            }
            // Closes the socket also when the loop ended by interrupt rather than by stop.
            if (this.socket != null)
                this.socket.close();
            // Cleared under lock, so stop does not interrupt this thread once the field is
            // cleared.
            synchronized (lock) {
                if (this.listenThread != null) {
                    this.listenThread = null;
                }
            }
        }
    }
}
