/*
 * Holds one device's ID and serial number plus a thread-safe map of named status values. Callers
 * merge new readings in with updateWithMap, then read single values through the typed
 * getDeviceState overloads or export everything with getStateMap. Each getter falls back to the
 * caller's default when the key is empty or absent. The status map is the only mutable state and
 * can be written and read from different threads without external locking.
 */
package com.branoro.iot.sdk.common;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 *
 *     desc: 设备信息封装对象
 * </pre>
 */
public final class MSmartDeviceState implements Serializable {

    /**
     * 设备ID
     */
    private final String deviceID;

    /**
     * 设备sn
     */
    private final String deviceSN;

    /**
     * 设备状态
     */
    private final ConcurrentHashMap<String, Object> deviceStatus;

    /**
     * deviceSN is read only by getStateMap; it has no getter. The status map starts empty.
     */
    public MSmartDeviceState(String deviceID, String deviceSN) {
        this.deviceID = deviceID;
        this.deviceSN = deviceSN;
        deviceStatus = new ConcurrentHashMap<String, Object>();
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * Returns String.valueOf of whatever is stored, so any value type works here; for example, a
     * stored Integer 3 comes back as "3". An empty or null key skips the lookup and returns
     * defaultValue.
     */
    public String getDeviceState(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : String.valueOf(obj);
        }
        return defaultValue;
    }

    /**
     * The cast unboxes, so the stored value must be an Integer; a Long or String under the same
     * key throws ClassCastException instead of returning the default. The long, short, byte,
     * double, float and boolean overloads below follow the same rule with their own wrapper type.
     */
    public int getDeviceState(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : (int) obj;
        }
        return defaultValue;
    }

    public long getDeviceState(String key, long defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : (long) obj;
        }
        return defaultValue;
    }

    public short getDeviceState(String key, short defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : (short) obj;
        }
        return defaultValue;
    }

    public byte getDeviceState(String key, byte defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : (byte) obj;
        }
        return defaultValue;
    }

    public double getDeviceState(String key, double defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : (double) obj;
        }
        return defaultValue;
    }

    public float getDeviceState(String key, float defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : (float) obj;
        }
        return defaultValue;
    }

    public boolean getDeviceState(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key) && deviceStatus.containsKey(key)) {
            Object obj = deviceStatus.get(key);
            defaultValue = obj == null ? defaultValue : (boolean) obj;
        }
        return defaultValue;
    }

    /**
     * Copies each non-null entry over any existing one with the same key and keeps keys that
     * extraMap lacks, so this merges rather than replaces. A null extraMap, or a null key inside
     * it, throws NullPointerException.
     */
    public void updateWithMap(Map<String, Object> extraMap) {
        for (String key : extraMap.keySet()) {
            Object value = extraMap.get(key);
            if (value != null) {
                deviceStatus.put(key, value);
            }
        }
    }

    public boolean containState(String key) {
        return deviceStatus.containsKey(key);
    }

    /**
     * Returns the map's live key view, so later updates show through it, and removing a key from
     * it removes that status entry.
     */
    public Set<String> getDeviceStateKeySet() {
        return deviceStatus.keySet();
    }

    /**
     * 以map方式获取设备状态
     */
    public Map<String, Object> getStateMap() {
        // device_id and device_sn go in first, so a status entry with either key overwrites them.
        // The result is a separate HashMap snapshot, and changing it does not touch this object.
        Map<String, Object> states = new HashMap<String, Object>();
        states.put("device_id", deviceID);
        states.put("device_sn", deviceSN);
        Set<String> keys = deviceStatus.keySet();
        for (String key : keys) {
            states.put(key, deviceStatus.get(key));
        }
        return states;
    }
}
