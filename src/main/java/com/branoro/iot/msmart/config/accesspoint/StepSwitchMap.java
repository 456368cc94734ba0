/*
 * Maps each configuration step name to a fixed case number from 1 to 13 by indexing an int array
 * with the enum constant's ordinal, so switches on MSConfigStepName branch on stable numbers. The
 * table is filled once, when the class is initialized. Each assignment sits in its own try, so a
 * constant missing from the enum at run time leaves only its slot empty instead of stopping the
 * rest.
 */
package com.branoro.iot.msmart.config.accesspoint;

import com.branoro.iot.msmart.config.MSConfigStepName;

final class StepSwitchMap {
        /**
         * Indexed by ordinal; slots not assigned below keep the array default of 0, which matches
         * no case.
         */
        static final int[] $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName;

        static {
            // Sized to the enum's current length, so every ordinal is a valid index.
            $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName = new int[MSConfigStepName.values().length];
            try {
                // The case numbers follow the order of these entries, not the ordinal values, so
                // reordering the enum leaves them unchanged.
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.ENABLE_WIFI.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.CONNECT_ROUTER.ordinal()] = 2;
            } catch (NoSuchFieldError e2) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.CONNECT_DEVICE_AP.ordinal()] = 3;
            } catch (NoSuchFieldError e3) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_AP.ordinal()] = 4;
            } catch (NoSuchFieldError e4) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.CONNECT_DEVICE.ordinal()] = 5;
            } catch (NoSuchFieldError e5) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.WRITE_DEVICE_ID.ordinal()] = 6;
            } catch (NoSuchFieldError e6) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.GET_DEVICE_BASIC_INFO.ordinal()] = 7;
            } catch (NoSuchFieldError e7) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.GET_DEVICE_COMBINATION_INFO.ordinal()] = 8;
            } catch (NoSuchFieldError e8) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.WRITE_WIFI_CONFIGURATION.ordinal()] = 9;
            } catch (NoSuchFieldError e9) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.SWITCH_STA.ordinal()] = 10;
            } catch (NoSuchFieldError e10) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.RECONNECT_ROUTER.ordinal()] = 11;
            } catch (NoSuchFieldError e11) {
            }
            try {
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_ROUTER.ordinal()] = 12;
            } catch (NoSuchFieldError e12) {
            }
            try {
                // The last and highest entry, 13; no step is given a larger number.
                $SwitchMap$com$midea$iot$msmart$config$MSConfigStepName[MSConfigStepName.FIND_DEVICE_IN_WAN.ordinal()] = 13;
            } catch (NoSuchFieldError e13) {
            }
        }
}
