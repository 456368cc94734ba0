/*
 * Collects log tag strings, one per feature area: device info and scanning, configuration modes,
 * sessions, storage, encryption, Firebase, crashes, uploads, downloads, upgrades, Weex, URLs and
 * sockets.
 */
package com.branoro.iot.sdk.constant

object LogKey {
    const val DOME_DEVICE_INFO_TAG = "demo_device_info"
    const val USER_INFO_LOG_TAG = "user_info"
    const val DEVICE_INFO_MODEL = "device_info_model"
    const val DEVICE_SCAN_QR = "device_scan_qr"
    const val CONFIG_DEVICE_INFO_TAG = "config_device_info"
    const val CONFIG_BROADCAST_INFO_TAG = "config_broadcast_info"
    const val CONFIG_DEVICE_MODEL = "config_device_model"
    const val SELECT_DEVICE_TYPE_LOG_TAG = "select_device_type"
    const val CONFIG_PROCESS_PIC_TAG = "config_process"
    /**
     * These three tags keep the WPS, Bluetooth LE and access-point configuration paths apart in
     * the log.
     */
    const val WPS_INFO_LOG_TAG = "wps_config_info"
    const val BLE_INFO_LOG_TAG = "ble_config_info"
    const val AP_INFO_LOG_TAG = "ap_config_info"
    const val SESSION_INFO_LOG_TAG = "session_info"
    const val WLAN_INFO_LOG_TAG = "wlan_info"
    const val MAIN_INFO_LOG_TAG = "main_info"
    const val SQLITE_DATA_LOG_TAG = "sqlite_data_log_info"
    /**
     * The only value here with uppercase letters, so a case-sensitive log filter must use
     * AES_log_info exactly.
     */
    const val AES_LOG_TAG = "AES_log_info"
    /**
     * Two Firebase tags: one for general info and one for analytics.
     */
    const val FIREBASE_INFO_LOG_TAG = "firebase_info"
    const val FIREBASE_ANALYTICS_TAG = "firebase_analytics_info"
    const val CRASH_EXCEPTION_LOG_TAG = "crash_exception"
    const val UPLOADER_LOG_TAG = "uploader_log_info"
    const val DEVICE_INDEX_INFO_LOG_TAG = "device_index_info"
    const val DOWNLOAD_INFO_TAG = "download_info"
    const val UPGRADE_INFO_TAG = "upgrade_info"
    /**
     * The Weex tags split into general, Lua and view output. The b2b action tag at the end is a
     * fourth.
     */
    const val WEEX_INFO_LOG_TAG = "weex_info"
    const val WEEX_LUA_INFO_LOG_TAG = "weex_lua_info"
    const val WEEX_VIEW_LOG_TAG = "weex_view_info"
    const val HTTP_URL_LOG_TAG = "url_info"
    const val SOCKET_CONNECT_INFO = "socket_connect_info"
    const val WEEX_B2B_ACTION_INFO_LOG_TAG = "weex_b2b_action"
}
