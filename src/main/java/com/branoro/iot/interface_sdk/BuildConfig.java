package com.branoro.iot.interface_sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 * <p>
 * 编译生成配置文件。
 * <p>
 */
public final class BuildConfig {
    /**
     * Represents whether the debug mode is opened
     *
     */
    public static final boolean DEBUG = false;

    /**
     * Represents the library package name
     *
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.branoro.iot.interface_sdk";

    /**
     * Represents the build type
     * <p>
     * eg. debug or release
     * <p>
     *
     */
    public static final String BUILD_TYPE = "release";

    /**
     * Represents the app variant build flag
     *
     */
    public static final Boolean IS_MEIJU_VERSION = true;

    /**
     * Represents whether to support the LUA module by default
     *
     */
    public static final Boolean IS_SUPPORT_LUA = IS_MEIJU_VERSION;

    /**
     * Represents whether to support the statistics module by default
     *
     */
    public static final Boolean IS_SUPPORT_STATISTICS = IS_SUPPORT_LUA;

    /**
     * Represents whether to use CBC mode for communication encryption
     *
     */
    public static final Boolean IS_USE_AES_CBC = false;

    /**
     * Represents whether to use HTTPS
     *
     */
    public static final Boolean IS_USE_HTTPS = IS_SUPPORT_STATISTICS;

    /**
     * Represents the server host
     *
     */
    public static final String SLK_SERVER_HOST = "app.homecloud.example";

    /**
     * Represents the server port
     *
     */
    public static final String SLK_SERVER_PORT = "10050";

    /**
     * Represents the server api version
     */
    public static final String SLK_SERVER_VERSION = "v1";

    /**
     * Represents the CI build version
     */
    public static final String SLK_BUILD_VERSION = "202504071752";


}
