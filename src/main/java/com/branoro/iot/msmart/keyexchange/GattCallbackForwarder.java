/*
 * Maps the lower-level connection callback onto a BleDevice. Failures go to notifyConnectFail.
 * Received data goes first to the app's infoCallback and then to the subclass's onDataReceived.
 * RSSI and write notifications pass through only when infoCallback is set.
 */
package com.branoro.iot.msmart.keyexchange;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class GattCallbackForwarder extends MSBleInfoCallback {
    private BleDevice bleDevice;

    GattCallbackForwarder(BleDevice bleDevice2) {
        this.bleDevice = bleDevice2;
    }

    @Override
    public final void connectFail(MSErrorMessage msErrorMessage) {
        bleDevice.notifyConnectFail(msErrorMessage);
    }

    @Override
    public final void connectSuccess(BluetoothGatt bluetoothGatt) {
        // Success is not forwarded here. Pending requests in all three queues are discarded
        // without their callbacks running, and disconnectGatt is called. Success reaches
        // infoCallback through BleDevice.onServicesReady.
        bleDevice.normalQueue.clear();
        bleDevice.settingQueue.clear();
        bleDevice.otaQueue.clear();
        bleDevice.disconnectGatt();
    }

    @Override
    public final void onReciverData(String str, byte[] bArr) {
        if (bleDevice.infoCallback != null) {
            bleDevice.infoCallback.onReciverData(str, bArr);
        }
        bleDevice.onDataReceived(str, bArr);
    }

    @Override
    public final void onRssiChange(int i) {
        if (bleDevice.infoCallback != null) {
            bleDevice.infoCallback.onRssiChange(i);
        }
    }

    @Override
    public final void onWriteDataNotify(String str, byte[] bArr, boolean z) {
        if (bleDevice.infoCallback != null) {
            bleDevice.infoCallback.onWriteDataNotify(str, bArr, z);
        }
    }
}
