/*
 * Opens the uri inside the app's own PrivacyActivity when no custom-tab browser can take it.
 */
package com.branoro.ai.toshiba.custom_tab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.branoro.ai.toshiba.ui.activity.privacy.PrivacyActivity;

/**
 * <p>备用方案: 在应用内的WebView页面打开. </p>
 */
public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {

	@Override
	public void openUri(Activity activity, Uri uri) {
		Intent intent = new Intent(activity, PrivacyActivity.class);
		// The full uri text is sent under the extra key "URL", so the receiving activity must read
		// the same key.
		intent.putExtra("URL", uri.toString());
		activity.startActivity(intent);
	}
}
