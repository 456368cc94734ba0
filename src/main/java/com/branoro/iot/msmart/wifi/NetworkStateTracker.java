/*
 * Tracks a network through ConnectivityManager for subclasses, which supply the request to watch
 * and react to state changes. register first reports a disconnected state when no connected info
 * is held, then registers a callback built around this tracker. release unregisters that callback
 * and drops the context and cached state, so it must follow register. The network fields are
 * volatile so that other threads read the latest values.
 */
package com.branoro.iot.msmart.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

abstract class NetworkStateTracker {
    private static final String TAG = "NetStateMachine";
    Context context;
    ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    volatile NetworkInfo networkInfo;
    volatile Network network;

    protected abstract NetworkRequest createNetworkRequest();

    protected abstract void onNetworkChanged(boolean connected, NetworkInfo networkInfo);

    protected void onRegistered() {
    }

    NetworkStateTracker(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager)
                context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    final void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    void release() {
        // networkCallback is only assigned in register, so this needs register to have run first.
        this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
        this.context = null;
        this.networkInfo = null;
        this.network = null;
    }

    public Network getNetwork() {
        return this.network;
    }

    public NetworkInfo getNetworkInfo() {
        return this.networkInfo;
    }

    public boolean isConnected() {
        // Read the volatile field once so a concurrent reset cannot slip in between the checks
        NetworkInfo networkInfo = this.networkInfo;
        return networkInfo != null && networkInfo.isConnected();
    }

    final void register() {
        // This gives subclasses a known disconnected starting state before any callback arrives.
        // It is skipped when the cached info already shows CONNECTED.
        if (this.networkInfo == null || this.networkInfo.getState() != NetworkInfo.State.CONNECTED) {
            onNetworkChanged(false, null);
        }
        // The instance is kept so that release can unregister this same callback.
        this.networkCallback = new StateCallback(this);
        this.connectivityManager.registerNetworkCallback(createNetworkRequest(), this.networkCallback);
    }
}
