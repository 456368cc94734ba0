/*
 * Keeps a process-wide cache of plugin data: modelMap maps "appType_sn8" to a model, and
 * versionMap maps "appType_model" to a version number, with appType in lower case. The maps are
 * nested in one JSON tree that is saved whole under "pluginInfoMap" in the "pluginInfoList"
 * preferences. The first get or save calls initCache, which loads the tree. It also moves versions
 * from ResourcesSpUtil's "local_card_data" into the cache once and then clears that entry.
 */
package com.branoro.ai.toshiba.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.branoro.ai.toshiba.MainApplication;
import com.branoro.iot.sdk.utils.ResourcesSpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginInfoCache {

	/**
	 * When the tree is built or loaded normally, modelMap and versionMap are the objects inside
	 * cache, so puts into them appear in cache.toString().
	 */
	static JSONObject cache;
	static JSONObject modelMap;
	static JSONObject versionMap;

	private static void initCache(Context c) {

		// With a null context or a finishing Activity the fields stay null; the getters then hit
		// their catch paths, so getPluginVersion returns -1 and getPluginModel falls back to the
		// file check.
		if (c == null) {
			return;
		}
		if(c instanceof Activity && ((Activity) c).isFinishing()){
			return;
		}
		JSONArray old = null;

		SharedPreferences preference = c.getSharedPreferences("pluginInfoList", Context.MODE_PRIVATE);
		String pluginInfo = preference.getString("pluginInfoMap", "");
		HelperLog.i("PluginInfo", "get " + pluginInfo);
		
		if (TextUtils.isEmpty(pluginInfo)) {
			cache = new JSONObject();
			modelMap = new JSONObject();
			versionMap = new JSONObject();
			try {
				cache.put("modelMap", modelMap);
				cache.put("versionMap", versionMap);
			} catch (JSONException e) {
			}
		} else {
			try {
				cache = new JSONObject(pluginInfo);
				modelMap = cache.getJSONObject("modelMap");
				versionMap = cache.getJSONObject("versionMap");
			} catch (JSONException e) {
				modelMap = new JSONObject();
				versionMap = new JSONObject();
			}
		}
		
		// Example: an entry {"appType":"0xAC","versionCode":3,"isNotDownload":false} is saved as
		// versionMap "0xac_0" = 3. The maps are already set at this point, so savePluginInfo does
		// not call initCache again.
		String oldVersionInfo = ResourcesSpUtil.getInstance().getString("local_card_data", "");
		HelperLog.i("PluginInfo", "oldversionInfo=" + oldVersionInfo);
		if (!TextUtils.isEmpty(oldVersionInfo)) {
			try {
				old = new JSONArray(oldVersionInfo);
				for(int i = 0; i<old.length(); i++){
					try {
						JSONObject jo = old.getJSONObject(i);
						if(jo.has("appType") && jo.has("versionCode") && jo.has("isNotDownload") && !jo.getBoolean("isNotDownload")){
							String appType = jo.getString("appType");
							int version = jo.getInt("versionCode");
							if(version > 0){
								HelperLog.i("PluginInfo", "call savePluginInfo(context," + appType + ",null,0," + version + ")");
								savePluginInfo(c, appType, null, "0", version);
							}
						}
					} catch (JSONException e) {
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Cleared even when parsing failed, so each stored value is migrated at most once.
			ResourcesSpUtil.getInstance().save("local_card_data", "");
		}
		
	}

	/**
	 * The key is built like the sn8 key in savePluginInfo. When it is missing, the given model is
	 * returned if its zip file exists, otherwise "0".
	 */
	public static String getPluginModel(Context context, String appType, String model) {
		if (modelMap == null) {
			initCache(context);
		}
		try {
			return modelMap.getString((appType.toLowerCase() + "_" + model));
		} catch (Exception e) {
			if(isPluginExists(appType, model)){
				return model;
			}else{
				return "0";
			}
		}
	}

	private static boolean isPluginExists(String appType, String model) {
		// Model "0" maps to "<appType>.zip"; file names keep appType's case, unlike the cache
		// keys.
		if ("0".equals(model)) {
			return FileUtils.isExistFile(MainApplication.getInstance().getRootPath() + appType + ".zip");
		} else {
			return FileUtils.isExistFile(MainApplication.getInstance().getRootPath() + appType + "_" + model + ".zip");
		}
	}

	/**
	 * Returns -1 when the key is absent or its value cannot be read as an int.
	 */
	public static int getPluginVersion(Context context, String appType, String model) {
		if (versionMap == null) {
			initCache(context);
		}
		try {
			return versionMap.getInt((appType.toLowerCase() + "_" + model));
		} catch (Exception e) {
			return -1;
		}
	}

	public static void savePluginInfo(Context context, String appType, String sn8, String model, int version) {

		// An empty model skips the whole save, even when sn8 or version is given.
		if (model == null || TextUtils.isEmpty(model)) {
			return;
		}
		if (modelMap == null || versionMap == null) {
			initCache(context);
		}
		try {
			appType = appType.toLowerCase();
			if (!TextUtils.isEmpty(sn8)) {
				modelMap.put(appType + "_" + sn8, model);
			}
			// An empty sn8 adds no model entry, and a version of 0 or less adds no version entry.
			if (version > 0) {
				versionMap.put((appType + "_" + model), version);
			}
			HelperLog.i("PluginInfo ", "savePluginInfo(" + appType + "," + sn8 + "," + model + "," + version + ")->"+cache);
			SharedPreferences preference = context.getSharedPreferences("pluginInfoList", context.MODE_PRIVATE);
			// commit writes the whole tree to disk synchronously on every save.
			preference.edit().putString("pluginInfoMap", cache.toString()).commit();
			"0x0f".equals(appType.toLowerCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
