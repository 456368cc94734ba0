package com.branoro.ai.toshiba.custom_tab;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * <p>实现自定义Chrome标签, 服务连接的接口类. </p>
 */
public interface ServiceConnectionCallback {
	/**
	 * 被调用时, Chrome标签代理连接已成功建立.
	 * @param client a CustomTabsClient
	 */
	void onServiceConnected(CustomTabsClient client);
	/**
	 * Called when the service is disconnected.
	 */
	void onServiceDisconnected();
}
