/*
 * Defines the message-type strings for server push messages, each a slash-separated path covering
 * device binding and sharing, online state, status reports, family membership and gas alarms. The
 * constants are implicitly public, static and final. Some values equal request paths in
 * ServerApiUrls, such as user/login and appliance/user/share/response, so the string alone does
 * not show whether it names a push type or a request.
 */
package com.branoro.iot.sdk.common.network;

/**
 * Several values extend another by one segment, for example appliance/user/ask/share and
 * appliance/user/ask/share/response, so an incoming type must be matched as a whole string with
 * equals, never by prefix or by identity.
 */
public interface ServerPushTypes {

    /**
     * 绑定设备通知
     */
    String MSG_TYPE_APPLIANCE_ACTIVE = "appliance/active";
    /**
     * 解绑设备通知
     */
    String MSG_TYPE_APPLIANCE_OWNER_DELETE = "appliance/owner/delete";
    /**
     * 分享设备请求
     */
    String MSG_TYPE_SHARE_DEVICE = "appliance/user/share/send";
    /**
     * 分享设备应答
     */
    String MSG_TYPE_INVITE_SHARE_DEVICE_RESPONSE = "appliance/user/share/response";
    /**
     * 取消分享设备
     */
    String MSG_TYPE_CANCEL_SHARE_DEVICE = "appliance/user/share/cancel";
    /**
     * 设备在线状态 on
     */
    String MSG_TYPE_APPLIANCE_ONLINE_STATUS_ON = "appliance/online/status/on";
    /**
     * 设备在线状态 off
     */
    String MSG_TYPE_APPLIANCE_ONLINE_STATUS_OFF = "appliance/online/status/off";
    /**
     * 设备状态上报
     */
    String MSG_TYPE_APPLIANCE_STATUS_REPORT = "appliance/status/report";

    /**
     * 上报原始属性状态
     */
    String MSG_TYPE_APPLIANCE_RAW_STATUS_REPORT = "appliance/special/status/report";

    /**
     * 设备体征数据上报类型
     */
    String MSG_TYPE_APPLIANCE_VITAL_DATA_REPORT = "appliance/vital/data/report";

    /**
     * 用户登录
     */
    String MSG_TYPE_USER_LOGIN = "user/login";

    /**
     * pro2base消息
     */
    String MSG_TYPE_PRO2BASE_MSG_PUSH = "pro2base/msg/push";

    /**
     * 邀请某人加入一个家庭请求
     */
    String MSG_TYPE_INVITE_FAMILY_MEMBER_REQUEST = "homegroup/member/add/send";

    /**
     * 邀请加入家庭应答
     */
    String MSG_TYPE_INVITE_FAMILY_MEMBER_RESPONSE = "homegroup/member/add/response";

    /**
     * 家庭成员主动申请加入家庭
     */
    String MSG_TYPE_JOIN_FAMILY_REQUEST = "homegroup/member/join/send";

    /**
     * 是否同意申请加入家庭应答
     */
    String MSG_TYPE_JOIN_FAMILY_RESPONSE = "homegroup/member/join/response";

    /**
     * 退出家庭推送
     */
    String MSG_TYPE_QUIT_FAMILY = "homegroup/member/quit";

    /**
     * 家庭删除推送
     */
    String MSG_TYPE_DELETE_FAMILY = "homegroup/delete";

    /**
     * 家庭成员删除通知
     */
    String MSG_TYPE_DELETE_FAMILY_MEMBER = "homegroup/member/delete";

    /**
     * 设备绑定通知
     */
    String MSG_APPLIANCE_ADD = "appliance/add";

    /**
     * 设备解绑通知
     */
    String MSG_APPLIANCE_DELETE = "appliance/delete";

    /**
     * 询问是否接受此共享用户消息类型
     */
    String MSG_APPLIANCE_USER_ASK_SHARE = "appliance/user/ask/share";

    /**
     * 是否同意分享设备应答
     */
    String MSG_APPLIANCE_USER_ASK_SHARE_RESPONSE = "appliance/user/ask/share/response";

    /**
     * 燃气报警消息类型
     */
    String MSG_TYPE_GAS_ALARM = "gas/alarm/push";
}
