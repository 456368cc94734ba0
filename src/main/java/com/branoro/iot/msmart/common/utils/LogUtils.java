/*
 * Two-method facade: d and i pass tag and message straight on to LogManager's tagged debug and
 * info calls, adding nothing.
 */
package com.branoro.iot.msmart.common.utils;

/**
 * 简写的日志入口，转给 {@link LogManager}
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        LogManager.debugTagged(tag, msg);
    }

    public static void i(String tag, String msg) {
        LogManager.infoTagged(tag, msg);
    }
}
