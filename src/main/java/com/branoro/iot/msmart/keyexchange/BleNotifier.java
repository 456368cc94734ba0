/*
 * Once GATT is ready, subscribes to characteristics one at a time by writing each of their
 * descriptors in turn. Each onDescriptorWrite result triggers the next descriptor write, or moves
 * on to the next queued characteristic. The MSCallback hears onComplete when both queues are
 * empty, or from a fallback task posted 10 s after the chain starts, whichever comes first.
 * callbackNotified keeps that completion to a single call for each onGattReady.
 */
package com.branoro.iot.msmart.keyexchange;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BleNotifier extends BleConnection {
    /**
     * Holds the descriptors of the characteristic being subscribed that are not yet written; it is
     * refilled for each characteristic.
     */
    private Queue<BluetoothGattDescriptor> pendingDescriptors = new ConcurrentLinkedQueue<>();

    private Queue<BluetoothGattCharacteristic> pendingCharacteristics = new ConcurrentLinkedQueue<>();

    private MSCallback callback;

    private boolean callbackNotified;

    /**
     * Completion task shared by the empty case, the no-descriptor case and the 10 s fallback;
     * callbackNotified stops a second onComplete.
     */
    private Runnable completeTask = () -> {
        if (callback != null && !callbackNotified) {
            callbackNotified = true;
            callback.onComplete();
        }
    };

    public BleNotifier(String tag) {
        super(tag);
    }

    private void enqueueNotifyCharacteristics(BluetoothGattService service) {
        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if (characteristic != null) {
                // Queues only characteristics without PROPERTY_WRITE (0x08).
                if ((characteristic.getProperties() & 8) == 0) {
                    LogManager.debugTagged(tag,"setCharacteristicNotification success" + characteristic.getUuid().toString());
                    pendingCharacteristics.add(characteristic);
                }
            }
        }

    }

    /**
     * Enables notification locally and queues all of the characteristic's descriptors, then starts
     * writing the first. With no descriptors it skips straight to the next characteristic, or
     * posts completion if none is left. It returns true only when it started a write here.
     */
    private boolean enableNextNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
        pendingDescriptors.clear();
        gatt.setCharacteristicNotification(characteristic, true);
        for (int i = 0; i < descriptors.size(); i++) {
            BluetoothGattDescriptor descriptor = descriptors.get(i);
            pendingDescriptors.add(descriptor);
        }
        if (pendingDescriptors.isEmpty()) {
            if (!pendingCharacteristics.isEmpty()) {
                enableNextNotification(this.gatt, pendingCharacteristics.poll());
            } else {
                handler.post(completeTask);
            }
            return false;
        }
        writeNotifyDescriptor(gatt, characteristic, pendingDescriptors.poll());
        return true;
    }


    private boolean writeNotifyDescriptor(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor) {
        // Characteristics without PROPERTY_NOTIFY (0x10) are given the indication value, and the
        // others the notification value.
        if ((characteristic.getProperties() & 0x10) == 0) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
        } else {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        }
        boolean writeDescriptor = gatt.writeDescriptor(descriptor);
        LogManager.debugTagged(tag, "setDescriptorNotification " + writeDescriptor + " " + descriptor.getUuid());
        return writeDescriptor;
    }

    @Override
    public final void release() {
        super.release();
        // Emptying both queues stops any later descriptor event from continuing the subscription
        // chain.
        pendingDescriptors.clear();
        pendingCharacteristics.clear();
    }

    @Override
    public final void onDescriptorWrite(int status, BluetoothGattDescriptor descriptor) {
        LogManager.infoTagged(tag, "onDescriptorWrite " + status + " uuid:" + descriptor.getCharacteristic().getUuid());
        // Each acknowledged write, whatever its status, moves the chain on by one step.
        if (!pendingDescriptors.isEmpty()) {
            writeNotifyDescriptor(gatt, descriptor.getCharacteristic(), pendingDescriptors.poll());
        } else {
            if (!pendingCharacteristics.isEmpty()) {
                enableNextNotification(gatt, pendingCharacteristics.poll());
            } else {
                // Finishing through the chain removes the 10 s fallback before calling onComplete
                // directly.
                handler.removeCallbacks(completeTask);
                if (callback != null && !callbackNotified) {
                    callbackNotified = true;
                    callback.onComplete();
                }
            }
        }
    }

    @Override
    public final void onGattReady(BluetoothGatt gatt, MSCallback callback) {
        // Resets the once-only guard so that each readiness pass reports completion again.
        this.callback = callback;
        this.callbackNotified = false;
        List<BluetoothGattService> services = gatt.getServices();
        pendingCharacteristics.clear();
        for (BluetoothGattService service : services) {
            List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                if (characteristic != null) {
                    // Uses the same no-write-property filter as enqueueNotifyCharacteristics,
                    // applied across every service.
                    if ((characteristic.getProperties() & 8) == 0) {
                        LogManager.debugTagged(tag,"setCharacteristicNotification success" + characteristic.getUuid().toString());
                        pendingCharacteristics.add(characteristic);
                    }
                }
            }
        }

        if (pendingCharacteristics.isEmpty()) {
            handler.post(completeTask);
        } else {
            enableNextNotification(gatt, pendingCharacteristics.poll());
            // If the chain stalls, the fallback still completes the callback after 10 s.
            handler.postDelayed(completeTask, 10000L);
        }
    }
}
