package com.branoro.ai.toshiba.custom_tab;

import android.app.Activity;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * <p>打开自定义Chrome标签; 没有支持自定义标签的浏览器时交给备用方案. </p>
 */
public class CustomTabActivityHelper {

	/**
	 * Opens the uri in a custom tab of a browser that supports them, else hands it to the
	 * fallback (when there is one).
	 */
	public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, CustomTabFallback fallback) {
		// Null when no installed browser supports custom tabs.
		String packageName = CustomTabsClient.getPackageName(activity, null);
		if (packageName == null) {
			// With no fallback the uri is not opened at all and nothing is reported.
			if (fallback != null) {
				fallback.openUri(activity, uri);
			}
		} else {
			// Pins the intent to the chosen browser, so a default browser without custom tab
			// support cannot take it.
			customTabsIntent.intent.setPackage(packageName);
			customTabsIntent.launchUrl(activity, uri);
		}
	}

	/**
	 * 无法打开自定义标签时的备用方案.
	 */
	public interface CustomTabFallback {
		void openUri(Activity activity, Uri uri);
	}
}
