/*
 * Base of all statistics records. Every field is a string in one insertion-ordered map, with typed
 * accessors for type, scene, timestamp and extras, and a free-form setter for any other key.
 */
package com.branoro.iot.apnetworksdk.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Record {

    public static final String KEY_TYPE = "type";
    public static final String KEY_SCENE = "scene";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_EXTRAS = "extras";

    protected final Map<String, String> recordMap;


    public Record() {
        // LinkedHashMap keeps fields in the order they were first set, and re-putting a key keeps
        // its place.
        recordMap = new LinkedHashMap<String, String>();
    }

    public String getType() {
        return recordMap.get(KEY_TYPE);
    }

    public void setType(int type) {
        recordMap.put(KEY_TYPE, type + "");
    }

    public String getScene() {
        return recordMap.get(KEY_SCENE);
    }

    public void setScene(int scene) {
        recordMap.put(KEY_SCENE, scene + "");
    }

    public String getTimestamp() {
        return recordMap.get(KEY_TIMESTAMP);
    }

    public void setTimestamp(String timestamp) {
        recordMap.put(KEY_TIMESTAMP, timestamp);
    }

    public String getExtras() {
        return recordMap.get(KEY_EXTRAS);
    }

    public void setExtras(String extras) {
        recordMap.put(KEY_EXTRAS, extras);
    }

    public void addRecordField(String key, String value) {
        recordMap.put(key, value);
    }

    /**
     * Returns the live map, not a copy; StatisticsClient builds the upload JSON from it.
     */
    public Map<String, String> getRecordMap() {
        return recordMap;
    }
}
