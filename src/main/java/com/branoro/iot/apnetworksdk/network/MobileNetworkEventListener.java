/*
 * Callback for connect and disconnect events on a mobile network.
 */
package com.branoro.iot.apnetworksdk.network;

import android.net.NetworkInfo;

/**
 * 移动网络变化事件监听器
 */
public interface MobileNetworkEventListener {
   void onNetworkConnected(NetworkInfo info);

   void onNetworkDisconnected(NetworkInfo info);
}
