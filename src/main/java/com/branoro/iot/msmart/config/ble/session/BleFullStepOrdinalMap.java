/*
 * Maps MSConfigStepName ordinals to the case numbers of a six-step flow: BLE_CONNECT 1,
 * GET_DEVICE_EXPAND_INFO 2, GET_DEVICE_COMBINATION_INFO 3, BLE_GET_SN 4, BLE_SEND_WIFI_INFO 5,
 * FIND_DEVICE_IN_WAN 6. Steps that are not listed read 0, which matches none of these numbers.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.config.MSConfigStepName;

// Ordinal lookup table for switching on MSConfigStepName.
final class BleFullStepOrdinalMap {
    /**
     * The array is indexed by ordinal(), so reordering the enum changes which slot is written but
     * not the case number read back.
     */
    static final int[] $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName = new int[MSConfigStepName.values().length];

    static {
        try {
            // A constant absent at run time throws NoSuchFieldError, which is caught per entry so
            // the remaining steps still get their numbers.
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.BLE_CONNECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.GET_DEVICE_EXPAND_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.GET_DEVICE_COMBINATION_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.BLE_GET_SN.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.BLE_SEND_WIFI_INFO.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_WAN.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
    }
}
