/*
 * Thin wrappers over android.util.Log at four levels, each in three forms: the fixed default tag,
 * a given tag, or a given tag with a bracketed sub tag before the message. Nothing is switched off
 * or written to a file here.
 */
package com.branoro.iot.sdk.utils;

import android.util.Log;

/**
 * Logs of the app and the SDK, written to logcat under a module tag ("url_info", "weex_lua_info", ...),
 * optionally with a sub tag naming the step.
 */
public final class DOFLogUtils {

    /**
     * Tag of the one-argument forms only.
     */
    private static final String TAG = "DOFLogUtils";

    private DOFLogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * String.valueOf turns a null or non-text message into text, so Log never receives null.
     */
    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * A tag "url_info", sub tag "login" and message "ok" log "[login] ok" under url_info;
     * concatenation prints a null part as "null".
     */
    public static void d(String tag, String subTag, String msg) {
        Log.d(tag, "[" + subTag + "] " + msg);
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String subTag, String msg) {
        Log.i(tag, "[" + subTag + "] " + msg);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String subTag, String msg) {
        Log.w(tag, "[" + subTag + "] " + msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String subTag, String msg) {
        Log.e(tag, "[" + subTag + "] " + msg);
    }
}
