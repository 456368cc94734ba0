/*
 * Wraps the app's private SharedPreferences file behind a lazily created singleton with
 * type-dispatching setParam and getParam. It also adds static helpers that store router
 * name-to-MAC pairs in a separate multi-process preferences file. The singleton is created on the
 * first getInstance call, through the holder class, so MainApplication.getInstance() must be ready
 * by then. The router helpers do not use the singleton and open their file on every call.
 */
package com.branoro.ai.toshiba.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoro.ai.toshiba.MainApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 认程序一些常用参数的缓存
 */
public class PreferencesManager {
	private final SharedPreferences mPref;
	public static final String PREF_FILE_NAME = "android_ai_overseas_pref_file";
	public static final String ROUTER_INFO_NANE ="RouterInfo";
	/**
	 * This holds the same file name as ROUTER_INFO_NANE, so both constants refer to one file.
	 */
	public static final String FAMILY_ROUTER_INFO_NANE ="RouterInfo";


	public static PreferencesManager getInstance() {
		return Holder.INSTANCE;
	}

	/**
	 * Holder is loaded on first access, which gives thread-safe lazy creation without locking.
	 */
	private static class Holder {
		public static final PreferencesManager INSTANCE = new PreferencesManager();
	}

	private PreferencesManager() {
		MainApplication application = MainApplication.getInstance();
		mPref = application.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
	}


	/**
	 * 清除所有缓存参数
	 */
	public void clear() {
		mPref.edit().clear().apply();
	}

	/**
	 * 根据不同的数据类型选择不同的保存方式 clazz必须是String Boolean Integer float long类型 否则无法存储
	 * @param key
	 * @param value
	 */
	public void setParam(String key, Object value){
		// Dispatch is by simple class name, so value must be non-null; a type outside the five
		// listed falls through, and apply() then commits an empty edit that stores nothing.
		String clazz = value.getClass().getSimpleName();
		SharedPreferences.Editor editor = mPref.edit();
		if("String".equals(clazz)){
			editor.putString(key, (String)value); 
		} else if("Integer".equals(clazz)){
			editor.putInt(key, (Integer)value);  
			} else if("Boolean".equals(clazz)){ 
				editor.putBoolean(key, (Boolean)value); 
				} else if("Float".equals(clazz)){ 
					editor.putFloat(key, (Float)value); 
					} else if("Long".equals(clazz)){ 
						editor.putLong(key, (Long)value); 
						}
		// apply() writes to disk asynchronously, but the in-memory value is visible to getParam at
		// once.
		editor.apply(); 
	}

	/**
	 * 根据defaultValue的不同类型返回不同类型的数据
	 * 如getParam("key1",50) 则返回Integer；getParam("key2",false)则返回Boolean
	 * 
	 * @param key
	 * @param defaultValue 默认值不得为null 否则无法确定返回数据类型
	 * @return
	 */
	public Object getParam(String key, Object defaultValue) {
		if (defaultValue == null) {
			return null;
		}
		Object result = null; 
		try {
			String clazz = defaultValue.getClass().getSimpleName();
			// The type of the default picks the getter, and a stored value of another type makes
			// SharedPreferences throw ClassCastException, which is not caught here. For example,
			// after setParam("k", 5), getParam("k", 0) returns 5 and getParam("x", 0) returns 0,
			// while an unsupported default such as a Double returns null.
			if ("String".equals(clazz)) {
				result = mPref.getString(key, (String) defaultValue);
			} else if ("Integer".equals(clazz)) {
				result = mPref.getInt(key, (Integer) defaultValue);
			} else if ("Boolean".equals(clazz)) {
				result = mPref.getBoolean(key, (Boolean) defaultValue);} else if ("Float".equals(clazz)) {
					result = mPref.getFloat(key, (Float) defaultValue);} else if ("Long".equals(clazz)) {
						result = mPref.getLong(key, (Long) defaultValue); 
					} 
		} catch (NullPointerException e) { e.printStackTrace(); }
		return result;
	}



	/**
	 * 保存到不同进程的方法
	 * @param routerName
	 * @param routerMac
	 * @return
	 */
	public static boolean setRouterInfo(String routerName, String routerMac){

		MainApplication application = MainApplication.getInstance();
		SharedPreferences mPref = application.getSharedPreferences(ROUTER_INFO_NANE, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = mPref.edit();
		editor.putString(routerName, routerMac);
		// commit() writes synchronously and returns whether it succeeded, and that result is
		// passed back to the caller.
		return editor.commit();
	}

	/**
	 * 读取到不同进程的方法
	 * @return
	 */
	public static Map<String,String> getRouterInfo(){
		MainApplication application = MainApplication.getInstance();
		SharedPreferences mPref = application.getSharedPreferences(ROUTER_INFO_NANE, Context.MODE_MULTI_PROCESS);
		Map<String,String> routerInfo = new HashMap<String,String>();
		Map<String,?> keys = mPref.getAll();
		for(String key:keys.keySet()){
			// Every value is cast to String, so any non-String entry in this file would throw
			// here; an empty file gives an empty map.
			routerInfo.put(key, (String)keys.get(key));
		}
		return routerInfo;
	}

	

}
