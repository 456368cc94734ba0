/*
 * Record preset with type "1"; subclasses may overwrite that entry.
 */
package com.branoro.iot.apnetworksdk.statistics;

public class DataRecord extends Record {

    public DataRecord() {
        super();
        recordMap.put("type", "1");
    }
}
