/*
 * Forwards Custom Tabs service connect and disconnect events to a ServiceConnectionCallback held
 * only through a WeakReference. This connection therefore does not keep the receiver reachable.
 * Once the receiver has been collected, events are silently dropped.
 */
package com.branoro.ai.toshiba.custom_tab;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

/**
 * <p>实现自定义Chrome标签, 服务连接类. </p>
 */
public class ServiceConnection extends CustomTabsServiceConnection {
	
	private WeakReference<ServiceConnectionCallback> mConnectionCallback;

	/**
	 * 接收和onServiceConnected()和onServiceDisconnected().
	 * @param connectionCallback
	 */
	public ServiceConnection(ServiceConnectionCallback connectionCallback) {
		mConnectionCallback = new WeakReference<ServiceConnectionCallback>(connectionCallback);
	}
	
	@Override
	public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
		// Reads the reference once into a local, so the null check and the call see the same
		// object even if collection happens in between.
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if (connectionCallback != null) connectionCallback.onServiceConnected(client);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName componentName) {
		ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
		if (connectionCallback != null) connectionCallback.onServiceDisconnected();
	}
}
