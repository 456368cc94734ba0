/*
 * Lists the BLE module kinds a scan can target. Each kind carries a fixed integer code read
 * through getValue.
 */
package com.branoro.iot.msmart;

public enum MSBLEModuleType {
    ALL(0),
    MS(1),
    MS_SingleModule(2),
    MS_ComboModule(3);

    private int value;

    MSBLEModuleType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
