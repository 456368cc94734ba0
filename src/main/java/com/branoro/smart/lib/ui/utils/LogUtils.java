package com.branoro.smart.lib.ui.utils;

import com.branoro.smart.lib.tools.log.HelperLog;

/**
 * Log calls of the UI lib, written through the lib's {@link HelperLog}.
 */
public class LogUtils {

    /**
     * Tag and message go to HelperLog as given.
     */
    public static void i(String tag, String msg) {
        HelperLog.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        HelperLog.e(tag, msg);
    }
}
