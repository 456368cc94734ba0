package com.branoro.iot.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import com.branoro.iot.sdk.SDKContext
import com.branoro.iot.sdk.constant.Constant

/**
 * Key-value store of the SDK and the app (SharedPreferences "resources_sp" of the context that
 * SDKContext.initSDKContext was given; MSmartSDK.initSDKWithAppID must have run first).
 */
class ResourcesSpUtil private constructor() {

    /**
     * Looked up on every use, so SDKContext must hold a context whenever any method here is
     * called.
     */
    private val sp: SharedPreferences
        get() = SDKContext.getInstance().context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * Stores a String, Integer, Long, Float or Boolean under its type; any other value as its text,
     * null removes the key.
     */
    fun save(key: String?, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background; reads through sp see the new value at once.
        editor.apply()
    }

    @JvmOverloads
    fun getString(key: String?, defValue: String? = ""): String? = sp.getString(key, defValue)

    @JvmOverloads
    fun getInt(key: String?, defValue: Int = 0): Int = sp.getInt(key, defValue)

    @JvmOverloads
    fun getBoolean(key: String?, defValue: Boolean = false): Boolean = sp.getBoolean(key, defValue)

    /**
     * Removes every key but the SDK's setup (what MSmartSDK.initSDKWithAppID and the app's start
     * stored through SDKContext), which is stored once a run and read by every cloud call.
     */
    fun clearAll() {
        val editor = sp.edit()
        // Keys are taken from a snapshot of sp.all and removed in one edit.
        sp.all.keys.filterNot { it in SDK_SETUP_KEYS }.forEach { editor.remove(it) }
        editor.apply()
    }

    companion object {
        private const val SP_NAME = "resources_sp"

        /**
         * A setup key added to Constant must also be added here, or clearAll erases it.
         */
        private val SDK_SETUP_KEYS = with(Constant.ResourcesSpKey) {
            setOf(APP_ID, APP_KEY, APP_SRC, CLIENT_TYPE, SERVER_HOST, SERVER_VERSION, HTTPS, APP_VERSION, BUILD_ENV)
        }

        private val INSTANCE = ResourcesSpUtil()

        @JvmStatic
        fun getInstance(): ResourcesSpUtil = INSTANCE
    }
}
