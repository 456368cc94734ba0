/*
 * Maps MSConfigStepName ordinals to the case numbers of a four-step flow: BLE_CONNECT 1,
 * BLE_GET_SN 2, BLE_SEND_WIFI_INFO 3, FIND_DEVICE_IN_WAN 4; every other step reads 0.
 */
package com.branoro.iot.msmart.config.ble.session;

import com.branoro.iot.msmart.config.MSConfigStepName;

// Ordinal lookup table for switching on MSConfigStepName.
final class BleFindStepOrdinalMap {
    /**
     * The array is sized by the enum's constant count, so every ordinal is a valid index.
     */
    static final int[] $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName = new int[MSConfigStepName.values().length];

    static {
        try {
            // Each entry has its own try, so a constant absent from the enum at run time throws
            // NoSuchFieldError that skips only that entry.
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.BLE_CONNECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.BLE_GET_SN.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.BLE_SEND_WIFI_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_WAN.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
