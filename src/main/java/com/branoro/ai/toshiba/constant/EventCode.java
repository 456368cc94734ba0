/*
 * Declares integer event identifiers as interface constants, which are implicitly public static
 * final. Each one is an offset from a single base, so the set forms one contiguous range without
 * collisions.
 */
package com.branoro.ai.toshiba.constant;

public interface EventCode {

        int EVENT_BEGIN = 100;

        /**
         * This is 100 + 4 = 104. Each code below adds a distinct offset from 1 to 22, giving 105
         * up to 126. Changing EVENT_BEGIN shifts them all, and a new code should take offset 23 to
         * stay unique.
         */
        int EVENT_MSMART_EVENT = EVENT_BEGIN + 4;
        // 修改邮箱
        int EVENT_CHANGE_EMAIL_EVENT = EVENT_MSMART_EVENT + 1;

        int EVENT_PLUGIN_NEED_UPDATE = EVENT_MSMART_EVENT + 2;

        int EVENT_CHANGE_USE_ICON = EVENT_MSMART_EVENT + 3;

        int EVENT_NEW_DEVICE_ADDED = EVENT_MSMART_EVENT + 4;

        int EVENT_DEVICE_UNBINDED = EVENT_MSMART_EVENT + 5;

        int EVENT_ON_DEVICES_MODIFY = EVENT_MSMART_EVENT + 6;

        int EVENT_ON_DEVICES_PUSH_ARRIVED = EVENT_MSMART_EVENT + 7;

        int EVENT_CODE_DEVICE_ONLINE_STATUS_REPORT = EVENT_MSMART_EVENT + 8;

    int EVENT_CODE_DEVICE_NUMBER = EVENT_MSMART_EVENT + 9;

    int EVENT_CODE_DEVICE_THE_FAULT = EVENT_MSMART_EVENT + 10;

    int EVENT_CODE_DEVICE_FAULT_RECOVERY = EVENT_MSMART_EVENT + 11;

    int EVENT_CODE_NOTIFICATION = EVENT_MSMART_EVENT + 12;

    int EVENT_CODE_PUSH_NOTIFICATION = EVENT_MSMART_EVENT + 13;

    int EVENT_CODE_PLUGIN_SN_UPDATA = EVENT_MSMART_EVENT + 14;

    int EVENT_CODE_PLUGIN_NOTIFY_DOWLOAD = EVENT_MSMART_EVENT + 15;

    int EVENT_CODE_RESUME_LOAD_DATA = EVENT_MSMART_EVENT + 16;

    int EVENT_CODE_KEY_BOARD_HEIGHT = EVENT_MSMART_EVENT + 17;

    int EVENT_CODE_UPGRADE_NOTIFY_INFO = EVENT_MSMART_EVENT + 18;

    int EVENT_CODE_UPDATE_UPGRADE_INFO = EVENT_MSMART_EVENT + 19;

    int EVENT_CODE_UPDATE_UPGRADE_STATUS = EVENT_MSMART_EVENT + 20;
    int EVENT_CODE_RELINK_ROUT_STATUS = EVENT_MSMART_EVENT + 21;
    /**
     * Highest value in the chain, 104 + 22 = 126.
     */
    int EVENT_CODE_DEMO_DEVICE_ID = EVENT_MSMART_EVENT + 22;
}
