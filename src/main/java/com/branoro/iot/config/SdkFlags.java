/*
 * Holds private static SDK settings: a debug switch, a config AP package name and a debug key.
 */
package com.branoro.iot.config;

public final class SdkFlags {

    private static boolean debugEnabled;

    private static String configApPackageName = "com.branoro.iot.msmart_config_ap";

    private static String debugKey = "debug";

    static {
        Boolean.parseBoolean("true");
    }
}
