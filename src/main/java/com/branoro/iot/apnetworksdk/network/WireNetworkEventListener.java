/*
 * Callback contract for general network connections being made or lost, each given the
 * NetworkInfo.
 */
package com.branoro.iot.apnetworksdk.network;

import android.net.NetworkInfo;

/**
 * 网络连接状态监听
 */
public interface WireNetworkEventListener {
    void onNetworkConnected(NetworkInfo networkInfo);

    void onNetworkDisconnected(NetworkInfo networkInfo);
}
