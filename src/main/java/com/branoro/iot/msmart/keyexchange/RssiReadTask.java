/*
 * One step of the RSSI polling loop: onReadRemoteRssi posts it 200 ms after each reading, and it
 * asks for a new reading only while the connection is still connected and has a gatt.
 */
package com.branoro.iot.msmart.keyexchange;

import android.bluetooth.BluetoothProfile;

final class RssiReadTask implements Runnable {
    private BleGattCallback gattCallback;

    RssiReadTask(BleGattCallback gattCallback) {
        this.gattCallback = gattCallback;
    }

    @Override
    public final void run() {
        // Checking the state again here ends the loop after a disconnect, even when the task was
        // posted before it.
        if (this.gattCallback.connection.connectionState == BluetoothProfile.STATE_CONNECTED && this.gattCallback.connection.gatt != null) {
            this.gattCallback.connection.gatt.readRemoteRssi();
        }

    }
}
