package com.branoro.iot.apnetworksdk.local;

/**
 * Message type codes for local device traffic: a byte code for the serial command and short codes
 * for Wi-Fi frames. Most Wi-Fi responses are their request code with the high byte set to 0x80,
 * e.g. 0x70 gives 0x8070.
 */
public interface Command {

    /**
     * 串口指令
     */
    interface UartCommand {
        /**
         * The cast is required because 0xA0 (160) is outside byte range; the stored value is -96.
         */
        byte COMMAND_GET_DEVICE_BASIC_INFO = (byte) 0xA0;
    }

    /**
     * WIFI指令
     */
    interface WifiCommand {
        /**
         * 切换WiFi模式
         */
        short COMMAND_SWITCH_WIFI_MODE = (short) 0x81;
        /**
         * Codes of 0x8000 and above need the short cast; 0x8081 is stored as a negative short.
         */
        short COMMAND_SWITCH_WIFI_MODE_RESPONSE = (short) 0x8081;

        /**
         * 配网指令
         */
        short COMMAND_CONFIGURE_WIFI_REQUEST = (short) 0x70;
        short COMMAND_CONFIGURE_WIFI_RESPONSE = (short) 0x8070;

        /**
         * 写入WIFI信息
         */
        short COMMAND_WRITE_WIFI_INFO = 0x68;
        short COMMAND_WRITE_WIFI_INFO_RESPONSE = (short) 0x8068;
        /**
         * 写入deviceID
         */
        short COMMAND_WRITE_DEVICE_ID = 0x43;
        short COMMAND_WRITE_DEVICE_ID_RESPONSE = (short) 0x8043;

        /**
         * 设备UDP广播包
         */
        short COMMAND_DEVICE_BROADCAST = 0x7A;
        short COMMAND_DEVICE_BROADCAST_RESPONSE = (short) 0x807A;

        /**
         * 搜索设备
         */
        short COMMAND_SEARCH_DEVICE_BROADCAST = (short) 0x92;
        short COMMAND_SEARCH_DEVICE_BROADCAST_RESPONSE = (short) 0x8092;

        /**
         * 设备透传命令
         */
        short COMMAND_DEVICE_DATA_TRANSMIT = 0x20;
        short COMMAND_DEVICE_DATA_TRANSMIT_RESPONSE = (short) 0x8020;

        /**
         * 设备状态上报
         */
        short COMMAND_DEVICE_STATE_REPORT = 0x40;
        /**
         * This response is 0x8044, which pairs with the 0x44 need-response code below rather than
         * with 0x40.
         */
        short COMMAND_DEVICE_STATE_REPORT_RESPONSE = (short) 0x8044;
        short COMMAND_DEVICE_STATE_REPORT_NEED_RESPONSE = 0x44;

        /**
         * 发送心跳数据包
         */
        short COMMAND_SEND_HEART_BEAT = 0x7B;
        /**
         * DeviceChannel logs incoming frames of this type and does not pass them to data
         * receivers.
         */
        short COMMAND_SEND_HEART_BEAT_RESPONSE = (short) 0x807B;


        /**
         * The upgrade, reboot and version codes follow the same pairing with 0x80 in the high
         * byte.
         */
        short UPGRADE_LICENSE_REQUEST = 0x89;
        short UPGRADE_LICENSE_RESPONSE = (short) 0x8089;

        short UPGRADE_WIFI_FIRMWARE_REQUEST = (short) 0x88;
        short UPGRADE_WIFI_FIRMWARE_RESPONSE = (short) 0x8088;

        short REBOOT_WIFI_FIRMWARE_REQUEST = (short) 0x82;
        short REBOOT_WIFI_FIRMWARE_RESPONSE = (short) 0x8082;

        short GET_WIFI_FIRMWARE_VERSION_REQUEST = (short) 0x87;
        short GET_WIFI_FIRMWARE_VERSION_RESPONSE = (short) 0x8087;

    }

}
