/*
 * Turns Wi-Fi on and tells an MSmartCallback when the adapter reaches the enabled state, or
 * reports failure after mTimeout ms. run() completes at once if Wi-Fi is already on. Otherwise it
 * asks WifiMonitor to enable Wi-Fi, arms a delayed message with what = 1 as the timeout, and
 * registers a receiver for Wi-Fi state broadcasts. The receiver reports success and removes that
 * message, while handleMessage reports the timeout.
 */
package com.branoro.iot.apnetworksdk.config.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartCallback;

public class EnableWifiTask extends RunnableTask {
    public static final int ERROR_CODE_TIMEOUT = -1;
    private volatile MSmartCallback mCallback;
    private Context mContext;
    /**
     * Set true only while waiting for the enabled broadcast, and the receiver acts only while it
     * is true.
     */
    protected volatile boolean mRunning;
    private final int mTimeout;
    /**
     * Reacts only to WIFI_STATE_CHANGED with the state ENABLED, so any other state keeps the task
     * waiting. It removes the pending timeout message before reporting.
     */
    private BroadcastReceiver mWifiStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mRunning) {
                String action = intent.getAction();
                if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                    if (WifiManager.WIFI_STATE_ENABLED == wifiState) {
                        mMainHandler.removeMessages(1);

                        mRunning = false;
                        notifyComplete();
                    }
                }
            }
        }
    };

    public EnableWifiTask(Context context, int timeout) {
        mContext = context.getApplicationContext();
        this.mTimeout = timeout;
    }

    public void setCallback(MSmartCallback callback) {
        mCallback = callback;
    }

    /**
     * 通知Wifi打开成功
     */
    protected void notifyComplete() {
        // These notify methods do not change mRunning; each caller clears it before calling them.
        final MSmartCallback callback = mCallback;
        if (callback != null) {
            if (isMainThread()) {
                callback.onComplete();
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete();
                    }
                });
            }
        }
    }

    protected void notifyFailed(final MSmartErrorMessage msmartErrorMessage) {
        final MSmartCallback callback = mCallback;
        if (callback != null) {
            if (isMainThread()) {
                callback.onError(msmartErrorMessage);
            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(msmartErrorMessage);
                    }
                });
            }
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        boolean handled = false;

        switch (message.what) {
            // Message 1 is the timeout armed in run(). The receiver removes it on success, so
            // reaching this case means no enabled state was seen in time.
            case 1: {
                mRunning = false;
                MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                errorMessage.setErrorCode(ERROR_CODE_TIMEOUT);
                errorMessage.setErrorMessage("Enable wifi timeout!");
                notifyFailed(errorMessage);
                handled = true;
                break;
            }
            default: {
                handled = super.handleMessage(message);
            }
        }

        return handled;
    }

    @Override
    public void run() {
        if (NetworkMonitor.getInstance().getWifiMonitor().isWifiEnabled()) {
            mRunning = false;
            notifyComplete();
        } else {
            // If enableWifi() returns false, failure is reported at once.
            if (NetworkMonitor.getInstance().getWifiMonitor().enableWifi()) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

                // With a timeout of zero or less, no timeout message is armed and the task waits
                // for the enabled broadcast alone.
                if (mTimeout > 0) {
                    mMainHandler.sendEmptyMessageDelayed(1, mTimeout);
                }
                mRunning = true;
                mContext.registerReceiver(mWifiStateReceiver, intentFilter);
            } else {
                mRunning = false;
                MSmartErrorMessage errorMessage = new MSmartErrorMessage();
                // A failure to start enabling reuses ERROR_CODE_TIMEOUT, so callers can tell it
                // apart from a real timeout only by the message text.
                errorMessage.setErrorCode(ERROR_CODE_TIMEOUT);
                errorMessage.setErrorMessage("Enable wifi failed!");
                notifyFailed(errorMessage);
            }
        }
    }
}
