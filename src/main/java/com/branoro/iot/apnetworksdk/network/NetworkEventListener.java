/*
 * Callback for network connect, disconnect and changes between an old and new network.
 */
package com.branoro.iot.apnetworksdk.network;

import android.net.NetworkInfo;

/**
 * <pre>
 * @Description 网络监听器
 * </pre>
 */
public interface NetworkEventListener {
    void onNetworkConnected(NetworkInfo info);
    void onNetworkDisconnected(NetworkInfo info);
    void onNetworkChanged(NetworkInfo oldNetwork, NetworkInfo newNetwork);
}
