/*
 * Gathers validation regex patterns and the string keys used for device-info fields and stored
 * resource settings.
 */
package com.branoro.iot.sdk.constant

object Constant {
    /**
     * Has no ^ or $ anchors, unlike PHONE_REGEX.
     */
    const val EMAIL_REGEX = "(\\w[-\\w.+]*)@([A-Za-z0-9\\-\\_]+\\.)+([A-Za-z\\-\\_]{2,20})"
    /**
     * Needs exactly 11 digits. For example, 13812345678 matches: "138" satisfies 13[0-9], and
     * eight digits follow. After "15", the third digit may be any digit except 4.
     */
    const val PHONE_REGEX = "^((13[0-9])|(147)|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$"
    /**
     * For example, RAS-K10DR matches the first branch: K is in K-Z, "10" fills \d*, and DR ends
     * it.
     */
    const val ELECTRIC_BILL_REGEX = "(RAS-[K-Z]\\d*(DR|DRH|DRS|E\\dDR|DRKS|DRBK|DRJ))|(RAS-[N-Z]\\d*(E\\dDRZ|DRZ))"

    object DeviceInfo {
        const val PLACE = "place"
        const val MODEL_NAME = "modelName"
        const val DEVICE_ID = "deviceId"
        const val DEVICE_TYPE = "deviceType"
        const val DEVICE_NAME = "deviceName"
        const val DEVICE_IS_ONLINE = "device_is_online"
        /**
         * Ends in an underscore, unlike the other keys.
         */
        const val DEVICE_LUA_VERSION = "device_lua_version_"
        const val PRODUCT_MODEL = "productModel"
    }

    object ResourcesSpKey {
        const val DATA_KEY = "data_key"
        const val DATA_IV = "data_iv"
        const val APP_ID = "app_id"
        const val APP_KEY = "app_key"
        const val APP_SRC = "app_src"
        const val APP_VERSION = "app_version"
        const val HTTPS = "https"
        const val SERVER_HOST = "server_host"
        const val SERVER_VERSION = "server_version"
        const val CLIENT_TYPE = "client_type"
        const val SESSION_ID = "session_id"
        const val USER_ID = "user_id"
        const val BUILD_ENV = "build_env"
        const val IS_LOGIN_STATUS = "is_login_status"
    }
}
