/*
 * A process-wide BleManager singleton that forwards every call unchanged to the instance returned
 * by BleDeviceManager.getInstance(). That instance is captured once, when the singleton is
 * constructed. Scanning, connecting, reads, writes, listener registration and release all go
 * through that delegate, so results, return codes and callback timing are the delegate's. No state
 * is held here beyond the delegate reference.
 */
package com.branoro.iot.msmart;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.model.MSBleScanInfo;

public class MSBLEDeviceManager implements BleManager {
    /**
     * Fixed at construction. Changing the BLE implementation for the whole process means changing
     * this one field.
     */
    private BleManager delegate = BleDeviceManager.getInstance();

    private static volatile MSBLEDeviceManager instance;

    /**
     * The method itself is synchronized, so both null checks run under the lock. volatile makes
     * the newly created instance visible to other threads.
     */
    public static synchronized MSBLEDeviceManager getInstance() {
        if (instance == null) {
            synchronized (MSBLEDeviceManager.class) {
                if (instance == null) {
                    instance = new MSBLEDeviceManager();
                }
            }
        }
        return instance;
    }

    private MSBLEDeviceManager() {

    }

    @Override
    public boolean isSupportBle() {
        return delegate.isSupportBle();
    }

    @Override
    public void enableBle(StateListener callback) {
        delegate.enableBle(callback);
    }

    @Override
    public boolean isBleEnable() {
        return delegate.isBleEnable();
    }

    @Override
    public int startScan(MSBLEModuleType scanType, int millis, MSBleScanCallback callback) {
        // Returns the delegate's result code as is.
        return delegate.startScan(scanType, millis, callback);
    }

    @Override
    public void stopScan() {
        delegate.stopScan();
    }

    @Override
    public MSBleScanInfo bleAdvDicWithPeripheral(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // The delegate parses the raw advertisement bytes and RSSI into the scan-info object.
        return delegate.bleAdvDicWithPeripheral(device, rssi, scanRecord);
    }

    @Override
    public void connect(Context context, MSBleScanInfo scanInfo, MSBleInfoCallback callback) {
        delegate.connect(context, scanInfo, callback);
    }
    @Override
    public boolean isConnected(MSBleScanInfo info) {
        return delegate.isConnected(info);
    }

    @Override
    public void addConnectStatusChangeListener(String mac, MSBleInfoCallback onConnect) {
        delegate.addConnectStatusChangeListener(mac, onConnect);
    }

    @Override
    public void write(MSBleScanInfo scanInfo, String serviceId, String writeId, byte[] data, MSCallback callback) {
        delegate.write(scanInfo, serviceId, writeId, data, callback);
    }

    @Override
    public void read(MSBleScanInfo scanInfo, String serviceId, String readId, MSCallback callback) {
        delegate.read(scanInfo, serviceId, readId, callback);
    }

    @Override
    public void disconnect(MSBleScanInfo scanInfo) {
        delegate.disconnect(scanInfo);
    }

    @Override
    public void removeConnectStatusChangeListener(String mac, MSBleInfoCallback onConnect) {
        delegate.removeConnectStatusChangeListener(mac, onConnect);
    }

    /**
     * Forwards release to the shared delegate, so it affects every user of the singleton.
     */
    @Override
    public void release() {
        delegate.release();
    }

    @Override
    public void reset() {
        delegate.reset();
    }
}
