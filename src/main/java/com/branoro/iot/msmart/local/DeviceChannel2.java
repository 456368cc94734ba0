/*
 * Keeps one socket link to a device and turns its byte stream into WifiDatagram2 messages. connect
 * starts a background attempt and onConnectResult finishes it, then starts a Heartbeat and tells
 * state listeners. Bytes from the socket (onData) or from outside (receive) are joined with
 * leftover bytes and cut into frames by parseFrames, which hands them to message listeners. Every
 * listener callback runs on the shared task executor, not on the caller's thread. connection,
 * heartbeat and pendingData are shared state that close resets; a socket close or a heartbeat
 * timeout both end in close plus disconnect notices.
 */
package com.branoro.iot.msmart.local;

import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.WifiDatagram2;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceChannel2 implements Heartbeat.TimeoutListener, DeviceSocket.DataListener {

  private String ip;
  private int port;
  /**
   * Copied into timeout by the constructor and passed unchanged to DeviceSocket.connect.
   */
  private static int defaultTimeout = 3000;
  int timeout;

  DeviceSocket connection;
  /**
   * The channel is its own socket data listener and heartbeat timeout listener; connect and
   * onConnectResult register these fields.
   */
  private DeviceSocket.DataListener connectionListener = this;
  Heartbeat.TimeoutListener heartbeatListener = this;

  /**
   * Copy-on-write sets let notifications iterate while listeners are added or removed on other
   * threads, and a duplicate registration is ignored.
   */
  final Set<StateListener> stateListeners;
  private final Set<MessageListener> dataListeners;

  final String deviceId;
  String deviceKey;

  /**
   * Volatile because receive, onData and sendMessage read it without holding any lock.
   */
  volatile Heartbeat heartbeat;

  /**
   * Bytes from earlier chunks that start at a frame header but do not yet hold a whole frame;
   * prepended to the next chunk and emptied by close.
   */
  private byte[] pendingData;

  /**
   * 是否处于连接中的状态
   */
  volatile boolean connecting;

  /**
   * 是否启用心跳功能
   */
  volatile boolean heartbeatEnabled;

  private final String LOG_TAG = "DeviceChannel";

  /**
   * Held across the blocking socket.connect, while connect and close lock on this instead, so they
   * can replace or drop connection during an attempt.
   */
  final Object lock = new Object();

  public interface StateListener {
    void onError(DeviceChannel2 channel, int errorNo);

    void onConnected(DeviceChannel2 channel);

    void onDisconnected(DeviceChannel2 channel);
  }

  public interface MessageListener {
    void onMessage(WifiDatagram2 msg);
  }

  public DeviceChannel2(String deviceId, String deviceKey) {
    this.deviceKey = deviceKey;
    this.deviceId = deviceId;
    stateListeners = new CopyOnWriteArraySet<>();
    dataListeners = new CopyOnWriteArraySet<>();
    timeout = defaultTimeout;
    heartbeatEnabled = true;
    this.pendingData = new byte[0];
  }

  private void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /**
   * Only the socket still held in connection is connected, and it must still be current after the
   * blocking call or it is dropped. Result 0 means success and starts a fresh heartbeat; any other
   * value closes the channel and goes to ErrorNotifier as the error number. Nothing happens once
   * connecting is false, for example after close.
   */
  void onConnectResult(DeviceSocket socket) {
    if (connecting) {
      synchronized (lock) {
        // 连接检测过程中是否已发起重复的连接
        if (connection == null || socket != connection) {
          // 是，则直接释放当前socket资源并返回
          socket.disconnect();
          return;
        }
        // socket是否已在连接中
        if (socket.isConnecting()) {
          // 是，则直接释放当前socket资源并返回
          socket.disconnect();
          return;
        }
        int result = socket.connect(timeout);
        // Recheck needed because connect() may have swapped connection while socket.connect was
        // blocking.
        if (connection != null && socket == connection) {
          synchronized (this) {
            // 处理连接结果
            connecting = false;
            if (result == 0) {
              // Stops any old heartbeat so that only one ever runs against the channel.
              if (heartbeat != null) {
                heartbeat.stopHeartbeat();
                heartbeat = null;
              }
              if (heartbeatEnabled) {
                // 建立心跳连接
                if (isConnected()) {
                  // The Heartbeat constructor throws unless the socket is connected, hence the
                  // isConnected check first.
                  heartbeat = new Heartbeat(connection, deviceId, deviceKey);
                  heartbeat.setTimeoutListener(heartbeatListener);
                  heartbeat.sendHeartbeat();
                }
              }
              // 通知连接已经建立
              for (StateListener listener : stateListeners) {
                ThreadPools.getTaskExecutor().execute(new ConnectedNotifier(this, listener));
              }
            } else {
              // 连接失败，释放socket资源并通知各监听者
              close();
              for (StateListener listener : stateListeners) {
                ThreadPools.getTaskExecutor()
                    .execute(new ErrorNotifier(this, listener, result));
              }
            }
            return;
          }
        }
        // 连接过程中已发起新的连接，释放当前socket资源
        socket.disconnect();
      }
    }
  }

  private void notifyError(int error) {
    close();
    for (StateListener listener : stateListeners) {
      ThreadPools.getTaskExecutor().execute(new ErrorNotifier(this, listener, error));
    }
  }

  private void setHeartbeatEnabled(boolean heartbeatEnabled) {
    // XOR makes this act only when the flag actually changes.
    if (this.heartbeatEnabled ^ heartbeatEnabled) {
      this.heartbeatEnabled = heartbeatEnabled;
      if (this.heartbeatEnabled) {
        if (isConnected()) {
          if (heartbeat == null) {
            heartbeat = new Heartbeat(connection, deviceId, deviceKey);
            heartbeat.setTimeoutListener(heartbeatListener);
            heartbeat.sendHeartbeat();
          }
        }
      } else if (heartbeat != null) {
        heartbeat.stopHeartbeat();
        heartbeat = null;
      }
    }
  }

  /**
   * Scans for a header, reads a 16-bit length from header bytes 4 and 5, and cuts that many bytes
   * from the header onwards as one frame. It repeats on the remainder until nothing is left or a
   * partial frame is saved to pendingData. Bytes before a header are dropped, and so is the whole
   * input when no header is found.
   */
  private void parseFrames(byte[] rawData) {
    int dataLength;
    while (true) {
      int offset = rawData.length;
      dataLength = rawData.length;
      for (int i = 0; i < rawData.length; i++) {
        // A header is two 0x5a bytes in a row, or a single 0x5a as the very last byte.
        if (rawData[i] == (byte) 0x5a
            && (i == offset - 1 || rawData[i + 1] == (byte) 0x5a)) {
          // find header
          offset = i;
          break;
        }
      }
      byte[] headerBuf = new byte[dataLength - offset];
      // no header found
      if (dataLength - offset <= 0) {
        return;
      }
      System.arraycopy(rawData, offset, headerBuf, 0, headerBuf.length);
      // Incomplete frame: for example, a header at index 10 of 50 bytes with a declared size of 60
      // leaves 40 bytes, so those 40 bytes wait in pendingData for the next chunk.
      if (dataLength - offset < 40
          || ByteUtils.toShort(new byte[]{headerBuf[4], headerBuf[5]}) > headerBuf.length) {
        pendingData = headerBuf;
        break;
      }
      byte[] sizeBuf = new byte[]{headerBuf[4], headerBuf[5]};
      short size = ByteUtils.toShort(sizeBuf);
      // A zero or negative length (values above 32767 read as negative) skips one header byte and
      // rescans, so the loop still advances.
      if (size <= 0) {
        LogManager.error("Found invalid wifi datagram: " + ByteUtils.toHexString(headerBuf));
        rawData = new byte[headerBuf.length - 1];
        System.arraycopy(headerBuf, 1, rawData, 0, rawData.length);
        continue;
      }
      byte[] dataBuf = new byte[size];
      // The size counts from the header itself, so the frame includes the header bytes.
      System.arraycopy(rawData, offset, dataBuf, 0, dataBuf.length);
      WifiDatagram2 datagram2 = WifiDatagram2.parse(dataBuf);
      if (datagram2 != null) {
        // Frames of this device type are logged and not passed to listeners.
        if (datagram2.getDeviceType() == -32645) {
          // 丢弃心跳包
          LogManager.info("Heartbeat data!");
        } else {
          LogManager.info(
              "Receive device data: " + ByteUtils.toHexString(dataBuf) + "  msg data" + datagram2
                  .getMsgId());
          for (MessageListener listener : dataListeners) {
            ThreadPools.getTaskExecutor().execute(new MessageNotifier(this, listener, datagram2));
          }
        }
      } else {
        LogManager.error("Found invalid wifi datagram: " + ByteUtils.toHexString(dataBuf));
      }
      // Example: 100 buffered bytes with a header at 0 and a size of 60 leave 40 bytes to scan on
      // the next pass.
      int newLen = headerBuf.length - dataBuf.length;
      rawData = new byte[newLen];
      if (newLen <= 0) {
        return;
      }
      System.arraycopy(headerBuf, dataBuf.length, rawData, 0, rawData.length);
    }
  }

  private synchronized boolean sendBytes(byte[] data) {
    return connection != null && connection.send(data);
  }

  private DeviceSocket getConnection() {
    return connection;
  }

  private String getDeviceKey() {
    return deviceKey;
  }

  private String getDeviceId() {
    return deviceId;
  }

  private int getPort() {
    return port;
  }

  private int getTimeout() {
    return timeout;
  }

  private void notifyConnected() {
    if (heartbeat != null) {
      heartbeat.stopHeartbeat();
      heartbeat = null;
    }
    if (heartbeatEnabled) {
      // 建立心跳连接
      if (isConnected()) {
        heartbeat = new Heartbeat(connection, deviceId, deviceKey);
        heartbeat.setTimeoutListener(heartbeatListener);
        heartbeat.sendHeartbeat();
      }
    }
    // 通知连接已经建立
    for (StateListener listener : stateListeners) {
      ThreadPools.getTaskExecutor().execute(new ConnectedNotifier(this, listener));
    }
  }

  void notifyDisconnected() {
    close();
    for (StateListener listener : stateListeners) {
      // 通知连接断开
      ThreadPools.getTaskExecutor().execute(new DisconnectNotifier(this, listener));
    }
  }

  /**
   * Returns the datagram's message id on success, or -1 when not connected, dg or its packet is
   * null, or the send fails.
   */
  public final int sendMessage(WifiDatagram2 dg) {
    if (!isConnected() || dg == null) {
      return -1;
    }
    DeviceSocket conn = getConnection();
    if (conn == null) {
      return -1;
    }
    byte[] bytes = dg.getPacket();
    if (bytes != null) {
      if (conn.send(bytes)) {
        // A local copy, because another thread may null heartbeat between the check and the call;
        // a successful send postpones the next heartbeat.
        Heartbeat hb = heartbeat;
        if (hb != null) {
          hb.scheduleNext();
        }
        LogManager.info(
            "Send device data: " + ByteUtils.toHexString(bytes) + "  msg id: " + dg.getMsgId()
                + " to:" + conn.getHost() + " isconnect?" + conn.isConnected());
        return dg.getMsgId();
      }
    }
    return -1;
  }

  public final String getIp() {
    return ip;
  }

  public final void setDeviceKey(String deviceKey) {
    this.deviceKey = deviceKey;
    if (heartbeat != null) {
      heartbeat.setDeviceKey(deviceKey);
    }
  }

  /**
   * Does nothing for the same host and port with a live or pending connection; otherwise the old
   * socket is dropped first.
   */
  public final synchronized void connect(String ip, int port) {
    if (connection != null) {
      if (connection.getHost().equals(ip) && connection.getPort() == port && (connection
          .isConnected() || connection.isConnecting() || connecting)) {
        return;
      } else {
        connection.disconnect();
        connection = null;
        connecting = false;
      }
    }
    this.ip = ip;
    this.port = port;
    connection = new DeviceSocket(ip, port);
    connection.setListener(connectionListener);
    // Set before the task is queued so that onConnectResult accepts the attempt.
    connecting = true;
    ThreadPools.getCachedExecutor().execute(new ConnectTask(this));
  }

  public final void disableHeartbeat(boolean disable) {
    heartbeatEnabled = false;
  }

  /**
   * Behaves like onData: any incoming bytes count as a sign of life and reset the heartbeat
   * retries.
   */
  public final void receive(byte[] rawData) {
    if (heartbeat != null) {
      heartbeat.resetHeartbeat();
    }
    // pendingData goes first so that a split frame is put back together in order.
    byte[] totalData = new byte[rawData.length + pendingData.length];
    System.arraycopy(pendingData, 0, totalData, 0, pendingData.length);
    System.arraycopy(rawData, 0, totalData, pendingData.length, rawData.length);
    pendingData = new byte[0];
    parseFrames(totalData);
  }

  public final boolean addDataListener(MessageListener listener) {
    if (dataListeners.add(listener)) {
      return true;
    }
    return false;
  }

  public final boolean addStateListener(StateListener listener) {
    if (stateListeners.add(listener)) {
      return true;
    }
    return false;
  }

  @Override
  public void onData(byte[] data) {
    if (heartbeat != null) {
      heartbeat.resetHeartbeat();
    }
    byte[] totalData = new byte[data.length + pendingData.length];
    System.arraycopy(pendingData, 0, totalData, 0, pendingData.length);
    System.arraycopy(data, 0, totalData, pendingData.length, data.length);
    pendingData = new byte[0];
    parseFrames(totalData);
  }

  /**
   * Synchronized so that it sees connection consistently with connect and close.
   */
  public final synchronized boolean isConnected() {
    return connection != null && connection.isConnected();
  }

  public final boolean removeDataListener(MessageListener listener) {
    if (dataListeners.remove(listener)) {
      return true;
    }
    return false;
  }

  public final boolean removeStateListener(StateListener listener) {
    if (stateListeners.remove(listener)) {
      return true;
    }
    return false;
  }

  /**
   * Leaves the channel reusable: a later connect builds a new socket and heartbeat.
   */
  public final synchronized void close() {
    LogManager.info("close channel");
    connecting = false;
    if (heartbeat != null) {
      heartbeat.stopHeartbeat();
      heartbeat = null;
    }
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
    pendingData = new byte[0];
  }

  @Override
  public void onClose() {
    notifyDisconnected();
  }

  /**
   * Stops the heartbeat before close, then reports a disconnect like a socket close does.
   */
  @Override
  public void onTimeout() {
    if (heartbeat != null) {
      heartbeat.stopHeartbeat();
      heartbeat = null;
    }
    notifyDisconnected();
  }
}
