/*
 * Keeps one process-wide monitor whose receiver turns each connectivity broadcast into a call to
 * notifyNetworkChanged, which fans the event out to two listener lists. The last reported
 * NetworkInfo is the shared state: startMonitoring seeds it, and every notification compares the
 * new network with it before replacing it. Nothing is reported until startMonitoring has
 * registered the receiver.
 */
package com.branoro.iot.apnetworksdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.branoro.iot.sdk.utils.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the phone's network (connectivity broadcasts) and tells the registered listeners when a
 * network comes, goes or changes; holds the WifiMonitor.
 */
public final class NetworkMonitor {

    private static final String TAG = "NetworkMonitor";

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    /**
     * Copy-on-write lists let listeners register or unregister while a notification is iterating.
     */
    private final List<NetworkEventListener> mNetworkEventListeners = new CopyOnWriteArrayList<>();
    private final List<WifiNetworkEventListener> mWifiNetworkEventListeners = new CopyOnWriteArrayList<>();

    private Context mContext;
    private ConnectivityManager mConnectivityManager;
    private WifiMonitor mWifiMonitor;
    private NetworkInfo mNetworkInfo;

    private final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // The active network is read from the manager rather than from the intent.
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                notifyNetworkChanged(info != null && info.isConnected(), info);
            }
        }
    };

    private NetworkMonitor() {
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Starts once; later calls are ignored.
     */
    public synchronized void startMonitoring(Context context) {
        // mContext doubles as the started flag.
        if (mContext != null) {
            return;
        }
        // The application context keeps the receiver registered beyond the life of any one
        // activity.
        mContext = context.getApplicationContext();
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiMonitor = new WifiMonitorImpl(mContext);
        // Baseline for the first comparison, so the very first broadcast can already report a type
        // change.
        mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        mContext.registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public WifiMonitor getWifiMonitor() {
        return mWifiMonitor;
    }

    public ConnectivityManager getConnectivityManager() {
        return mConnectivityManager;
    }

    public NetworkInfo getNetworkInfo() {
        // Asks the manager each time instead of returning the last reported info; returns null
        // before startMonitoring.
        return mConnectivityManager != null ? mConnectivityManager.getActiveNetworkInfo() : null;
    }

    /**
     * Tells the listeners: connected or disconnected, and changed when the network type differs
     * from the last one; the Wi-Fi listeners when the network is or was a Wi-Fi network.
     */
    public void notifyNetworkChanged(boolean connected, NetworkInfo info) {
        NetworkInfo previous = mNetworkInfo;
        // The previous info is replaced before any listener runs.
        mNetworkInfo = info;
        LogUtils.i(TAG, "Network changed, connected: " + connected + ", info: " + info);
        for (NetworkEventListener listener : mNetworkEventListeners) {
            if (connected) {
                listener.onNetworkConnected(info);
                // A change is reported only when both infos exist and their types differ; e.g.
                // mobile to Wi-Fi gives onNetworkConnected, then onNetworkChanged.
                if (previous != null && info != null && previous.getType() != info.getType()) {
                    listener.onNetworkChanged(previous, info);
                }
            } else {
                listener.onNetworkDisconnected(info);
            }
        }
        boolean isWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        boolean wasWifi = previous != null && previous.getType() == ConnectivityManager.TYPE_WIFI;
        // Wi-Fi listeners hear nothing when neither network is Wi-Fi, or before startMonitoring
        // creates the WifiMonitor.
        if ((isWifi || wasWifi) && mWifiMonitor != null) {
            // The Wi-Fi info is read once and given to every Wi-Fi listener.
            WifiInfo wifiInfo = mWifiMonitor.getConnectWifiInfo();
            for (WifiNetworkEventListener listener : mWifiNetworkEventListeners) {
                // Example: a move from Wi-Fi to mobile is connected but not Wi-Fi, so it reports
                // onWifiDisconnected.
                if (connected && isWifi) {
                    listener.onWifiConnected(wifiInfo);
                } else {
                    listener.onWifiDisconnected(wifiInfo);
                }
            }
        }
    }

    public void registerNetworkEventListener(NetworkEventListener listener) {
        // Null and already registered listeners are ignored, so each listener is told once per
        // event.
        if (listener != null && !mNetworkEventListeners.contains(listener)) {
            mNetworkEventListeners.add(listener);
        }
    }

    public void unRegisterNetworkEventListener(NetworkEventListener listener) {
        mNetworkEventListeners.remove(listener);
    }

    public void registerWifiNetworkEventListener(WifiNetworkEventListener listener) {
        if (listener != null && !mWifiNetworkEventListeners.contains(listener)) {
            mWifiNetworkEventListeners.add(listener);
        }
    }

    public void unRegisterWifiNetworkEventListener(WifiNetworkEventListener listener) {
        mWifiNetworkEventListeners.remove(listener);
    }
}
