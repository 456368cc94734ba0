/*
 * Defines five public static integer error codes, numbered 1000 through 1004, whose values match
 * their names.
 */
package com.branoro.iot.msmart.ble2;

/**
 * 错误码定义。
 */
public final class ErrorCodes {

    public static int code1000 = 1000;

    public static int code1004 = 1004;

    public static int code1001 = 1001;

    public static int code1002 = 1002;

    public static int code1003 = 1003;
}
