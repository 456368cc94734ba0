/*
 * Holds static SDK build details as private fields: a debug flag, the core package name, the build
 * type and the version string.
 */
package com.branoro.iot.msmart.build;

/**
 * SDK信息。
 */
public final class SdkInfo {

    private static boolean debugEnabled;
    private static String sdkPackage = "com.branoro.iot.msmart.core";
    private static String buildType = "debug";
    private static String sdkVersion = "1.0";

    static {
        Boolean.parseBoolean("true");
    }
}
