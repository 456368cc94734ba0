package com.branoro.iot.config2;

/**
 * Holds only private statics with no accessors, so nothing outside this class reads these values.
 */
public final class SdkConfig {

    private static String packageName = "com.branoro.iot.msmart_config_core";
    private static String buildMode = "debug";
    private static boolean debugEnabled;

    static {
        // the parsed value is discarded, debugEnabled keeps its default
        Boolean.parseBoolean("true");
    }
}
