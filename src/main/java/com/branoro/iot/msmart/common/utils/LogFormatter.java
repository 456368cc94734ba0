/*
 * Static helpers that turn a level, tag and message into one bracketed log line, and that hand a
 * Throwable to Android's Log for its stack-trace text.
 */
package com.branoro.iot.msmart.common.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志格式化：时间、级别、线程、标签与内容
 */
public final class LogFormatter {

    public LogFormatter() {
    }

    public static String format(int level, String tag, String tagDesc, String message) {
        // A fresh SimpleDateFormat per call means no formatter instance is shared across threads;
        // Locale.US keeps the digits ASCII whatever the device locale.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        return "[" + time + "][" + levelName(level) + "][" + Thread.currentThread().getName() + "][" + tag + "] " + message;
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    private static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            // ASSERT and any int outside the five levels above fall through to A.
            default:
                return "A";
        }
    }
}
