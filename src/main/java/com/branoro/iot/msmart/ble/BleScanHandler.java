/*
 * Abstract base for BLE scan handlers. Subclasses implement start and stop, and receive each found
 * device with its RSSI, raw scan record and a callback. moduleType starts as ALL and can be
 * replaced through the final setter.
 */
package com.branoro.iot.msmart.ble;

import android.bluetooth.BluetoothDevice;

import com.branoro.iot.msmart.MSBLEModuleType;
import com.branoro.iot.msmart.MSBleScanCallback;

public abstract class BleScanHandler {
    protected MSBLEModuleType moduleType = MSBLEModuleType.ALL;
    protected String tag = this.getClass().getSimpleName();

    public abstract void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, MSBleScanCallback callback);

    public abstract void start();

    public abstract void stop();

    public final void setModuleType(MSBLEModuleType type) {
        this.moduleType = type;
    }

    private MSBLEModuleType getModuleType() {
        return this.moduleType;
    }
}
