/*
 * Per-connection callback that BleDeviceManager gives each new BleConnection; it updates the
 * manager's connection maps and relays every event to the listeners for that MAC. Each event goes
 * first to the long-lived status listeners, then to the callbacks passed to connect(). Both sets
 * are read from the manager when the event arrives. Success moves the connection from
 * connectingDevices to devices; failure removes it from both and drops the connect callbacks,
 * while status listeners stay registered. A callback present in both sets is called twice.
 */
package com.branoro.iot.msmart;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.keyexchange.BleConnection;
import com.branoro.iot.msmart.model.MSBleScanInfo;

import java.util.Iterator;

final class ConnectCallbackDispatcher extends MSBleInfoCallback {

  private BleDeviceManager manager;
  private MSBleScanInfo scanInfo;
  private BleConnection connection;

  ConnectCallbackDispatcher(BleDeviceManager bleDeviceManager, MSBleScanInfo scanInfo, BleConnection connection) {
    this.manager = bleDeviceManager;
    this.scanInfo = scanInfo;
    this.connection = connection;
  }

  @Override
  public final void connectFail(MSErrorMessage m) {
    // Removing the MAC from both maps lets a later connect() for it build a new connection.
    this.manager.devices.remove(this.scanInfo.getMac());
    this.manager.connectingDevices.remove(this.scanInfo.getMac());
    Iterator<MSBleInfoCallback> it =
        this.manager.getStatusListeners(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.connectFail(m);
    }

    it = this.manager.getConnectingCallbacks(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.connectFail(m);
    }

    // Storing null makes getConnectingCallbacks return an empty set, so these callbacks get no
    // further events; the next addConnectingCallback starts a new set.
    this.manager.connectingCallbacks.put(this.scanInfo.getMac(), null);
  }

  @Override
  public final void connectSuccess(BluetoothGatt bluetoothGatt) {
    // Maps are updated before listeners run, so a listener that calls isConnected, read or write
    // sees the new connection.
    this.manager.devices.put(this.scanInfo.getMac(), this.connection);
    this.manager.connectingDevices.remove(this.scanInfo.getMac());
    Iterator<MSBleInfoCallback> it =
        this.manager.getStatusListeners(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.connectSuccess(bluetoothGatt);
    }

    // Connect callbacks are kept after success and keep receiving the notifications below until
    // the next failure for this MAC.
    it = this.manager.getConnectingCallbacks(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.connectSuccess(bluetoothGatt);
    }
  }

  @Override
  public final void onReadDataNotify(String str, byte[] bArr, boolean z) {
    Iterator<MSBleInfoCallback> it = this.manager.getStatusListeners(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onReadDataNotify(str, bArr, z);
    }

    it = this.manager.getConnectingCallbacks(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onReadDataNotify(str, bArr, z);
    }
  }

  @Override
  public final void onReciverData(String uuid, byte[] data) {
    Iterator<MSBleInfoCallback> it = this.manager.getStatusListeners(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onReciverData(uuid, data);
    }

    it = this.manager.getConnectingCallbacks(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onReciverData(uuid, data);
    }
  }

  @Override
  public final void onRssiChange(int rssi) {
    Iterator<MSBleInfoCallback> it = this.manager.getStatusListeners(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onRssiChange(rssi);
    }

    it = this.manager.getConnectingCallbacks(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onRssiChange(rssi);
    }
  }

  @Override
  public final void onWriteDataNotify(String str, byte[] bArr, boolean z) {
    Iterator<MSBleInfoCallback> it = this.manager.getStatusListeners(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onWriteDataNotify(str, bArr, z);
    }

    it = this.manager.getConnectingCallbacks(this.scanInfo.getMac()).iterator();
    while (it.hasNext()) {
      MSBleInfoCallback listener = it.next();
      listener.onWriteDataNotify(str, bArr, z);
    }
  }
}
