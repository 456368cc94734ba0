/*
 * Keeps LAN device scanning tied to three volatile flags: monitoring started by a login event, the
 * app in the foreground, and a Wi-Fi or Ethernet link. Activity lifecycle callbacks, the network
 * listener and start/stop each update their own flag and start scanning when the other two already
 * hold. One instance is cached through a soft reference; its constructor registers both the
 * lifecycle callbacks and the event dispatcher, so monitoring begins only once a login event
 * reaches dispatchSDKEvent.
 */
package com.branoro.iot.interface_sdk.business.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.branoro.iot.apnetworksdk.config.task.ScanLanDeviceTask;
import com.branoro.iot.apnetworksdk.manager.DeviceBroadcastManager;
import com.branoro.iot.apnetworksdk.network.NetworkEventListener;
import com.branoro.iot.apnetworksdk.network.NetworkMonitor;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventCenter;
import com.branoro.iot.apnetworksdk.openapi.event.MSmartEventDispatcher;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.smart.MSmartEvent;
import com.branoro.iot.sdk.common.smart.MSmartEventCode;

import java.lang.ref.SoftReference;
import java.util.List;

public class LifecycleMonitor implements MSmartEventDispatcher {

    private Application mApplication;
    /**
     * If the collector clears this reference, getInstance builds a new monitor, whose constructor
     * registers its callbacks and dispatcher again.
     */
    private static SoftReference<LifecycleMonitor> sMonitorSoftReference;

    /**
     * These flags are read and written from callbacks outside the synchronized start/stop methods,
     * hence volatile.
     */
    private volatile boolean mStarted;
    private volatile boolean mLanConnected;
    private volatile boolean mResumed;

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the first resume after the app went to the background acts, so moving between
            // the app's own activities does not restart scanning.
            if (!mResumed) {
                mResumed = true;
                // Refreshes the LAN flag on return to the foreground; this check asks the Wi-Fi
                // monitor only, while the network listener also accepts Ethernet.
                mLanConnected = NetworkMonitor.getInstance().getWifiMonitor().isWifiConnected();
                if (mStarted && mLanConnected) {
                    DeviceBroadcastManager.getInstance().startScanDevice();
                    // Runs a one-off ScanLanDeviceTask on a worker thread alongside the broadcast
                    // scan, only on this resume path.
                    ScanLanDeviceTask scanLanDeviceTask = new ScanLanDeviceTask(null, 5000);
                    ThreadCache.getWorkerThread().execute(scanLanDeviceTask);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // A stop may only mean a switch to another of the app's activities; only when the
            // process is no longer foreground is mResumed cleared, which re-arms
            // onActivityResumed.
            if (!isAppOnForeground()) {
                mResumed = false;
                DeviceBroadcastManager.getInstance().stopScanDevice();
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    private NetworkEventListener mNetworkEventListener = new NetworkEventListener() {
        @Override
        public void onNetworkConnected(NetworkInfo networkInfo) {
            // A connection of any other type, such as mobile data, leaves the flag unchanged.
            if (isWifiOrWireNet(networkInfo)) {
                mLanConnected = true;
                if (mStarted && mResumed) {
                    DeviceBroadcastManager.getInstance().startScanDevice();
                }
            }
        }

        @Override
        public void onNetworkDisconnected(NetworkInfo previousNetworkInfo) {
            // Only the flag is cleared here; no stopScanDevice call is made.
            mLanConnected = false;
        }

        @Override
        public void onNetworkChanged(NetworkInfo previousNetworkInfo, NetworkInfo networkInfo) {
            if(isWifiOrWireNet(networkInfo)) {
                mLanConnected = true;
                if (mStarted && mResumed) {
                    DeviceBroadcastManager.getInstance().startScanDevice();
                }
            } else {
                // Switching to a network that is neither Wi-Fi nor Ethernet stops scanning even
                // when monitoring is not started.
                mLanConnected = false;
                DeviceBroadcastManager.getInstance().stopScanDevice();
            }
        }
    };

    public static LifecycleMonitor getInstance(Context context) {
        LifecycleMonitor monitor = null;
        // Locking on the class means two concurrent first calls still produce a single instance.
        synchronized (LifecycleMonitor.class) {
            if (null != sMonitorSoftReference) {
                monitor = sMonitorSoftReference.get();
            }
            if (null == monitor) {
                monitor = new LifecycleMonitor(context);
                sMonitorSoftReference = new SoftReference<>(monitor);
            }
            return monitor;
        }
    }

    public LifecycleMonitor(Context context) {
        // The cast requires the application context to be an Application.
        mApplication = ((Application) context.getApplicationContext());
        mApplication.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        mStarted = false;
        mLanConnected = false;
        mResumed = false;

        MSmartEventCenter.getInstance().registerEventDispatcher(this);
    }

    public synchronized void startMonitor() {
        if (!mStarted) {
            // Set first so repeated login events make later calls no-ops.
            mStarted = true;

            NetworkMonitor.getInstance().startMonitoring(mApplication);
            // Seeds the LAN flag from the current network, so a connection that existed before
            // monitoring began still counts.
            mLanConnected = isWifiOrWireNet(NetworkMonitor.getInstance().getNetworkInfo());
            NetworkMonitor.getInstance().registerNetworkEventListener(mNetworkEventListener);

            // Uses process importance instead of mResumed, which stays false if the monitor was
            // built while an activity was already resumed.
            if (isAppOnForeground() && mLanConnected) {
                DeviceBroadcastManager.getInstance().startScanDevice();
            }
        }
    }

    public synchronized void stopMonitor() {
        if (mStarted) {
            // Removes only the listener; NetworkMonitor is not told to stop, and no stopScanDevice
            // call is made.
            NetworkMonitor.getInstance().unRegisterNetworkEventListener(mNetworkEventListener);
            mStarted = false;
            mLanConnected = false;
        }
    }

    private boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager)mApplication.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = mApplication.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as being in the background.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process named after the package counts, and only at IMPORTANCE_FOREGROUND;
            // a process that is merely visible returns false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    private boolean isWifiOrWireNet(NetworkInfo networkInfo) {
        if (null != networkInfo) {
            // For example, a mobile-data network returns false, as does a null networkInfo.
            if (ConnectivityManager.TYPE_WIFI == networkInfo.getType() ||
                    ConnectivityManager.TYPE_ETHERNET == networkInfo.getType()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public MSmartErrorMessage dispatchSDKEvent(MSmartEvent msg) {
        // A login starts monitoring, a logout stops it
        switch (msg.eventCode) {
            case MSmartEventCode.EVENT_CODE_LOGIN_SUCCESS:
                startMonitor();
                break;
            case MSmartEventCode.EVENT_CODE_LOGOUT_SUCCESS:
                stopMonitor();
                break;
        }
        // Returns null for every event, handled or not.
        return null;
    }
}
