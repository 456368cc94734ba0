/*
 * A pluggable log sink with its own level. While one is installed in LogManager, it receives every
 * message that passes the tag filter.
 */
package com.branoro.iot.msmart.common.utils;

public interface LogPrinter {
    void setLevel(int level);
    void print(int priority, String appName, String tag, String message, Throwable throwable);
}
