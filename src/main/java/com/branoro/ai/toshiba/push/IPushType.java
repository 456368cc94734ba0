/*
 * Constants for push handling. GOOGLE_PUSH names the source passed to
 * PushMessage.parseRemoteMessage. The string values are the type tokens found in the first
 * ';'-separated field of a push payload, and they drive the switch statements in PushMessage and
 * PushNotification.
 */
package com.branoro.ai.toshiba.push;

/**
 * 此文档用于维护 服务器下发的可用 push类型
 */
public interface IPushType {

    /**
     * The only source value parseRemoteMessage accepts; any other value makes it return null.
     */
    int GOOGLE_PUSH = 1;

    String USER_LOGIN = "user/login";
    String APPLIANCE_STATUS_REPORT = "appliance/status/report";
    String APPLIANCE_SPECIAL_STATUS_REPORT = "appliance/special/status/report";
    String APPLIANCE_OWNER_DELETE = "appliance/owner/delete";
    String APPLIANCE_VITAL_DATA_REPORT = "appliance/vital/data/report";
    String APPLIANCE_ONLINE_STATUS_ON = "appliance/online/status/on";
    String APPLIANCE_ONLINE_STATUS_OFF = "appliance/online/status/off";
    String APPLIANCE_USER_SHARE_SEND = "appliance/user/share/send";
    String APPLIANCE_USER_SHARE_RESPONSE = "appliance/user/share/response";
    String APPLIANCE_USER_SHARE_CANCEL = "appliance/user/share/cancel";
    String APPLIANCE_ACTIVE = "appliance/active";
    String APPLIANCE_DELETE = "appliance/delete";
    String HOMEGROUP_DELETE = "homegroup/delete";
    String APPLIANCE_SEND_PUSH = "system/send/push";
    String APPLIANCE_DEVICE_UPDATE_REQUEST = "device/update/request";
    String APPLIANCE_DEVICE_UPDATE_FEEDBACK = "device/update/feedback";
    String PRO2BASE_MSG_PUSH = "pro2base/msg/push";


}
