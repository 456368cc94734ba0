/*
 * Reads and writes app settings in two SharedPreferences files: NAME holds string settings and the
 * log flag, and ROUTER_INFO_NAME holds router key/value pairs. Every method opens its file with
 * MODE_MULTI_PROCESS and writes with commit, which saves synchronously before returning.
 */
package com.branoro.ai.toshiba.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Map;

public class PropertyManager {

	static final String ROUTER_INFO_NAME = "smart_living_info_name";
	
	static final String NAME = "smart_living";
	public static final String TOKEN_ID = "token_id";
	public static final String AUTO_LOGIN = "auto_login";


    public static final String ACCOUNT_TYPE = "account_type";
    public static final String DEVICE_ROUTER = "device_router";
	
	private static final String LOG_ENABLE = "log_enable";
	
	public static final String SUB_NEW_VERSION_UPDATE = "sub_version_update";
	
	/**
	 * Returns "" when the key has never been set.
	 */
	public static String getConfig(Context context,String key){
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
			return preferences.getString(key, "");
	}
	
	
	public static void setConfig(Context context,String key , String value){
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
		Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void setLogEnable(Context context , boolean enable){
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
		Editor editor = preferences.edit();
		editor.putBoolean(LOG_ENABLE, enable);
		editor.commit(); 
	}
	
	public static boolean getLogEnable(Context context){
		SharedPreferences preferences = context.getSharedPreferences(NAME, Context.MODE_MULTI_PROCESS);
		// Logging is off until setLogEnable stores true.
		return preferences.getBoolean(LOG_ENABLE, false);
	}
	
	/**
	 * Returns false for a null map without writing. Keys not in the map keep their stored values,
	 * and the result is that of commit.
	 */
	public static boolean setRouterInfo(Context context,
			Map<String, String> routerInfo) {
		if(routerInfo==null){
			return false;
		}
		SharedPreferences preferences = context.getSharedPreferences(
				ROUTER_INFO_NAME, Context.MODE_MULTI_PROCESS);
		Editor e = preferences.edit();
		for (String key : routerInfo.keySet()) {
			String value = routerInfo.get(key);
			e.putString(key, value);
		}
		return e.commit();
	}
	
	/**
	 * Copies every stored entry into the caller's map, casting each value to String. It returns
	 * false whatever it copied, so callers read the result from the map.
	 */
	public static boolean getRouterInfo(Context context,
			Map<String, String> newRouterInfo){
		if(newRouterInfo==null){
			return false;
		}
		SharedPreferences preferences = context.getSharedPreferences(
				ROUTER_INFO_NAME, Context.MODE_MULTI_PROCESS);
		Map<String, ?> routerInfo = preferences.getAll();
		for (String key : routerInfo.keySet()) {
			Object value = routerInfo.get(key);
			newRouterInfo.put(key, (String) value);
		}
		return false;
	}
}
