/*
 * Receives Android GATT events for one BleConnection and turns them into changes to that
 * connection's fields and calls to its callbacks. Notifications and reads go to connectCallback
 * and to one-shot MSCallbacks keyed by characteristic UUID. Write acknowledgements either send the
 * next chunk, retry a failed chunk, or report the final result. A successful connect requests an
 * MTU and schedules repeated service discovery. The MTU and service-discovery events each set
 * their own busy flag and then call onServicesReady, and the RSSI result keeps a polling loop
 * going through RssiReadTask.
 */
package com.branoro.iot.msmart.keyexchange;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class BleGattCallback extends BluetoothGattCallback {
    /**
     * All state is read and written through this shared connection, so these handlers and
     * BleConnection's own methods act on the same flags, queues and handler.
     */
    final BleConnection connection;

    BleGattCallback(BleConnection connection) {
        this.connection = connection;
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.onCharacteristicChanged(gatt, characteristic);
        if (connection.handler.hasMessages(17)) {
            connection.handler.removeMessages(17);
        }

        // Format 17 is FORMAT_UINT8, so this reads the first byte as an unsigned value; it is only
        // logged.
        Integer type = characteristic.getIntValue(17, 0);
        byte[] value = characteristic.getValue();
        LogManager.infoTagged(connection.tag,
                "onCharacteristicChanged type:" + type + " value:" + ByteUtils.toHexString(value) + " uuid:" + characteristic.getUuid());
        if (connection.connectCallback != null) {
            connection.connectCallback.onReciverData(characteristic.getUuid().toString(), value);
        }
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicRead(gatt, characteristic, status);
        LogManager.infoTagged(connection.tag, "onCharacteristicRead status:" + status);
        Integer type = characteristic.getValue() != null ? characteristic.getIntValue(17, 0) : null;
        // connectCallback is checked for null here, as in the other handlers.
        if (connection.connectCallback != null) {
            connection.connectCallback.onReadDataNotify(characteristic.getUuid().toString(), characteristic.getValue(), status == 0);
        }
        MSCallback callback = connection.readCallbacks.get(characteristic.getUuid().toString());
        LogManager.infoTagged(connection.tag, "读数据的回调是否为空" + (callback == null));
        if (callback != null) {
            if (status == 0) {
                callback.onComplete();
            } else {
                callback.onError(new MSErrorMessage(status, "unkown error"));
            }

            // The callback is removed after it fires, so each registered read callback runs at
            // most once.
            connection.readCallbacks.remove(characteristic.getUuid().toString());
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        super.onCharacteristicWrite(gatt, characteristic, status);

        try {
            byte[] value = characteristic.getValue();
            MSCallback callback = connection.writeCallbacks.get(characteristic.getUuid().toString());
            LogManager.infoTagged(connection.tag, "写数据的回调是否为空" + (callback == null));
            // A write counts as successful only if the status is 0 and the connection's
            // writeSucceeded flag is set; any other case takes the retry path.
            if (status == 0 && connection.writeSucceeded) {
                // Message 17 is cancelled here only for acknowledged writes; with writeNoResponse
                // set it stays queued.
                if (!connection.writeNoResponse && connection.handler.hasMessages(17)) {
                    connection.handler.removeMessages(17);
                }

                LogManager.infoTagged(connection.tag,
                        "onCharacteristicWrite success data:" + ByteUtils.toHexString(value) + " uuid:" + characteristic.getUuid() + " writelen:" + connection.sentOffset);
                // A positive sentOffset means writeBuffer still holds unsent data, so the next
                // chunk goes out and nothing is reported yet.
                if (connection.sentOffset > 0) {
                    BleConnection.sendNextChunk(this.connection, characteristic, this.connection.writeBuffer);
                    return;
                }

                if (connection.connectCallback != null) {
                    // Reports lastWrittenData, the whole payload, rather than the value of the
                    // last chunk.
                    connection.connectCallback.onWriteDataNotify(characteristic.getUuid().toString(), connection.lastWrittenData, true);
                }

                if (callback != null) {
                    callback.onComplete();
                    connection.writeCallbacks.remove(characteristic.getUuid().toString());
                }
            } else {
                LogManager.infoTagged(connection.tag,
                        "onCharacteristicWrite failed status:" + status + " mWriteInitSuccess=" + connection.writeSucceeded + "data:" + ByteUtils.toHexString(value) + " uuid:" + characteristic.getUuid());
                LogManager.debugTagged(connection.tag, "retryWrite count = " + connection.sendSequence);
                // The same chunk is resent while sendSequence is at most 100, and each resend adds
                // one to it.
                if (connection.sendSequence <= 100) {
                    LogManager.debugTagged(connection.tag, "retryWrite count = " + connection.sendSequence);
                    BleConnection.writeChunk(this.connection, characteristic, value);
                    connection.sendSequence++;
                    return;
                }

                // Once the retry limit is passed, the failure goes to both connectCallback and the
                // one-shot write callback.
                if (connection.connectCallback != null) {
                    connection.connectCallback.onWriteDataNotify(characteristic.getUuid().toString(), value, false);
                }

                if (callback != null) {
                    callback.onError(new MSErrorMessage(status, "unkown error"));
                    connection.writeCallbacks.remove(characteristic.getUuid().toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        super.onConnectionStateChange(gatt, status, newState);

        LogManager.infoTagged(connection.tag, "连接" + status + "\\" + newState + "\\");
        BleConnection.setBusy(this.connection, false);
        // Any non-zero status is treated as a disconnect, even if newState reports connected;
        // reconnecting takes the value of isActive() before handleDisconnect runs.
        if (status != 0) {
            LogManager.debugTagged(connection.tag, "retry count = " + connection.reconnectCount);
            connection.reconnecting = connection.isActive();
            BleConnection.handleDisconnect(this.connection, gatt, status, newState);
        } else if (newState == 2) {
            LogManager.infoTagged(connection.tag, "ble 连接成功");
            // A repeated STATE_CONNECTED event is ignored, so the MTU request and discovery
            // scheduling happen once for each connection.
            if (connection.connectionState == newState) {
                LogManager.infoTagged(connection.tag, "已经是连接成功的状态不需要回调");
            } else {
                // Asks for 250 bytes when needRequestMtu is set, and otherwise for the current
                // package size.
                boolean mtuRequested = gatt.requestMtu(!connection.needRequestMtu ? connection.getOnePackageSize() : 250);
                LogManager.infoTagged(connection.tag, "requestMtu :" + mtuRequested);
                connection.connectionState = newState;
                // The discovery task is created only once and then reused, so removeCallbacks in
                // onServicesDiscovered can cancel it by identity.
                if (connection.pendingTask == null) {
                    // keeps retrying service discovery every 200 ms until discovery has completed
                    connection.pendingTask = () -> {
                        synchronized (connection) {
                            if (!connection.discovered && gatt.discoverServices() && connection.handler != null && connection.pendingTask != null) {
                                LogManager.infoTagged(connection.tag, "discoverServices success");
                                connection.handler.postDelayed(connection.pendingTask, 200L);
                            }

                        }
                    };
                }

                // The first discovery try runs after 200 ms and message 16 after 10 s;
                // onServicesDiscovered cancels both.
                if (connection.handler != null) {
                    connection.handler.postDelayed(connection.pendingTask, 200L);
                    connection.handler.sendEmptyMessageDelayed(16, 10000L);
                }
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            LogManager.infoTagged(connection.tag, "断开连接" + status);
            connection.reconnecting = connection.isActive();
            BleConnection.handleDisconnect(this.connection, gatt, status, newState);
        } else if (newState == BluetoothProfile.STATE_CONNECTING) {
            LogManager.infoTagged(connection.tag, "连接中");
        } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
            LogManager.infoTagged(connection.tag, "断开连接中");
        }

    }

    @Override
    public final void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public final void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        super.onDescriptorWrite(gatt, descriptor, status);
        LogManager.infoTagged(connection.tag, "onDescriptorWrite " + status + " uuid:" + descriptor.getCharacteristic().getUuid());
        connection.onDescriptorWrite(status, descriptor);
    }

    @Override
    public final void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        super.onMtuChanged(gatt, mtu, status);
        BleConnection.setMtuBusy(this.connection, true);
        if (status == 0) {
            LogManager.infoTagged(connection.tag, "The mut is:" + mtu);
            connection.onePackageSize = mtu > 40 ? mtu - 10 : mtu - 3;
        }

        BleConnection.onServicesReady(this.connection, gatt);
    }

    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        super.onReadRemoteRssi(gatt, rssi, status);
        if (connection.connectCallback != null) {
            connection.connectCallback.onRssiChange(rssi);
            if (connection.connectionState == BluetoothProfile.STATE_CONNECTED) {
                connection.handler.postDelayed(new RssiReadTask(this), 200L);
            }
        }

    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        super.onServicesDiscovered(gatt, status);
        if (connection.handler != null) {
            if (connection.handler.hasMessages(16)) {
                connection.handler.removeMessages(16);
            }

            connection.handler.removeCallbacks(connection.pendingTask);
        }

        if (!connection.discovered) {
            if (gatt != null) {
                gatt.readRemoteRssi();
            }

            BleConnection.setServicesBusy(this.connection, true);
            if (status == 0) {
                LogManager.infoTagged(connection.tag, "onServicesDiscovered status:" + status);
                BleConnection.onServicesReady(this.connection, gatt);
            } else {
                BleConnection.handleConnectFailure(this.connection);
            }
        }

    }
}
