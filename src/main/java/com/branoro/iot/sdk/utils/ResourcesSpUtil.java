package com.branoro.iot.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.branoro.iot.sdk.SDKContext;

/**
 * Key-value store of the SDK and the app (SharedPreferences "resources_sp" of the context that
 * SDKContext.initSDKContext was given; MSmartSDK.initSDKWithAppID must have run first).
 */
public final class ResourcesSpUtil {

    private static final String SP_NAME = "resources_sp";

    private static final ResourcesSpUtil INSTANCE = new ResourcesSpUtil();

    private ResourcesSpUtil() {
    }

    public static ResourcesSpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences getSp() {
        return SDKContext.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean under its type; any other value as its text,
     * null removes the key.
     */
    public void save(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public void clearAll() {
        getSp().edit().clear().apply();
    }
}
