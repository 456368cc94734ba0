/*
 * Turns Bluetooth adapter power-state broadcasts into calls on a BleManager.StateListener.
 * Reaching STATE_ON calls onSuccess, reaching STATE_OFF calls onFailure, and the two transitional
 * states are only logged. Each broadcast is handled on its own, with no state kept between them.
 */
package com.branoro.iot.msmart.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.utils.LogManager;

public class MSBluetoothListenerReceiver extends BroadcastReceiver {

    private BleManager.StateListener listener;

    /**
     * A null listener is allowed; both callback sites check for it, and in that case the receiver
     * only logs.
     */
    public MSBluetoothListenerReceiver(BleManager.StateListener bleListener) {
        listener = bleListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than ACTION_STATE_CHANGED is ignored.
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // When the extra is missing, the default 0 is returned, which matches none of the
                // adapter STATE_ constants, so nothing is logged or reported.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogManager.debug("onReceive---------蓝牙正在打开中");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LogManager.debug("onReceive---------蓝牙已经打开");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogManager.debug("onReceive---------蓝牙正在关闭中");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        LogManager.debug("onReceive---------蓝牙已经关闭");
                        if (listener != null) {
                            listener.onFailure();
                        }
                        break;
                }
                break;
        }
    }
}
