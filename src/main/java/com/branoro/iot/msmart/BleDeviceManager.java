/*
 * Singleton that scans for BLE devices through the legacy LeScanCallback API and manages GATT
 * connections keyed by MAC address. During a scan, each device found is handed to the MSBleScanner
 * together with the current scan callback, and a task posted on the Handler ends the scan after
 * the timeout. connect picks a BleConnection subclass from the scan info, parks it in
 * connectingDevices and attaches a ConnectCallbackDispatcher. That dispatcher moves the connection
 * into devices on success and fans each event out to the per-MAC status listeners and connect
 * callbacks held here. read and write reach only connections already in devices; enableBle turns
 * the adapter on off the calling thread and reports through a temporary state receiver.
 */
package com.branoro.iot.msmart;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.branoro.iot.msmart.ble.BleScanHandler;
import com.branoro.iot.msmart.ble.BleScanInfoParser;
import com.branoro.iot.msmart.ble.MSBleScanner;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.ThreadPools;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.ble2.ErrorCodes;
import com.branoro.iot.msmart.keyexchange.BleConnection;
import com.branoro.iot.msmart.keyexchange.BleNotifier;
import com.branoro.iot.msmart.keyexchange.EcdhBleSession;
import com.branoro.iot.msmart.keyexchange.ProtocolV2BleDevice;
import com.branoro.iot.msmart.model.MSBleScanInfo;
import com.branoro.iot.msmart.receiver.MSBluetoothListenerReceiver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BleDeviceManager implements BleManager {
  // Number of recent scan start times kept before the throttle check applies.
  private static final int MAX_RECENT_CONNECTS = 5;
  // Window length (ms) for the scan start throttle.
  private static final int CONNECT_WINDOW_MS = 30_000;
  /**
   * Shared instance; release() clears it, so the next getInstance() builds a new manager.
   */
  private static volatile BleDeviceManager instance;
  private static int retryCount;
  /**
   * Start times in milliseconds of recent scans, oldest at the head; only startScan adds and
   * removes entries.
   */
  private Queue<Long> connectTimes;
  private BluetoothAdapter bluetoothAdapter;
  private BluetoothLeScanner leScanner;
  /**
   * Receives every device found during a scan; reset() replaces it and release() stops and drops
   * it.
   */
  private BleScanHandler scanner;
  private BluetoothAdapter.LeScanCallback leScanCallback;
  /**
   * Callback of the current scan; the LE callback drops results while this is null, and stopScan
   * clears it.
   */
  private MSBleScanCallback scanCallback;
  private Handler handler;
  private MSBluetoothListenerReceiver stateReceiver;
  /**
   * Set by startScan once the checks pass and cleared by stopScan; a second startScan while it is
   * set only reschedules the stop.
   */
  private boolean scanning;
  private String tag = getClass().getSimpleName();
  /**
   * Created once and reused, so removeCallbacks can cancel the one pending stop.
   */
  private Runnable stopScanTask;
  /**
   * Per-MAC listeners from addConnectStatusChangeListener that outlive single connection attempts;
   * the dispatcher notifies them first on every event.
   */
  Map<String, Set<MSBleScanCallback>> connectStatusListeners;
  /**
   * Per-MAC callbacks passed to connect(); the dispatcher notifies them after the status listeners
   * and drops them when a connection fails.
   */
  Map<String, Set<MSBleScanCallback>> connectingCallbacks;
  /**
   * Connections that reported success, keyed by MAC; read, write and isConnected look only here.
   */
  Map<String, BleConnection> devices = new HashMap<>();
  /**
   * Connections started but not finished; a second connect for the same MAC waits on the pending
   * one instead of opening another.
   */
  Map<String, BleConnection> connectingDevices = new HashMap<>();
  /**
   * One worker thread built by BleThreadFactory; release() shuts it down.
   */
  private ExecutorService executor =
      Executors.newFixedThreadPool(1, new BleThreadFactory(this));

  private static int STATE_IDLE;
  private static int STATE_CONNECTING;
  private static int STATE_CONNECTED;
  static {
    STATE_IDLE = 1;
    STATE_CONNECTING = 2;
    STATE_CONNECTED = 3;
  }

  /**
   * Binds the Handler to the calling thread's Looper, or to the main Looper if it has none;
   * stop-scan and enable callbacks run there.
   */
  private BleDeviceManager() {
    Looper looper = Looper.myLooper();
    if (looper == null) {
      looper = Looper.getMainLooper();
    }

    this.handler = new Handler(looper);
    this.connectTimes = new LinkedList<Long>();
    this.connectStatusListeners = new HashMap<>();
    this.connectingCallbacks = new HashMap<>();
    this.scanner = new MSBleScanner();
    // The fields are unset during construction, so the default adapter is always looked up here;
    // without an adapter the constructor returns before creating leScanCallback, which reset()
    // later creates through ensureLeCallback.
    if (this.bluetoothAdapter == null || this.leScanner == null) {
      bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (bluetoothAdapter == null) {
        return;
      }
      leScanner = bluetoothAdapter.getBluetoothLeScanner();
    }

    if (this.leScanCallback == null) {
      // Ignores null devices and any result that arrives after stopScan has cleared scanCallback.
      leScanCallback = (device, rssi, scanRecord) -> {
        if (device == null) {
          return;
        }

        if (this.scanCallback != null) {
          this.scanner.onDeviceFound(device, rssi, scanRecord, this.scanCallback);
        }
      };
    }
  }

  public static synchronized BleDeviceManager getInstance() {
    if (instance == null) {
      synchronized (BleDeviceManager.class) {
        if (instance == null) {
          instance = new BleDeviceManager();
        }
      }
    }

    return instance;
  }

  @Override
  public void addConnectStatusChangeListener(String mac, MSBleInfoCallback listener) {
    // Listeners sit in a HashSet, so adding the same listener twice for a MAC keeps one entry.
    Set listeners = this.connectStatusListeners.get(mac);
    if (listeners == null) {
      listeners = new HashSet<>();
    }

    listeners.add(listener);
    this.connectStatusListeners.put(mac, listeners);
  }

  /**
   * Returns a new empty set for an unknown MAC, so the dispatcher can iterate without a null
   * check.
   */
  Set<MSBleInfoCallback> getStatusListeners(String mac) {
    Set<MSBleScanCallback> listeners = this.connectStatusListeners.get(mac);
    return listeners == null ? new HashSet<>() : (Set) listeners;
  }

  private void scheduleStopScan(int timeout) {
    if (this.stopScanTask != null && this.handler != null) {
      this.handler.removeCallbacks(this.stopScanTask);
    }

    // A zero or negative timeout only cancels the pending stop and schedules none, so the scan
    // runs until stopScan is called.
    if (timeout > 0) {
      if (this.stopScanTask == null) {
        this.stopScanTask = () -> {
          this.stopScan();
        };
      }

      // Timeout is in seconds: a timeout of 10 posts the stop 10000 ms later.
      this.handler.postDelayed(this.stopScanTask, timeout * 1000);
    }
  }

  @Override
  public int startScan(MSBLEModuleType moduleType, int timeout, MSBleScanCallback scanCallback) {
    // Callback and module type are stored before the checks, so they replace those of a scan
    // already running.
    this.scanCallback = scanCallback;
    this.scanner.setModuleType(moduleType);
    if (!this.isSupportBle() || !this.isBleEnable()) {
      return 3;
    }

    if (this.scanning) {
      this.scheduleStopScan(timeout);
      return 0; // already scanning, no failure to report
    }

    int errCode = 1;
    long currentTime = System.currentTimeMillis();
    // The loop runs only while more than five start times are kept. Example: with six kept and the
    // oldest 10 s old, 10000 < 30000 gives code 2; at 40 s old it is dropped and the loop ends at
    // five.
    while (!this.connectTimes.isEmpty() && this.connectTimes.size() > MAX_RECENT_CONNECTS) {
      long oldest = this.connectTimes.peek();
      if (currentTime - oldest < CONNECT_WINDOW_MS) {
        errCode = 2;
        break;
      }

      this.connectTimes.poll();
    }

    // The current time is recorded even for a throttled start, so repeated calls keep the window
    // full.
    this.connectTimes.offer(currentTime);
    this.scanning = true;
    this.scheduleStopScan(timeout);
    // Without an LE callback the scanning flag stays set and code 1 is returned.
    if (this.bluetoothAdapter != null && this.leScanCallback != null) {
      if (!this.isBleEnable()) {
        return 3;
      }

      boolean started = this.bluetoothAdapter.startLeScan(this.leScanCallback);
      // A throttled start still scans but keeps reporting code 2.
      if (errCode != 2) {
        errCode = started ? 0 : 1;
      }
    }

    // Every nonzero code, the throttled one included, also reaches the callback's onError.
    if (errCode != 0 && this.scanCallback != null) {
      this.scanCallback.onError(new MSErrorMessage(errCode, "start scan fail"));
    }

    return errCode;
  }

  @Override
  public void stopScan() {
    if (this.scanning) {
      try {
        if (this.bluetoothAdapter != null && this.leScanCallback != null) {
          // Exceptions from stopLeScan are printed and swallowed, so onStopScan and the state
          // reset below still run.
          this.bluetoothAdapter.stopLeScan(this.leScanCallback);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // onStopScan runs before scanCallback is cleared, on the caller's thread, or on the Handler
      // thread when the timeout fired.
      if (this.scanCallback != null) {
        this.scanCallback.onStopScan();
      }

      if (this.scanner != null) {
        this.scanner.start();
      }
    }

    this.scanning = false;
    this.scanCallback = null;
    this.handler.removeCallbacks(this.stopScanTask);
  }



  @Override
  public MSBleScanInfo bleAdvDicWithPeripheral(BluetoothDevice peripheral, int rssi, byte[] scanRecord) {
    // Parsing of the raw advertisement record is left to BleScanInfoParser.
    return BleScanInfoParser.parseScanResult(peripheral, rssi, scanRecord);
  }

  /**
   * Replaces the scanner, looks the adapter up again when it or the LE scanner is missing, and
   * creates the LE callback if absent.
   */
  public void reset() {
    this.scanner = new MSBleScanner();
    if (this.bluetoothAdapter == null || this.leScanner == null) {
      this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
      if (this.bluetoothAdapter == null) {
        return;
      }

      this.leScanner = this.bluetoothAdapter.getBluetoothLeScanner();
    }

    this.ensureLeCallback();
  }

  @Override
  public void connect(Context context, MSBleScanInfo bleInfo, final MSBleInfoCallback mcb) {
    BleConnection device ;
    // A non-null info with an empty MAC fails at once with code1003.
    if (bleInfo != null && TextUtils.isEmpty(bleInfo.getMac())) {
      mcb.connectFail(new MSErrorMessage(ErrorCodes.code1003, "mac isnull"));
    } else {
      // Already connected: the callback gets connectSuccess at once and is also kept, so later
      // data and status events reach it.
      if (this.isConnected(bleInfo)) {
        LogManager.infoTagged(this.tag, "设备已连接 = " + bleInfo.getMac());
        this.addConnectingCallback(bleInfo.getMac(), mcb);
        mcb.connectSuccess(this.getConnectedDevice(bleInfo).getGatt());
      } else if (this.getConnectingDevice(bleInfo) != null) {
        LogManager.infoTagged(this.tag, "设备正在连接 = " + bleInfo.getMac());
        this.addConnectingCallback(bleInfo.getMac(), mcb);
      } else {
        LogManager.infoTagged(this.tag, "开始设备连接 = " + bleInfo.getMac());
        // MS devices with protocol version 1 or lower get EcdhBleSession and higher versions
        // ProtocolV2BleDevice; any other device gets BleNotifier. Example: version 2 leads to
        // ProtocolV2BleDevice.
        if (bleInfo.isMSDevice()) {
          if (bleInfo.getProVersion() <= 1) {
            device = new EcdhBleSession(bleInfo.getMac());
          } else {
            device = new ProtocolV2BleDevice(bleInfo.getMac());
          }
        } else {
          device = new BleNotifier(bleInfo.getMac());
        }

        // Dispatcher, callback and connectingDevices entry are set before connect() starts, so a
        // result reported at once still finds them.
        device.setConnectCallback(new ConnectCallbackDispatcher(this, bleInfo, device));
        this.addConnectingCallback(device.getMac(), mcb);
        this.connectingDevices.put(device.getMac(), device);
        device.connect(context, this.bluetoothAdapter, false, true);
      }
    }
  }

  @Override
  public void read(MSBleScanInfo bleInfo, String serviceUUID, String characteristicUUID,
      final MSCallback cb) {
    if (bleInfo != null && TextUtils.isEmpty(bleInfo.getMac())) {
      cb.onError(new MSErrorMessage(-1, "device info error"));
    } else {
      BleConnection device = this.devices.get(bleInfo.getMac());
      if (device == null) {
        cb.onError(new MSErrorMessage(-1, "device is not connect"));
      } else {
        device.readCharacteristic(serviceUUID, characteristicUUID, cb);
      }
    }
  }

  @Override
  public void write(MSBleScanInfo bleInfo, String serviceUUID, String characteristicUUID,
      byte[] data, final MSCallback cb) {
    if (bleInfo != null && TextUtils.isEmpty(bleInfo.getMac())) {
      cb.onError(new MSErrorMessage(-1, "device info error"));
    } else {
      BleConnection device = this.devices.get(bleInfo.getMac());
      if (device == null) {
        cb.onError(new MSErrorMessage(-1, "device is not connect"));
      } else {
        device.writeData(serviceUUID, characteristicUUID, data, cb);
      }
    }
  }

  /**
   * Same HashSet rule as status listeners; after a failed connection the entry is null, and a new
   * set is made here.
   */
  private void addConnectingCallback(String mac, MSBleInfoCallback listener) {
    Set callbacks = this.connectingCallbacks.get(mac);
    if (callbacks == null) {
      callbacks = new HashSet<>();
    }

    callbacks.add(listener);
    this.connectingCallbacks.put(mac, callbacks);
  }

  /**
   * Also returns an empty set when connectFail has stored null for the MAC.
   */
  Set<MSBleInfoCallback> getConnectingCallbacks(String mac) {
    Set<MSBleScanCallback> callbacks = this.connectingCallbacks.get(mac);
    return callbacks == null ? new HashSet<>() : (Set) callbacks;
  }

  private void removeConnectingCallback(String mac, MSBleInfoCallback listener) {
    Set<MSBleScanCallback> callbacks = this.connectingCallbacks.get(mac);
    if (callbacks == null) {
      return;
    }

    callbacks.remove(listener);
  }

  @Override
  public void removeConnectStatusChangeListener(String mac, MSBleInfoCallback listener) {
    Set<MSBleScanCallback> listeners = this.connectStatusListeners.get(mac);
    if (listeners == null) {
      return;
    }

    listeners.remove(listener);
  }

  private boolean isConnecting(MSBleScanInfo bleInfo) {
    return this.getConnectingDevice(bleInfo) != null;
  }

  public final BleConnection getConnectingDevice(MSBleScanInfo bleInfo) {
    // Looks up by MAC only; other scan info fields play no part.
    return this.connectingDevices.get(bleInfo.getMac());
  }

  @Override
  public void disconnect(MSBleScanInfo bleInfo) {
    if (bleInfo != null && TextUtils.isEmpty(bleInfo.getMac())) {
      return;
    }

    if (this.devices.get(bleInfo.getMac()) != null) {
      this.devices.get(bleInfo.getMac()).release();
      this.devices.remove(bleInfo.getMac());
    }

    if (this.connectingDevices.get(bleInfo.getMac()) != null) {
      this.connectingDevices.get(bleInfo.getMac()).release();
      this.connectingDevices.remove(bleInfo.getMac());
    }
  }

  @Override
  public void release() {
    this.stopScan();

    for (String mac : this.devices.keySet()) {
      BleConnection device = this.devices.get(mac);
      if (device != null) {
        device.release();
      }
    }

    for (String mac : this.connectingDevices.keySet()) {
      BleConnection device = this.connectingDevices.get(mac);
      if (device != null) {
        device.release();
      }
    }

    this.connectStatusListeners.clear();
    if (this.scanner != null) {
      this.scanner.stop();
      this.scanner = null;
    }

    this.bluetoothAdapter = null;
    this.executor.shutdown();
    this.handler.removeCallbacksAndMessages(null);
    this.handler = null;
    this.stopScanTask = null;
    this.executor = null;
    instance = null;
  }

  @Override
  public boolean isConnected(MSBleScanInfo bleInfo) {
    BleConnection instance = this.getConnectedDevice(bleInfo);
    return instance != null ? instance.isConnected() : false;
  }

  public final BleConnection getConnectedDevice(MSBleScanInfo bleInfo) {
    return this.devices.get(bleInfo.getMac());
  }

  @Override
  public void enableBle(final StateListener listener) {
    if (this.bluetoothAdapter == null) {
      return;
    }

    this.unregisterStateReceiver();
    if (SdkContext.getInstance().getContext() != null) {
      this.stateReceiver =
          new MSBluetoothListenerReceiver(
          new BleEnableCallbackWrapper(this, listener));
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
      // From API 33 the registerReceiver overload that takes a flags argument is used.
      if (Build.VERSION.SDK_INT >= 33) {
        SdkContext.getInstance().getContext().registerReceiver(this.stateReceiver, filter, 2);
      } else {
        SdkContext.getInstance().getContext().registerReceiver(this.stateReceiver, filter);
      }
    }

    // enable() runs on a pooled thread and results are posted to the Handler thread; if enable()
    // returns true but the adapter is not on yet, nothing is posted here and the receiver reports
    // instead.
    ThreadPools.getCachedExecutor().execute(() -> {
      try {
        if (this.bluetoothAdapter.enable()) {
          if (this.isBleEnable() && this.handler != null) {
            this.handler.post(() -> {
              if (listener != null) {
                listener.onSuccess();
                this.unregisterStateReceiver();
              }
            });
          }
        } else if (this.handler != null) {
          this.handler.post(() -> {
            if (listener != null) {
              listener.onFailure();
              this.unregisterStateReceiver();
            }
          });
        }
      } catch (Exception e) {
        // On an exception the receiver is unregistered even when listener is null.
        this.handler.post(() -> {
          if (listener != null) {
            listener.onFailure();
          }
          this.unregisterStateReceiver();
        });
      }
    });
  }

  /**
   * Same registration as in enableBle, without turning the adapter on.
   */
  private void registerStateReceiver(StateListener listener) {
    this.unregisterStateReceiver();
    if (SdkContext.getInstance().getContext() != null) {
      this.stateReceiver =
          new MSBluetoothListenerReceiver(new BleEnableCallbackWrapper(this, listener));
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
      if (Build.VERSION.SDK_INT >= 33) {
        SdkContext.getInstance().getContext().registerReceiver(this.stateReceiver, filter, 2);
      } else {
        SdkContext.getInstance().getContext().registerReceiver(this.stateReceiver, filter);
      }
    }
  }

  /**
   * Does nothing without a receiver or without a live Context; the field is cleared only after the
   * unregister call.
   */
  final void unregisterStateReceiver() {
    if (this.stateReceiver != null && SdkContext.getInstance().getContext() != null) {
      SdkContext.getInstance().getContext().unregisterReceiver(this.stateReceiver);
      this.stateReceiver = null;
    }
  }

  @Override
  public boolean isBleEnable() {
    return this.bluetoothAdapter != null ? this.bluetoothAdapter.isEnabled() : false;
  }

  @Override
  public boolean isSupportBle() {
    // Support here means only that a default adapter was found.
    return this.bluetoothAdapter != null;
  }

  /**
   * Builds the same callback as the constructor and keeps any existing one.
   */
  private void ensureLeCallback() {
    if (this.leScanCallback == null) {
      this.leScanCallback = (device, rssi, scanRecord) -> {
        if (device == null) {
          return;
        }

        if (this.scanCallback != null) {
          this.scanner.onDeviceFound(device, rssi, scanRecord, this.scanCallback);
        }
      };
    }
  }
}
