/*
 * Writes the current network and its NetworkInfo straight into the tracker's fields and then calls
 * onNetworkChanged, so the tracker's state is updated before it is notified.
 */
package com.branoro.iot.msmart.wifi;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * 把系统网络回调转给 NetworkStateTracker
 */
final class StateCallback extends ConnectivityManager.NetworkCallback {

    private final NetworkStateTracker tracker;

    StateCallback(NetworkStateTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        tracker.network = network;
        tracker.networkInfo = tracker.connectivityManager.getNetworkInfo(network);
        tracker.onNetworkChanged(true, tracker.networkInfo);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // The fields are cleared before notifying, so the tracker sees no network during
        // onNetworkChanged(false).
        tracker.network = null;
        tracker.networkInfo = null;
        tracker.onNetworkChanged(false, null);
    }
}
