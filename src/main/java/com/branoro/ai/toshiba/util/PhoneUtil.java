/*
 * Reads facts about the installed app and the device: version name and code from PackageManager,
 * manifest meta-data, the first line of a channel asset file, the GPS setting, whether another
 * package is installed and the Android ID, plus a helper that copies text to the clipboard. Every
 * method is static and stateless. Failures are caught and turned into defaults, which differ by
 * method: an empty string, null, 0, false or the text "null".
 */
package com.branoro.ai.toshiba.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.LocationManager;
import android.provider.Settings.Secure;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PhoneUtil {
	private static final String TAG = "PhoneUtil";

	/**
	 * Returns "" when the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo pinfo;
		try {
			pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pinfo.versionName;
			HelperLog.d(TAG, "versionCode =============" + versionName);
		} catch (NameNotFoundException e) {
			HelperLog.e(TAG, "getVersionName exception:" + e.getMessage());
		}
		return versionName;
	}

	public static final boolean isGPSOpen(Context context) {

		// Reports whether the GPS provider is switched on in settings, not whether a location fix
		// exists.
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 获取应用程序 Meta 的 Value 值。
	 * <p/>
	 * <blockquote>
	 * 
	 * <pre>
	 * Bundle data = applicationInfo.metaData;
	 * </pre>
	 * 
	 * </blockquote>
	 * 
	 * @param context
	 *            Context
	 * @param key
	 *            key
	 * @return Value
	 */
	public static String getAppMetaData(Context context, String key) {
		// A null context or an empty key returns null without asking PackageManager.
		if (context == null || TextUtils.isEmpty(key)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null && applicationInfo.metaData != null) {
					// Stays null when the key is absent from the manifest meta-data.
					resultData = applicationInfo.metaData.getString(key);
				}
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return resultData;
	}

	/**
	 * 获取渠道配置信息，即读取assets目录下 umeng_channel 文件的第一行
	 * 
	 * @param context
	 * @return
	 */
	public static String getChannelConfig(Context context) {
		String config = null;
		try {

			// Only the first line is read and trimmed; a missing file or a blank first line yields
			// the four-letter text "null" rather than a Java null.
			InputStream configStream = context.getResources().getAssets().open("umeng_channel");

			BufferedReader bf = new BufferedReader(new InputStreamReader(configStream));

			config = bf.readLine();
			config = config == null ? null : config.trim();

			bf.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Example: a file starting with "  abc " returns "abc".
		return TextUtils.isEmpty(config) ? "null" : config;
	}

	public static String getSoftWareVersion() {

		// Uses the MainApplication singleton instead of a Context, and returns null, not "", when
		// the lookup fails.
		PackageManager pm = MainApplication.getInstance().getPackageManager();
		PackageInfo pinfo = null;
		String versionName;
		try {
			pinfo = pm.getPackageInfo(MainApplication.getInstance().getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			versionName = null;
		}

		return versionName;

	}

	public static int getVersionCode(Context context) {
		// Returns 0 when the package lookup fails.
		int code = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			code = pi.versionCode;
			HelperLog.d(TAG, "versionCode =============" + code);
		} catch (NameNotFoundException e) {
			HelperLog.e(TAG, "getVersionName exception:" + e.getMessage());
		}
		return code;
	}

	/**
	 * The package counts as installed exactly when getPackageInfo does not throw
	 * NameNotFoundException; an empty name returns false without a lookup.
	 */
	public static boolean checkAppInstalled(Context context, String pkgName) {
		if (TextUtils.isEmpty(pkgName)) {
			return false;
		}
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Uses the older android.text.ClipboardManager API; studentInfo must be non-null because it is
	 * trimmed before copying.
	 */
	@SuppressWarnings("deprecation")
	public static void copy(String studentInfo, Context context) {
		// 1.得到剪切板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// 2.拷贝数据
		cmb.setText(studentInfo.trim());

	}

	/**
	 * 获取手机Android_id
	 * 
	 * @param c
	 * @return
	 */
	public static String getAndroidId(Context c) {
		// Reads ANDROID_ID from Settings.Secure through the context's ContentResolver.
		return Secure.getString(c.getContentResolver(), Secure.ANDROID_ID);
	}

}
