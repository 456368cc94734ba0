package com.branoro.iot.apnetworksdk.common;

/***
 * device configure steps
 */
public enum MSmartDeviceConfigStep {
    /**
     * Constants follow the order of the configuration flow. Reordering them changes ordinal() and
     * compareTo() results.
     */
    ENABLE_WIFI,// enable Wi-Fi
    CONNECT_ROUTER,// connect to the router
    CONNECT_DEVICE_AP,// connect to device AP
    FIND_DEVICE_IN_AP,// find device in AP
    CONNECT_DEVICE,// connect to device
    WRITE_DEVICE_ID,// write device id
    GET_DEVICE_BASIC_INFO,// get device basic info
    WRITE_WIFI_CONFIGURATION,// write network configuration
    SWITCH_STA,// device switch to STA
    RECONNECT_ROUTER,// reconnect to router
    SEND_MSC_BROADCAST,// send MSC broadcast
    FIND_DEVICE_IN_ROUTER,// find device in router
    FIND_DEVICE_IN_WAN,// find device in wan
    ADD_DEVICE,// add device
    ACTIVE_DEVICE,// activate device
    /**
     * BLE configuration steps, listed after the AP flow.
     */
    BLE_CONNECT,
    BLE_PRIVATEKEY,
    BLE_PUBLICKEY,
    BLE_GET_SN,
    BLE_SENDTOKEN,
    BLE_SEND_WIFI_INFO
}
