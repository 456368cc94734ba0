package com.branoro.ai.toshiba.util;

import com.branoro.smart.lib.tools.log.HelperLog;

/**
 * Error log under the one tag "TotalLog".
 */
public class TotalLog {

    private static final String TAG = "TotalLog";

    public static void e(String msg) {
        // Always error level, whatever the message is.
        HelperLog.e(TAG, msg);
    }
}
