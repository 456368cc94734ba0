/*
 * Gives one private preferences file a lazily built single instance, with int and String reads
 * that fall back to a default and writes that apply without waiting.
 */
package com.branoro.ai.toshiba.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoro.ai.toshiba.MainApplication;

/**
 * Key-value store of the stored pushes ("pushNum" and "push1".."pushN"), kept in its own
 * preferences file.
 */
public class WJSharePreferenceConfigImpl {
	public static final String CONFIG_FILE_NAME = "wj_share_preference_config";
	private final SharedPreferences mPref;

	public static WJSharePreferenceConfigImpl getWjSharePreferenceConfigImpl() {
		return Holder.INSTANCE;
	}

	/**
	 * Holder is loaded, and the instance built, on the first getWjSharePreferenceConfigImpl call;
	 * class loading makes that creation happen once even across threads.
	 */
	private static class Holder {
		public static final WJSharePreferenceConfigImpl INSTANCE = new WJSharePreferenceConfigImpl();
	}

	private WJSharePreferenceConfigImpl() {
		mPref = MainApplication.getInstance().getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defValue) {
		return mPref.getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		// apply() updates memory at once, so a following getInt sees the value, and writes to disk
		// in the background without reporting failure.
		mPref.edit().putInt(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return mPref.getString(key, defValue);
	}

	public void setString(String key, String value) {
		mPref.edit().putString(key, value).apply();
	}
}
