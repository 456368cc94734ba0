/*
 * Drives three write channels of a BLE peripheral: commands on FF80/FF81, settings on FF90/FF91
 * and OTA on FFC0/FFC1. Each channel has its own queue and sends one request at a time. A request
 * is written at once only when its queue was empty. Otherwise it waits until a completion callback
 * polls the head and sends the next one. Before the setting and OTA channels can send,
 * notifications must be enabled on FF92 or FFC2. onDescriptorWrite sets commandReady or otaReady
 * and drains the waiting queue once that descriptor write is confirmed. Subclasses supply framing,
 * encryption and data handling.
 */
package com.branoro.iot.msmart.keyexchange;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.branoro.iot.msmart.MSBleInfoCallback;
import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.ble2.ErrorCodes;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.connection.ConnectionListener;
import com.branoro.iot.msmart.entity.MSErrorMessage;
import com.branoro.iot.msmart.model.ScanRequestData;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BleDevice extends BleConnection {

    /**
     * Posted 5000 ms after onGattReady starts the FF82 descriptor write. It completes the connect
     * callback if onDescriptorWrite has not already done so.
     */
    private Runnable timeoutTask;

    private MSCallback connectCallback2;

    /**
     * Ensures connectCallback2.onComplete runs at most once per onGattReady, whether the timeout
     * or the FF82 descriptor write gets there first.
     */
    private boolean connectCompleted;

    private static int sInstanceCount = 0;

    private static int MODE_INIT = 1;

    private static int MODE_READY = 2;

    MSBleInfoCallback infoCallback;

    protected boolean stopped = false;

    private static int KEY_LENGTH = 16;

    protected byte[] aesKey = new byte[KEY_LENGTH];

    protected byte[] readBuffer = new byte[1024];

    protected int readLen = 0;

    private MSCallback otaCallback;

    /**
     * Stays false until the FFC2 descriptor write is confirmed. Until then OTA requests only
     * accumulate in otaQueue.
     */
    protected boolean otaReady;

    /**
     * Plays the same role as otaReady for the setting channel, whose notify characteristic is
     * FF92.
     */
    protected boolean commandReady;

    /**
     * The head of each queue is the request in flight. It is only removed by its completion
     * callback, so a non-empty queue means new requests must wait.
     */
    protected Queue<ScanRequestData> normalQueue = new ConcurrentLinkedQueue<>();

    protected Queue<ScanRequestData> settingQueue = new ConcurrentLinkedQueue<>();

    protected Queue<ScanRequestData> otaQueue = new ConcurrentLinkedQueue<>();

    /**
     * Set to 1 when reconnect wraps msgId past zero.
     */
    protected int recMsgId = -1;

    protected byte msgId = 0;

    /**
     * Holds the 0x2902 descriptors of one characteristic that still need writing. They are written
     * one after another, each from the previous write's onDescriptorWrite.
     */
    private Queue<BluetoothGattDescriptor> descriptorQueue = new ConcurrentLinkedQueue<>();

    private List<ConnectionListener> listeners = new ArrayList<>();

    public BleDevice(String tag) {
        super(tag);
        // Calls the parent setter directly, because this class's override only stores
        // infoCallback. Lower-level GATT events thus reach this object through the forwarder.
        super.setConnectCallback(new GattCallbackForwarder(this));
        // Completes the connect callback when the notification setup is not confirmed in time
        timeoutTask = () -> {
            if (connectCallback2 != null && !connectCompleted) {
                connectCompleted = true;
                connectCallback2.onComplete();
            }
        };
    }

    /**
     * Starts notification setup on the OTA notify characteristic FFC2. Returns false if the
     * service, the characteristic or a 2902 descriptor is absent.
     */
    private boolean initOtaChannel() {
        return initCharacteristics(gatt, "0000FFC0-0000-1000-8000-00805F9B34FB", "0000FFC1-0000-1000-8000-00805F9B34FB", "0000FFC2-0000-1000-8000-00805F9B34FB");
    }

    /**
     * Sends the single byte 7 on the OTA channel. msCallback is kept as otaCallback, which
     * resetGattCallback or notifyOtaError later complete. The restart write's own result is only
     * logged.
     */
    private void startOta(MSCallback msCallback) {
        if (gatt != null && isConnected()) {
            if (!otaReady) {
                initCharacteristics(gatt, "0000FFC0-0000-1000-8000-00805F9B34FB", "0000FFC1-0000-1000-8000-00805F9B34FB", "0000FFC2-0000-1000-8000-00805F9B34FB");
            }
            otaCallback = msCallback;
            sendOtaCommand(new byte[]{7}, new OtaRestartCallback(this));
        } else {
            // If there is no connection, the caller gets error -1 and otaCallback is left
            // unchanged.
            msCallback.onError(new MSErrorMessage(-1, "unkonw error"));
        }
    }

    /**
     * Static entry point that lets SendQueueCallback reach the private sendNextInQueue.
     */
    static void advanceQueue(BleDevice device, String serviceUUID, String writeUUID, Queue queue,
                             boolean isOtaChanol) {
        device.sendNextInQueue(serviceUUID, writeUUID, queue, isOtaChanol);
    }

    private void sendNextInQueue(String serviceUUID, String writeUUID, Queue<ScanRequestData> queue,
                                 boolean isOtaChanol) {
        if (!queue.isEmpty()) {
            // The head is peeked, not polled, so it stays queued while in flight.
            ScanRequestData scanRequestData2 = queue.peek();
            writeFrame(serviceUUID, writeUUID, queue, isOtaChanol, scanRequestData2.flag, scanRequestData2.data,
                    scanRequestData2.callback);
        }
    }

    private void writeFrame(String serviceUUID, String writeUUID, Queue<ScanRequestData> queue,
                            boolean isOtaChanol, byte type, byte[] data, MSCallback msCallback) {
        // The bytes from cancelPendingTimeouts become the first argument of buildFrame.
        // SendQueueCallback then advances this same queue after the write reports back.
        byte[] bytes = cancelPendingTimeouts();
        writeDataMode(serviceUUID, writeUUID, buildFrame(bytes, type, data), isOtaChanol,
                new SendQueueCallback(this, msCallback, queue, serviceUUID, writeUUID, isOtaChanol));
    }

    private void sendEncryptedCommand(String serviceUUID, String writeUUID, Queue<ScanRequestData> queue,
                                      boolean isOtaChanol, byte[] data, MSCallback msCallback) {
        // The payload goes straight to encryptPayload without buildFrame. QueueAdvanceCallback
        // continues through drainQueue, so follow-up requests take this encrypted path too.
        byte[] bytes = encryptPayload(cancelPendingTimeouts(), data);
        // Logs -1 when encryptPayload returned null.
        LogManager.debugTagged("baseble,明文数据", "加密长度=" + (bytes != null ? bytes.length : "-1"));
        writeDataMode(serviceUUID, writeUUID, bytes, isOtaChanol,
                new QueueAdvanceCallback(this, msCallback, queue, serviceUUID, writeUUID, isOtaChanol));
    }

    /**
     * Synchronized so the empty-check and add on otaQueue cannot interleave with another caller.
     */
    private synchronized void sendOtaCommand(byte[] data, MSCallback msCallback) {
        LogManager.debugTagged("baseble,明文数据", "长度=1");
        if (gatt == null || !isConnected()) {
            msCallback.onError(new MSErrorMessage(-5, "device is not connect"));
            return;
        }
        ScanRequestData queueData = new ScanRequestData();
        queueData.callback = msCallback;
        queueData.data = data;
        // A non-empty queue means a request is in flight or the channel is still being set up, so
        // this one only queues.
        if (!otaQueue.isEmpty()) {
            otaQueue.add(queueData);
            if (!otaReady) {
                initOtaChannel();
            }
            return;
        }
        otaQueue.add(queueData);
        // For the first request, either starts descriptor setup (onDescriptorWrite then drains the
        // queue) or sends immediately.
        if (!otaReady) {
            initOtaChannel();
        } else {
            sendEncryptedCommand("0000FFC0-0000-1000-8000-00805F9B34FB", "0000FFC1-0000-1000-8000-00805F9B34FB",
                    otaQueue, true,
                    data, msCallback);
        }
    }

    private boolean enableNotification(BluetoothGatt bluetoothGatt2,
                                       BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        List<BluetoothGattDescriptor> all = bluetoothGattCharacteristic.getDescriptors();
        // Drops descriptors left over from an earlier characteristic before collecting new ones.
        descriptorQueue.clear();
        bluetoothGatt2.setCharacteristicNotification(bluetoothGattCharacteristic, true);
        for (int i2 = 0; i2 < all.size(); i2++) {
            BluetoothGattDescriptor bluetoothGattDescriptor = all.get(i2);
            // Keeps only descriptors whose UUID starts with 00002902, the client configuration
            // descriptor. The first is written now and the rest wait in descriptorQueue.
            if (bluetoothGattDescriptor.getUuid().toString().startsWith("00002902")) {
                descriptorQueue.add(bluetoothGattDescriptor);
            }
        }
        if (descriptorQueue.isEmpty()) {
            // Returns false with no descriptors, so initCharacteristics reports failure.
            return false;
        }
        writeDescriptorNotification(bluetoothGatt2, bluetoothGattCharacteristic, descriptorQueue.poll());
        return true;
    }

    private boolean writeDescriptorNotification(BluetoothGatt bluetoothGatt2,
                                                BluetoothGattCharacteristic bluetoothGattCharacteristic,
                                                BluetoothGattDescriptor bluetoothGattDescriptor) {
        // 16 is the notify property bit. A characteristic without it gets the indication value
        // instead.
        if ((bluetoothGattCharacteristic.getProperties() & 16) == 0) {
            bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            bluetoothGattDescriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        boolean descriptor =
                bluetoothGatt2.writeDescriptor(bluetoothGattDescriptor);
        LogManager.debugTagged(tag, "setDescriptorNotification " + descriptor + " " + bluetoothGattDescriptor.getUuid());
        return descriptor;
    }

    /**
     * str is the service, str2 the write characteristic (only logged, with its write bits 8 and 4)
     * and str3 the notify characteristic. Returns true only when the service and notify
     * characteristic exist and a descriptor write was started; a missing write characteristic does
     * not fail.
     */
    private boolean initCharacteristics(BluetoothGatt bluetoothGatt2, String str, String str2,
                                        String str3) {
        boolean z;
        LogManager.debugTagged(tag, "initUuid" + str);
        BluetoothGattService service1 = bluetoothGatt2.getService(UUID.fromString(str));
        if (service1 != null) {
            BluetoothGattCharacteristic characteristic1 = service1.getCharacteristic(UUID.fromString(str2));
            if (characteristic1 != null) {
                LogManager.debugTagged(tag,
                        "writechara = " + (characteristic1.getProperties() & 8) + " //" + (characteristic1.getProperties() & 4));
            }
            BluetoothGattCharacteristic characteristic2 = service1.getCharacteristic(UUID.fromString(str3));
            boolean isInit = true;
            if (characteristic2 != null) {
                LogManager.debugTagged(tag, "setCharacteristicNotification success" + str);
                z = enableNotification(bluetoothGatt2, characteristic2);
            } else {
                z = false;
            }
            if (!z) {
                isInit = false;
            }
            return isInit;
        }
        LogManager.debugTagged(tag, "service  is null" + str);
        return false;
    }

    /**
     * Mirrors sendOtaCommand for the setting channel. The difference is that the request carries a
     * flag and is framed by writeFrame, not encrypted.
     */
    private synchronized void sendSettingCommand(byte type,
                                                 byte[] data, MSCallback msCallback) {
        if (gatt == null || !isConnected()) {
            msCallback.onError(new MSErrorMessage(-5, "device is not connect"));
            return;
        }
        ScanRequestData queueData = new ScanRequestData();
        queueData.callback = msCallback;
        queueData.data = data;
        queueData.flag = type;
        if (!settingQueue.isEmpty()) {
            settingQueue.add(queueData);
            // While the channel is not ready, each queued request calls refreshGatt again,
            // restarting descriptor setup on FF92.
            if (!commandReady) {
                refreshGatt();
            }
        } else {
            settingQueue.add(queueData);
            if (!commandReady) {
                refreshGatt();
            } else {
                writeFrame("0000FF90-0000-1000-8000-00805F9B34FB", "0000FF91-0000-1000-8000-00805F9B34FB",
                        settingQueue, false, type, data, msCallback);
            }
        }
    }

    protected final void notifyListeners(final byte type, final byte[] data) {
        for (ConnectionListener connectionListener : listeners) {
            connectionListener.onDataReceived(type, data);
        }
    }

    /**
     * Unlike the other channels, this one has no ready check. FF80 notifications are set up in
     * onGattReady before the connection is reported complete.
     */
    public final synchronized void sendCommand(byte type, byte[] data, MSCallback msCallback) {
        if (gatt == null || !isConnected()) {
            msCallback.onError(new MSErrorMessage(-5, "device is not connect"));
            return;
        }
        ScanRequestData queueData = new ScanRequestData();
        queueData.callback = msCallback;
        queueData.data = data;
        queueData.flag = type;
        if (!normalQueue.isEmpty()) {
            normalQueue.add(queueData);
            return;
        }
        normalQueue.add(queueData);
        writeFrame("0000FF80-0000-1000-8000-00805F9B34FB", "0000FF81-0000-1000-8000-00805F9B34FB",
                normalQueue, true, type, data, msCallback);
    }

    /**
     * Called after QueueAdvanceCallback polls a finished request, and by onDescriptorWrite once
     * the OTA channel is ready.
     */
    final void drainQueue(String str, String str2, Queue<ScanRequestData> queue, boolean z) {
        if (!queue.isEmpty()) {
            ScanRequestData poll = queue.peek();
            sendEncryptedCommand(str, str2, queue, z, poll.data, poll.callback);
        }
    }

    /**
     * Replaces the queues and listener list with new objects instead of clearing them. Callbacks
     * already holding an old queue reference keep working on the discarded one. It also reinstalls
     * the forwarder and the timeout task.
     */
    private void closeGatt() {
        normalQueue = new ConcurrentLinkedQueue<>();
        settingQueue = new ConcurrentLinkedQueue<>();
        otaQueue = new ConcurrentLinkedQueue<>();
        descriptorQueue = new ConcurrentLinkedQueue<>();
        listeners = new ArrayList<>();
        super.setConnectCallback(new GattCallbackForwarder(this));
        timeoutTask = () -> {
            if (connectCallback2 != null && !connectCompleted) {
                connectCompleted = true;
                connectCallback2.onComplete();
            }
        };
    }

    private boolean refreshGatt() {
        return initCharacteristics(gatt, "0000FF90-0000-1000-8000-00805F9B34FB", "0000FF91-0000-1000-8000-00805F9B34FB", "0000FF92-0000-1000-8000-00805F9B34FB");
    }

    public abstract void onDataReceived(String uuid, byte[] frame);

    protected final void onServicesReady(BluetoothGatt bluetoothGatt) {
        if (infoCallback != null) {
            LogManager.infoTagged(tag, "mMSCallback 蓝牙连接成功");
            infoCallback.connectSuccess(bluetoothGatt);
        }
    }

    @Override
    public final void onGattReady(BluetoothGatt bluetoothGatt, MSCallback msCallback) {
        connectCallback2 = msCallback;
        connectCompleted = false;
        if (initCharacteristics(bluetoothGatt, "0000FF80-0000-1000-8000-00805F9B34FB", "0000FF81-0000-1000-8000-00805F9B34FB", "0000FF82-0000-1000-8000-00805F9B34FB")) {
            LogManager.warn("send cccd order success");
            handler.postDelayed(timeoutTask, 5000L);
            return;
        }
        infoCallback.connectFail(new MSErrorMessage(ErrorCodes.code1004, "init UUid fail"));
    }

    @Override
    public final void setConnectCallback(MSBleInfoCallback msBleInfoCallback) {
        infoCallback = msBleInfoCallback;
    }

    protected final void resetGattCallback() {
        if (otaCallback != null) {
            otaCallback.onComplete();
        }
    }

    protected final void notifyConnectFail(MSErrorMessage msErrorMessage) {
        if (infoCallback != null) {
            LogManager.infoTagged(tag, "mMSCallback 连接失败了");
            infoCallback.connectFail(msErrorMessage);
        }
    }

    @Override
    public final void onDescriptorWrite(int i, BluetoothGattDescriptor desc) {
        if (descriptorQueue.size() > 0) {
            writeDescriptorNotification(gatt, desc.getCharacteristic(), descriptorQueue.poll());
            return;
        }
        String qqqq = desc.getCharacteristic().getUuid().toString();
        if (qqqq.equalsIgnoreCase("0000FF82-0000-1000-8000-00805F9B34FB")) {
            // Cancels the timeout. If the timeout already fired, connectCompleted is true and the
            // callback does not run again.
            handler.removeCallbacks(timeoutTask);
            if (connectCallback2 != null && !connectCompleted) {
                connectCompleted = true;
                connectCallback2.onComplete();
                return;
            }
            return;
        }
        if (qqqq.equalsIgnoreCase("0000FFC2-0000-1000-8000-00805F9B34FB")) {
            otaReady = true;
            // OTA requests queued during setup are now sent encrypted, starting with the head.
            drainQueue("0000FFC0-0000-1000-8000-00805F9B34FB", "0000FFC1-0000-1000-8000-00805F9B34FB", otaQueue, true);
            return;
        }
        if (qqqq.equalsIgnoreCase("0000FF92-0000-1000-8000-00805F9B34FB")) {
            commandReady = true;
            // Queued setting requests are now sent framed, each with its own flag.
            sendNextInQueue("0000FF90-0000-1000-8000-00805F9B34FB", "0000FF91-0000-1000-8000-00805F9B34FB", settingQueue, false);
        }
    }

    public final void addListener(ConnectionListener connectionListener) {
        listeners.add(connectionListener);
    }

    protected final void notifyListenersRaw(byte[] bArr) {
        for (ConnectionListener connectionListener : listeners) {
        }
    }

    public abstract byte[] buildFrame(byte[] bArr, byte b, byte[] bArr2);

    public abstract byte[] cancelPendingTimeouts();

    public abstract byte[] encryptPayload(byte[] bArr, byte[] bArr2);

    protected final void notifyListenersNoop(final byte type, final byte[] data) {
        for (ConnectionListener connectionListener : listeners) {
        }
    }

    protected final void notifyOtaError(MSErrorMessage msErrorMessage) {
        if (otaCallback != null) {
            otaCallback.onError(msErrorMessage);
        }
    }

    public final void removeListener(ConnectionListener connectionListener) {
        listeners.remove(connectionListener);
    }

    public abstract void disconnectGatt();

    @Override
    protected final boolean isActive() {
        return !stopped && !this.isReleased();
    }

    // Next message id; 0 is skipped
    protected final byte reconnect() {
        // msgId is a byte and wraps. 127 becomes -128, and -1 becomes 0, which the next step turns
        // into 1.
        msgId += 1;
        if (msgId == 0) {
            msgId += 1;
            recMsgId = 1;
        }
        return msgId;
    }

    public abstract int getVersion();
}
