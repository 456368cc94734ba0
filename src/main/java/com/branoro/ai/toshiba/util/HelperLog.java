package com.branoro.ai.toshiba.util;

/**
 * The app's name for the lib logger {@link com.branoro.smart.lib.tools.log.HelperLog}; adds the
 * one-argument forms the app calls, logged under the lib's TAG.
 */
public class HelperLog extends com.branoro.smart.lib.tools.log.HelperLog {

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void eee(String msg) {
        e(TAG, msg);
    }
}
