/*
 * Sends UDP datagrams through one shared send socket, created on first use, and runs background
 * listen tasks that hand received datagrams to registered receivers, keyed by local port.
 * sendDatagram creates the send socket; if registerSendPortDataReceiver was called first, it binds
 * that listener to the socket and starts it. registerUDPDataReceiver opens one socket per other
 * port. The port-to-task map, the send socket and the send-port task are shared state changed
 * under the instance lock. Static helpers find a LAN broadcast address and build packets.
 */
package com.branoro.iot.apnetworksdk.manager;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.branoro.iot.apnetworksdk.secsmarts.SstDatagramSocket;
import com.branoro.iot.sdk.utils.DOFLogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * UDP管理器：负责管理UDP通信
 * 1、发送UDP报文，支持广播与组播。
 * 2、提供网络数据报文接收器。
 */
public class UDPDatagramManager {

   /** UDP单例 */
   private static final UDPDatagramManager sInstance = new UDPDatagramManager();
   /** UDP发送端口Socket */
   private volatile DatagramSocket mSendDatagramSocket;
   /** 发送UDP任务执行器 */
   private volatile ExecutorService mExecutor;
   /** UDP发送端口报文监听 */
   private UDPDataListenTask mSendPortDataListenerTask;
   /** UDP监听任务组 */
   private Map<Integer, UDPDataListenTask> mMulticastListenTaskMap = new HashMap<>();

   /**
    * Returns the single eagerly created instance, so all callers share one send socket and one
    * port map.
    */
   public static UDPDatagramManager getInstance() {
      return sInstance;
   }

   private UDPDatagramManager() {
   }


   /**
    * 设置执行器
    *
    * @param mExecutor 执行器
    */
   public void setExecutor(ExecutorService mExecutor) {
      // Rejecting null keeps getExecutor from replacing a caller's executor with the default pool.
      if (mExecutor == null) {
         throw new NullPointerException("mExecutor is null");
      }

      this.mExecutor = mExecutor;
   }

   /**
    * 发送UDP报文
    *
    * @param datagramPacket     UDP报文
    * @param isNeedSSTEncrypted 是否需要加密
    * @return 是否发送成功
    */
   public boolean sendDatagram(DatagramPacket datagramPacket, boolean isNeedSSTEncrypted) {
      try {
         // Double-checked creation: the volatile field lets the unlocked check skip the lock once
         // the socket exists, and the second check stops two threads from each creating a socket.
         if (mSendDatagramSocket == null) {
            // UDP发送端口
            synchronized (this) {
               if (mSendDatagramSocket == null) {
                  // The encryption flag is applied only here, when the socket is created, so later
                  // calls with a different isNeedSSTEncrypted do not change it until the port is
                  // closed and recreated.
                  mSendDatagramSocket = createDatagramSocket(0);
                  ((SstDatagramSocket) mSendDatagramSocket).setNeedEncrypt(isNeedSSTEncrypted);

                  // A listener registered before the first send is bound here to the new socket,
                  // mapped under its local port and started, so replies arriving on the send port
                  // reach it.
                  if (mSendPortDataListenerTask != null) {
                     mSendPortDataListenerTask.setDatagramSocket(mSendDatagramSocket);
                     mMulticastListenTaskMap.put(mSendDatagramSocket.getLocalPort(), mSendPortDataListenerTask);
                     getExecutor().execute(mSendPortDataListenerTask);
                  }
               }
            }
         }

         // A local copy guards against closeSendUDPPort nulling the field between the check and
         // the send.
         DatagramSocket sendSocket = mSendDatagramSocket;
         if (sendSocket == null) {
            return false;
         }
         sendSocket.send(datagramPacket);
         return true;
      } catch (IOException e) {
         e.printStackTrace();
      }

      return false;
   }

   /**
    * 创建UDP监听：用于监听UDP发送端口接收的数据
    *
    * @return 是否创建成功。
    */
   public synchronized boolean registerSendPortDataReceiver(UDPDataReceiver receiver) {
      // Created with the current send socket, which is null before the first send; sendDatagram
      // later swaps in the real socket.
      if (mSendPortDataListenerTask == null) {
         mSendPortDataListenerTask = new UDPDataListenTask(mSendDatagramSocket);
      }

      mSendPortDataListenerTask.addDataReceiver(receiver);
      return true;
   }

   /**
    * 关闭UDP报文的发送端口
    *
    * @return 是否关闭成功
    */
   public synchronized boolean closeSendUDPPort() {
      // 关闭UDP发送端口的数据监听
      if (mSendPortDataListenerTask != null) {
         // Cancelling also closes the task's socket, which ends its blocking receive.
         mSendPortDataListenerTask.cancel();
         mSendPortDataListenerTask = null;
      }

      if (mSendDatagramSocket != null) {
         // Removing the map entry lets the same port number be registered again later.
         mMulticastListenTaskMap.remove(mSendDatagramSocket.getLocalPort());
         mSendDatagramSocket.close();
         mSendDatagramSocket = null;
      }

      return true;
   }

   /**
    * 根据监听的端口号注册UDP报文的监听器
    *
    * @param port     监听的UDP报文发送至的端口号
    * @param receiver UDP报文监听器
    * @return 是否注册成功。
    */
   public synchronized boolean registerUDPDataReceiver(int port, UDPDataReceiver receiver) {
      // The send socket's port is also a key here, so registering that port adds the receiver to
      // the send-port listener rather than binding again.
      if (mMulticastListenTaskMap.containsKey(port)) {
         UDPDataListenTask udpDataListenTask = mMulticastListenTaskMap.get(port);
         if (udpDataListenTask != null) {
            udpDataListenTask.addDataReceiver(receiver);
            return true;
         } else {
            return false;
         }
      } else {
         // 未绑定该端口 绑定并监听
         try {
            DatagramSocket datagramSocket = createDatagramSocket(port);

            UDPDataListenTask udpDataListenTask = new UDPDataListenTask(datagramSocket);
            udpDataListenTask.addDataReceiver(receiver);

            // 避免端口重复绑定
            mMulticastListenTaskMap.put(port, udpDataListenTask);
            getExecutor().execute(udpDataListenTask);
            return true;
         } catch (SocketException e) {
            e.printStackTrace();
            return false;
         } catch (IOException e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   /**
    * 根据监听的端口号移除UDP报文的监听器
    *
    * @param port     监听的UDP报文发送至的端口号
    * @param receiver UDP报文监听器
    * @return 是否移除成功。
    */
   public synchronized boolean removeUDPDataReceiver(int port, UDPDataReceiver receiver) {
      // Returns true whenever the port has a task, even if the receiver was not registered; false
      // only for an unknown port.
      if (mMulticastListenTaskMap.containsKey(port)) {
         UDPDataListenTask udpDataListenTask = mMulticastListenTaskMap.get(port);
         if (udpDataListenTask != null) {
            udpDataListenTask.removeDataReceiver(receiver);
            // When the last receiver leaves, the task is cancelled, which closes its socket, and
            // the port is freed.
            if (!udpDataListenTask.containDataReceiver()) {
               udpDataListenTask.cancel();
               mMulticastListenTaskMap.remove(port);
               // If this was the send-port task, clearing both fields makes the next sendDatagram
               // create a fresh socket.
               if (udpDataListenTask == mSendPortDataListenerTask) {
                  mSendPortDataListenerTask = null;
                  mSendDatagramSocket = null;
               }
            }
            return true;
         }
      }

      return false;
   }

   /**
    * UDP 广播数据监听
    *
    * @param localPort UDP 广播数据监听端口
    * @return 套接字：SocketMulticast
    * @throws IOException IO异常：失败会抛出该异常
    */
   private DatagramSocket createDatagramSocket(int localPort) throws IOException {
      DatagramSocket datagramSocket;
      // A port of zero or below uses the no-argument constructor; any other port is passed to the
      // constructor.
      if (localPort <= 0) {
         datagramSocket = new SstDatagramSocket();
      } else {
         datagramSocket = new SstDatagramSocket(localPort);
      }
      return datagramSocket;
   }

   /**
    * 获取执行器
    *
    * @return 执行器
    */
   private ExecutorService getExecutor() {
      // The default pool uses daemon threads, so blocked listen loops do not keep the process
      // alive.
      if (mExecutor == null) {
         mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
               Thread thread = new Thread(runnable, "BroadcastSendThreadPool");
               thread.setDaemon(true);
               return thread;
            }
         });
      }
      return mExecutor;
   }

   /**
    * 获取局域网广播地址(UDP)
    */
   public static InetAddress getBroadcastAddress(Context context) throws Exception {
      String broadcast = getBroadcast();
      DOFLogUtils.w("config_broadcast_info", "UDPDatagramManager","获取广播地址: " + broadcast);

      if (!TextUtils.isEmpty(broadcast) && !"255.255.255.255".equals(broadcast) && !"0.0.0.0".equals(broadcast)) {
         return InetAddress.getByName(broadcast);
      }

      WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
      DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
      if (dhcpInfo == null) {
         DOFLogUtils.e("config_broadcast_info","获取广播地址失败，默认255.255.255.255");
         return InetAddress.getByName("255.255.255.255");
      }
      // 根据IP与子网掩码计算广播地址
      int ipAddress = dhcpInfo.ipAddress;
      int netmask = dhcpInfo.netmask;
      int result = (ipAddress & netmask) | ~netmask;

      //转化成InetAddress的IP
      byte[] quads = new byte[4];
      for (int i = 0; i < 4; i++){
         // Byte i is taken from bits i*8 upward, so the lowest byte becomes the first octet.
         quads[i] = (byte) ((result >> i * 8) & 0xFF);
      }
      InetAddress addr =InetAddress.getByAddress(quads);
      // A zero result, as when no DHCP lease is held, falls back to the limited broadcast address.
      if (addr.getHostAddress().equals("0.0.0.0")) {
         DOFLogUtils.e("config_broadcast_info","获取广播地址失败，默认255.255.255.255");
         addr= InetAddress.getByName("255.255.255.255");
      }
      return addr;
   }

   /**
    * Returns the broadcast address of the first non-loopback interface address that has one, or an
    * empty string if none does.
    */
   public static String getBroadcast() throws Exception {
      Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
      while (niEnum.hasMoreElements()) {
         NetworkInterface ni = niEnum.nextElement();
         if (!ni.isLoopback()) {
            for (InterfaceAddress interfaceAddress : ni.getInterfaceAddresses()) {
               if (interfaceAddress.getBroadcast() != null) {
                  // InetAddress.toString() yields "hostname/address", and the host part is empty
                  // here, so dropping the first character leaves only the dotted address.
                  return interfaceAddress.getBroadcast().toString().substring(1);
               }
            }
         }
      }
      return "";
   }

   /**
    * 创建UDP数据包
    *
    * @param bufferData 内容
    * @param address    目标地址
    * @param port       端口
    * @return UDP数据包
    */
   public static DatagramPacket createDatagramPacket(byte[] bufferData, InetAddress address, int port) {
      // The whole array is sent from offset zero.
      return new DatagramPacket(bufferData, bufferData.length, address, port);
   }

   /**
    * UDP 数据报监听任务：用于监听UDP的数据包。
    */
   private class UDPDataListenTask implements Runnable {

      /**
       * A copy-on-write set lets receivers be added or removed while the loop iterates, and it
       * ignores duplicates.
       */
      public final Set<UDPDataReceiver> mDataReceiverList = new CopyOnWriteArraySet<>();
      public DatagramSocket mDatagramSocket;
      /**
       * Volatile so that cancel from another thread is seen by the receive loop.
       */
      private volatile boolean mCanceled;

      private UDPDataListenTask(DatagramSocket socket) {
         mDatagramSocket = socket;
      }

      @Override
      public void run() {
         DOFLogUtils.w("config_broadcast_info","注册UDP数据监听：" + mCanceled);
         while (!mCanceled) {
            try {
               // A new 1024-byte buffer is allocated for each packet, so receivers may keep the
               // packet; longer datagrams are truncated.
               DatagramPacket datagramPacket = new DatagramPacket(new byte[1024], 1024);
               // Blocks until a datagram arrives. If the socket is still null, the resulting
               // NullPointerException is not caught here.
               mDatagramSocket.receive(datagramPacket);

               for (UDPDataReceiver receiver : mDataReceiverList) {
                  receiver.onReceiveUDPData(datagramPacket);
               }
            } catch (SocketException e) {
               DOFLogUtils.e("config_broadcast_info","SocketException msg: " + e.toString());
            } catch (IOException e) {
               e.printStackTrace();

               // 出错后等待一段时间再继续监听，避免持续空转
               if (!mCanceled) {
                  try {
                     TimeUnit.MILLISECONDS.sleep(1000);
                  } catch (InterruptedException e1) {
                     DOFLogUtils.e("sendScanBroadcast 线程异常 error:" + e1.getMessage());
                     // Restores the interrupt flag that sleep cleared, so the executor can still
                     // see it.
                     Thread.currentThread().interrupt();
                  }
               }
            }
         }

         // Closes the socket when the loop ends, covering the case where cancel ran before a
         // socket was set.
         if (mDatagramSocket != null) {
            mDatagramSocket.close();
         }
      }

      public void setDatagramSocket(DatagramSocket socket) {
         mDatagramSocket = socket;
      }

      public boolean addDataReceiver(UDPDataReceiver dataReceiver) {
         return mDataReceiverList.add(dataReceiver);
      }

      public boolean removeDataReceiver(UDPDataReceiver dataReceiver) {
         return mDataReceiverList.remove(dataReceiver);
      }

      public boolean containDataReceiver() {
         return mDataReceiverList.size() > 0;
      }

      /**
       * Setting the flag before closing ensures the exception thrown by the closed socket ends the
       * loop rather than looping again.
       */
      public void cancel() {
         if (!mCanceled) {
            mCanceled = true;

            if (mDatagramSocket != null) {
               mDatagramSocket.close();
            }
         }
      }
   }

   /**
    * UDP数据报文的监听器
    */
   public interface UDPDataReceiver {
      void onReceiveUDPData(DatagramPacket datagramPacket);
   }

}
