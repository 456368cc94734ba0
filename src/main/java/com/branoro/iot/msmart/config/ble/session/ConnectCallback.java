/*
 * Receives BLE connection events for a configuration task. A failure becomes a final task error,
 * with a code chosen from the connection error. A success attaches the task's data listener to the
 * connected device and calls onDeviceReady, and RSSI changes are relayed to the progress callback.
 * Connect events that arrive after the task has stopped running are ignored.
 */
package com.branoro.iot.msmart.config.ble.session;

import android.bluetooth.BluetoothGatt;

import com.branoro.iot.msmart.BleDeviceManager;
import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.config.MSProgressCallback;
import com.branoro.iot.msmart.ble2.ErrorCodes;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.keyexchange.BleDevice;

final class ConnectCallback extends MSBleInfoCallback {
    private BaseBleConfigTask task;

    ConnectCallback(BaseBleConfigTask task) {
        this.task = task;
    }

    @Override
    public final void connectFail(MSErrorMessage message) {
        LogManager.infoTagged(task.tag, "连接失败了" + task.isRunning());
        if (task.isRunning()) {
            // The default is CODE_4050; ErrorCodes.code1001 selects CODE_4051 and code1002 selects
            // CODE_4052.
            int code = ProtocolCode.CodeGroup4050s.CODE_4050;
            String desc = "请靠近设备一点";
            if (message.getErrorCode() == ErrorCodes.code1001) {
                code = ProtocolCode.CodeGroup4050s.CODE_4051;
                desc = "check private key fail";
            } else if (message.getErrorCode() == ErrorCodes.code1002) {
                code = ProtocolCode.CodeGroup4050s.CODE_4052;
                desc = "check public key fail";
            }

            // reportError makes the failure final: the task state becomes ERROR and its connection
            // is torn down.
            task.reportError(code, desc);
        }
    }

    @Override
    public final void onRssiChange(int rssi) {
        // Captured now so the posted runnable uses the callback present at this moment, even if it
        // is cleared before the runnable runs.
        MSProgressCallback progressCallback = task.getProgressCallback();
        // Posted through task.handler, not handler3, and dropped when that handler is null.
        if (task.handler != null) {
            task.handler.post(() -> {
                if (progressCallback != null) {
                    progressCallback.onRssiChange(rssi);
                }
            });
        }
    }

    @Override
    public final void connectSuccess(BluetoothGatt gatt) {
        if (task.isRunning()) {
            // Looks up the connected device using the same scan info that was used to connect.
            task.bleDevice = (BleDevice) BleDeviceManager.getInstance().getConnectedDevice(task.bleParams.getMsBleScanInfo());
            task.bleDevice.addListener(task.dataListener);
            task.onDeviceReady();
        }
    }


    @Override
    public final void onWriteDataNotify(String deviceAddr, byte[] data, boolean complete) {

    }

    @Override
    public final void onReciverData(String deviceAddr, byte[] data) {

    }
}
