/*
 * Process-wide singleton that holds two thread-safe maps shared between screens: one maps a string
 * key to a plugin download record and the other maps a string key to a list of device type beans.
 * Callers get the instance through getInstance and read or write the public map fields directly.
 */
package com.branoro.ai.toshiba.ui;

import com.branoro.ai.toshiba.bean.DeviceTypeBean;
import com.branoro.ai.toshiba.ui.adapter.PluginDownRecord;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheUtil {
    private CacheUtil() {

    }

    /**
     * The nested holder class is loaded only on the first getInstance call, so the single instance
     * is created lazily, and class-loading rules ensure it is created once without explicit
     * locking.
     */
    private static class Holder {
        public static final CacheUtil INSTANCE = new CacheUtil();
    }

    public static CacheUtil getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * ConcurrentHashMap rejects null keys and null values, so callers must never put null into
     * either map.
     */
    public ConcurrentHashMap<String, PluginDownRecord> downState = new ConcurrentHashMap<>();


    public ConcurrentHashMap<String, List<DeviceTypeBean>> deviceCategory = new ConcurrentHashMap<>();

}
