/*
 * Abstract GATT client for one device address that connects, runs reads and chunked writes, and
 * recovers from failures by reconnecting. connect() opens the link with the shared gattCallback.
 * Once both service discovery and the MTU reply are flagged, onServicesReady hands the gatt to the
 * subclass through onGattReady. Writes are cut into onePackageSize pieces by sendNextChunk, and
 * each accepted write arms a 7-second timeout message (17) on the BleHandler. scheduleReconnect
 * drops the link, and reconnect() either reopens it after 2 seconds or reports connectFail. The
 * connect, read and write entry points and the gatt teardown are synchronized on the instance,
 * while failed writes are retried on a separate thread.
 */
package com.branoro.iot.msmart.keyexchange;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.branoro.iot.msmart.BleDeviceManager;
import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.ble2.ErrorCodes;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BleConnection {

    /**
     * The ATT default MTU minus the 3-byte ATT header gives the initial 20-byte onePackageSize
     * that the constructor sets.
     */
    private static final int DEFAULT_MTU = 23;
    private static final int ATT_HEADER_SIZE = 3;

    private static final int STATE_FLAG_A = 1;
    private static final int STATE_FLAG_B = 1;

    public final String tag = getClass().getSimpleName();
    private int headerSize = 16;
    /**
     * What-code of the write timeout message, handled by case 17 in BleHandler; readCharacteristic
     * and writeDataMode remove any pending one before new traffic.
     */
    private int writeTimeoutWhat = 17;
    /**
     * disconnectGatt resets this to STATE_DISCONNECTED, and it is checked there before
     * gatt.disconnect() is called; isConnected compares it with STATE_CONNECTED.
     */
    protected int connectionState = BluetoothProfile.STATE_DISCONNECTED;

    private BluetoothGattService gattService = null;
    BluetoothGattCharacteristic writeChar = null;
    private BluetoothGattCharacteristic readChar = null;
    /**
     * connecting guards connect() against overlapping calls; discovered and mtuResponded must both
     * be true before onGattReady runs; autoConnect and needRequestMtu are passed again by
     * reconnect().
     */
    boolean connecting, needRequestMtu, discovered, mtuResponded, autoConnect, writeNoResponse;

    // 发送的数据是否成功
    protected boolean writeSucceeded;
    /**
     * Private copy of the payload being written; sendNextChunk slices it from sentOffset, and
     * BleHandler resends from it after a timeout.
     */
    protected byte[] writeBuffer;
    protected BluetoothGatt gatt;

    Context context;

    BluetoothAdapter bluetoothAdapter;

    protected byte[] lastWrittenData;
    /**
     * reconnectCount counts the attempts made by reconnect() and is cleared only by release().
     * sentOffset is the index of the next unsent byte of writeBuffer. retryCount allows one
     * timeout resend per write.
     */
    protected int reconnectCount = 0;
    protected int sentOffset = 0;
    protected int sendSequence = 0;
    protected int retryCount = 0;
    protected int noResponseCount = 0;
    private String mac;
    protected MSBleInfoCallback connectCallback;
    /**
     * Chunk length used by sendNextChunk; it starts at 20, and BleHandler halves it on each write
     * timeout with a floor of 23.
     */
    protected int onePackageSize;
    /**
     * Pending callbacks keyed by the lower-cased characteristic UUID string; there is one entry
     * per characteristic, so a newer request replaces the older callback.
     */
    Map<String, MSCallback> writeCallbacks;
    Map<String, MSCallback> readCallbacks;
    /**
     * Runs its messages on the looper of the thread that called the constructor; release() nulls
     * it, so every use in this class checks for null first.
     */
    protected Handler handler;
    protected Runnable pendingTask;
    /**
     * Set by scheduleReconnect and read by reconnect(): true means try again, false means report
     * failure.
     */
    boolean reconnecting;

    /**
     * Calls onGattReady with a new ConnectCallback only when both discovered and mtuResponded are
     * set, so it can be invoked after each of the two events and acts on the call that finds both
     * flags true.
     */
    private synchronized void onServicesReady(BluetoothGatt gatt) {
        LogManager.infoTagged(tag, "isDisCover = "+discovered + " isMtuResponse = " + mtuResponded);
        if (!discovered || !mtuResponded) {
        } else {
            onGattReady(gatt, new ConnectCallback(this));
        }
    }

    /**
     * 表示一次写入字节；
     * @param writeChara 消息特征值
     * @param data 数据
     * @return 表示消息接受状态，只是发送前的状态，么有进行响应后的返回
     */
    synchronized boolean sendNextChunk(BluetoothGattCharacteristic writeChara, byte[] data) {
        LogManager.infoTagged(tag, "source data " + ByteUtils.toHexString(data) + " data.length:" + data.length);
        // Copies only when a new array is passed; passing writeBuffer itself continues the current
        // transfer from sentOffset. Example: 50 bytes with onePackageSize 20 go out as bytes 0-20,
        // then 20-40, then 40-50, after which sentOffset returns to 0.
        if(data != writeBuffer) {
            writeBuffer = new byte[data.length];
            System.arraycopy(data, 0, writeBuffer, 0, data.length);
        }
        final byte[] nextAtom;
        // The test is strictly greater, so a remainder exactly equal to onePackageSize goes out as
        // the final chunk and resets sentOffset.
        if (writeBuffer.length - sentOffset > onePackageSize) {
            nextAtom = Arrays.copyOfRange(writeBuffer, sentOffset, sentOffset + onePackageSize);

            sentOffset += onePackageSize;
            return writeChunk(writeChara, nextAtom);
        }

        nextAtom = Arrays.copyOfRange(writeBuffer, sentOffset, writeBuffer.length);
        // Resetting here marks the transfer complete, so a further call with the same buffer
        // starts from byte 0 again.
        sentOffset = 0;

        return writeChunk(writeChara, nextAtom);
    }

    /**
     * BLE发送真正的消息
     * @param charac
     * @param card
     * @return
     */
    private synchronized boolean writeChunk(BluetoothGattCharacteristic charac, final byte[] card) {
        // Returns false only for null inputs. Once a write is attempted it returns true whether or
        // not the platform accepted it, and a rejected write is handled by the retry thread below.
        if (gatt == null || charac == null || card == null) return false;
        LogManager.infoTagged(tag, "writeData len:" + card.length + " data:" + ByteUtils.toHexString(card));
        charac.setValue(card);
        // An accepted write arms message 17 after 7 seconds, and BleHandler treats its arrival as
        // a timed-out write.
        writeSucceeded = gatt.writeCharacteristic(charac);
        if (!writeSucceeded) {
            LogManager.errorValue(tag, "Data segemtn Send failed，The data:", card);
            // 后台每 200ms 重试一次，最多 30 次
            new Thread(() -> {
                // Retries the characteristic, whose value is already set, every 200 ms. Attempts
                // are counted only while gatt is non-null, with at most 30, which is about 6
                // seconds, and the loop stops early if gatt is cleared.
                int count = 0;
                do {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    BluetoothGatt btGatt = BleConnection.this.gatt;
                    if (btGatt != null && charac != null) {
                        writeSucceeded = btGatt.writeCharacteristic(charac);
                        LogManager.errorValue(tag, "Data segemtn Send ，count:" + count + "The data:", card);
                        if (writeSucceeded) {
                            Handler timeoutHandler = handler;
                            if(timeoutHandler != null) {
                                timeoutHandler.sendEmptyMessageDelayed(writeTimeoutWhat, 7000);
                            }
                            break;
                        }
                        count++;
                    }
                } while (count < 30 && BleConnection.this.gatt != null);

                // If the retries run out while gatt is still open, the link is dropped through
                // scheduleReconnect; if gatt was closed in the meantime, nothing more is done.
                if (!writeSucceeded && BleConnection.this.gatt != null) {
                    LogManager.errorTagged(tag, "Data segemtn Send ，failed: to retry");
                    BleConnection.this.scheduleReconnect();
                }
            }).start();
        } else {
            Handler timeoutHandler = handler;
            if(timeoutHandler != null) {
                timeoutHandler.sendEmptyMessageDelayed(writeTimeoutWhat, 7000);
            }
        }
        return true;
    }

    private BluetoothGattCallback gattCallback;

    private void resetGattCallback() {
        gattCallback = new BleGattCallback(this);
    }

    abstract public void onDescriptorWrite(int status, BluetoothGattDescriptor descriptor);

    public BleConnection(String mac) {
        this.mac = mac;
        onePackageSize = DEFAULT_MTU - ATT_HEADER_SIZE;
        writeCallbacks = new HashMap<>();
        readCallbacks = new HashMap<>();
        handler = new BleHandler(this, Looper.myLooper());
        resetGattCallback();
    }

    /**
     * 重连
     */
    private void reconnect() {
        LogManager.infoTagged(tag, "try to reconnect" + reconnectCount + ":" + reconnecting);
        // Fails when more than 3 attempts were made, when no reconnect was requested, or when
        // Bluetooth is off. Since reconnectCount starts at 0, this allows four attempts (counts 0
        // to 3) before connectFail.
        if (reconnectCount > 3 || !reconnecting || !BleDeviceManager.getInstance().isBleEnable()) {
            // The refresh needs the gatt, so it runs before closeGatt, which nulls it.
            refreshGatt();
            disconnectGatt();
            closeGatt();
            if(context == null) {
                LogManager.infoTagged(tag, "release 已释放资源");
            }
            // After release() both context and adapter are null, so a released connection tears
            // down without calling connectFail.
            if (connectCallback != null && !isReleased()) {
                LogManager.infoTagged(tag, "连接失败了");
                connectCallback.connectFail(new MSErrorMessage(ErrorCodes.code1000, "gatt error"));
            }

            return;
        }
        // Cleared before reopening, so the next disconnect reports failure unless
        // scheduleReconnect sets the flag again.
        reconnecting = false;
        refreshGatt();
        disconnectGatt();
        closeGatt();
        if (handler != null) {
            // Reopens after 2 seconds with the stored context, adapter and flags; connect()
            // returns null and does nothing if connecting is still set.
            handler.postDelayed(() -> {
                connect(context, bluetoothAdapter, autoConnect, needRequestMtu);
            }, 2000);
        } else {
            connect(context, bluetoothAdapter, autoConnect, needRequestMtu);
        }
        // Counted when the attempt is scheduled, not when it completes.
        reconnectCount++;
    }

    /**
     * 断开 gatt 注册
     */
    private synchronized void disconnectGatt() {
        LogManager.infoTagged(tag, "disconnect");
        discovered = false;
        // gatt.disconnect() is skipped when the state is already disconnected; the gatt object
        // stays open until closeGatt runs.
        if (gatt != null && connectionState != BluetoothProfile.STATE_DISCONNECTED) {
            gatt.disconnect();
        }
        sentOffset = 0;
        retryCount = 0;
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        gattService = null;
        readChar = null;
        writeChar = null;
        if (handler != null) {
            handler.removeCallbacks(pendingTask);
            // Removing all callbacks and messages also cancels any pending message 16 or 17.
            handler.removeCallbacksAndMessages(null);
        }
        pendingTask = null;
    }

    // gatt 关闭
    private synchronized void closeGatt() {
        if (gatt != null) {
            LogManager.infoTagged(tag, "close gatt");
            gatt.close();
            gatt=null;
        }
    }

    /**
     * Marks the next reconnect() call as a retry and drops the link; it does not itself reconnect
     * or close the gatt.
     */
    void scheduleReconnect() {
        reconnecting = true;
        refreshGatt();
        disconnectGatt();
    }

    protected boolean isActive() {
        return !isReleased();
    }

    /**
     * True only when both fields are null, which release() brings about; a connection that never
     * called connect also reports released, because both fields start null.
     */
    protected final boolean isReleased() {
        return context == null && bluetoothAdapter == null;
    }

    private void cancelPendingTimeouts() {
        if(handler != null) {
            handler.removeCallbacks(pendingTask);
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Looks up the non-public BluetoothGatt.refresh by reflection and calls it; a missing method
     * or any failed call is only logged.
     */
    private void refreshGatt() {
        LogManager.infoTagged(tag, "refreshGatt");
        if (gatt == null) return;
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                boolean success = ((Boolean) refresh.invoke(gatt));
                LogManager.infoTagged(tag, " refreshGatt: " + success);
            }
        } catch (Exception e) {
            LogManager.errorTagged(tag, "refreshGatt failed");
        }
    }

    public abstract void onGattReady(BluetoothGatt gatt, MSCallback cb);

    /**
     * connecting stays true until setBusy clears it, so a call in the meantime returns null
     * without touching the current gatt. An address that getRemoteDevice rejects also returns
     * null.
     */
    public final synchronized BluetoothGatt connect(final Context context, BluetoothAdapter bluetoothAdapter, boolean autoConnect, boolean needReadMtu) {
        LogManager.debugTagged(tag, "connect mMac:" + mac + "  connectting:" + connecting + " needRequestMTU:" + needReadMtu);
        if (connecting) return null;
        connecting = true;
        this.context = context;
        this.autoConnect = autoConnect;
        this.bluetoothAdapter = bluetoothAdapter;

        BluetoothDevice bluetoothDevice;
        try {
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(mac);
        } catch (Exception ex) {
            return null;
        }
        needRequestMtu = needReadMtu;
        // LE-only and dual-mode devices are forced onto the LE transport; any other type,
        // including unknown, lets the platform choose with TRANSPORT_AUTO.
        if (bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            gatt = bluetoothDevice.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else if(bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_DUAL){
            gatt = bluetoothDevice.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            gatt = bluetoothDevice.connectGatt(context, autoConnect, gattCallback, BluetoothDevice.TRANSPORT_AUTO);
        }

        return gatt;
    }

    public void setConnectCallback(MSBleInfoCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    /**
     * 读取 BLE 通道的特定特征(通道)的数据
     * @param serviceStr 服务id 字符串
     * @param characterStr 特征值 id 字符串
     * @param cb 回调
     */
    public final synchronized void readCharacteristic(String serviceStr, String characterStr, MSCallback cb) {
        if (gatt == null) {
            if (cb != null) cb.onError(new MSErrorMessage(-1, "gatt is null"));
            return;
        }
        // Cancels a pending write timeout so that an earlier write cannot trigger a resend or
        // reconnect once this read is issued.
        if(handler != null && handler.hasMessages(writeTimeoutWhat)) {
            handler.removeMessages(writeTimeoutWhat);
        }
        // Error codes: -1 no gatt, -2 service not found, -3 characteristic not found, -4 read
        // request rejected.
        gattService = gatt.getService(UUID.fromString(serviceStr));
        if (gattService == null) {
            if (cb != null) cb.onError(new MSErrorMessage(-2, "gattService is null"));
            return;
        }
        readChar = gattService.getCharacteristic(UUID.fromString(characterStr));
        if (readChar == null) {
            if (cb != null) cb.onError(new MSErrorMessage(-3, "readcharc is null"));
            return;
        }
        // Registered before the request so the reply can find it, and removed again if the
        // platform rejects the read.
        readCallbacks.put(characterStr.toLowerCase(), cb);
        boolean request = gatt.readCharacteristic(readChar);
        if (!request) {
            readCallbacks.remove(characterStr.toLowerCase());
            if (cb != null) cb.onError(new MSErrorMessage(-4, "unkown error"));
            return;
        }
    }

    /**
     * 向BLE 设备某个通道写入数据
     * @param serviceStr 服务id 字符串
     * @param characterStr 特征值 id 字符串
     * @param data 数据
     * @param cb 回调
     */
    public final synchronized void writeData(String serviceStr, String characterStr, byte[] data, MSCallback cb) {
        writeDataMode(serviceStr, characterStr, data, false, cb);
    }

    public final synchronized void writeDataMode(String serviceStr, String characterStr, byte[] data, boolean noResponse, MSCallback cb) {
        if (data == null || gatt == null) {
            if (cb != null) cb.onError(new MSErrorMessage(-1, "gatt or data is null"));
            return;
        }
        if(handler != null && handler.hasMessages(writeTimeoutWhat)) {
            handler.removeMessages(writeTimeoutWhat);
        }
        // A new write resets the chunk position, the sequence number and the single timeout
        // resend.
        writeNoResponse = noResponse;
        sentOffset = 0;
        sendSequence = 0;
        retryCount = 0;
        gattService = gatt.getService(UUID.fromString(serviceStr));
        if (gattService == null) {
            if (cb != null) cb.onError(new MSErrorMessage(-2, "gattService is null"));
            return;
        }
        writeChar = gattService.getCharacteristic(UUID.fromString(characterStr));
        if (writeChar == null) {
            if (cb != null) cb.onError(new MSErrorMessage(-3, "writeChara is null"));
            return;
        }
        // Turns on notifications for the write characteristic before the first chunk goes out.
        gatt.setCharacteristicNotification(writeChar, true);
        // data is copied twice, here into lastWrittenData and inside sendNextChunk into
        // writeBuffer, so later changes by the caller do not affect the transfer.
        lastWrittenData = new byte[data.length];
        System.arraycopy(data, 0, lastWrittenData, 0, data.length);
        writeCallbacks.put(characterStr.toLowerCase(), cb);
        // Only the first chunk is sent here; each later chunk needs a further sendNextChunk call
        // with writeBuffer.
        boolean request = sendNextChunk(writeChar, data);
        // false comes back only when writeChunk received a null gatt, characteristic or chunk.
        if (!request) {
            writeCallbacks.remove(characterStr.toLowerCase());
            if (cb != null) cb.onError(new MSErrorMessage(-4, "unkown error"));
            return;
        }
    }

    /**
     * Stops retries and clears the counter, drops the link, then nulls context, callback, adapter
     * and handler, which makes isReleased() true and silences connectFail.
     */
    public void release() {
        LogManager.debugTagged(tag, "xxxxrelease");
        reconnecting = false;
        reconnectCount = 0;
        disconnectGatt();
        context = null;
        gattCallback = null;
        bluetoothAdapter = null;
        handler = null;
    }

    public final int getOnePackageSize() {
        return onePackageSize;
    }

    public final String getMac() {
        return mac;
    }

    public final boolean isConnected() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    public final BluetoothGatt getGatt() {
        return gatt;
    }

    /**
     * Same-package hooks that set the busy flags and reach the private chunking, writing and
     * readiness methods of a given connection.
     */
    static void setBusy(BleConnection connection, boolean connecting) {
        connection.connecting = connecting;
    }

    static void setMtuBusy(BleConnection connection, boolean mtuResponded) {
        connection.mtuResponded = mtuResponded;
    }

    static void setServicesBusy(BleConnection connection, boolean discovered) {
        connection.discovered = discovered;
    }

    static void onServicesReady(BleConnection connection, BluetoothGatt gatt) {
        connection.onServicesReady(gatt);
    }

    static boolean sendNextChunk(BleConnection connection, BluetoothGattCharacteristic writeChara, byte[] data) {
        return connection.sendNextChunk(writeChara, data);
    }

    static boolean writeChunk(BleConnection connection, BluetoothGattCharacteristic charac, byte[] card) {
        return connection.writeChunk(charac, card);
    }

    /**
     * The link went down: reconnect() either connects again (when reconnecting is set and fewer
     * than four retries were made) or reports the failure.
     */
    static void handleDisconnect(BleConnection connection, BluetoothGatt gatt, int status, int newState) {
        LogManager.infoTagged(connection.tag, "disconnected status:" + status + " newState:" + newState);
        connection.reconnect();
    }

    /**
     * Service discovery or GATT setup failed: handled like the discovery timeout (message 16).
     */
    static void handleConnectFailure(BleConnection connection) {
        connection.scheduleReconnect();
    }
}
