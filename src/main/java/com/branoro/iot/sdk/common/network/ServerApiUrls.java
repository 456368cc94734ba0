/*
 * Collects the relative request paths sent to the server, grouped into nested interfaces for user
 * requests and device requests, alongside a region flag. Every field of an interface is implicitly
 * public, static and final, so any class can read the paths as constants without an instance. The
 * paths have no leading slash. The flag isOverSeas is set once, when the interface is first
 * initialized, from the result of initIsOverSeas.
 */
package com.branoro.iot.sdk.common.network;

/**
 * Because isOverSeas is assigned from a method call, it is not a compile-time constant, so readers
 * get the value at run time instead of a copy inlined when they were compiled.
 */
public interface ServerApiUrls {
    /**
     * 是否是海外版本
     */
    boolean isOverSeas = initIsOverSeas();

    /**
     * 判断是否是海外版本
     */
    static boolean initIsOverSeas() {
        // Always returns false, so isOverSeas is false; any other rule placed here runs only once,
        // when the interface is initialized.
        return false;
    }

    /**
     * 用户相关的url
     */
    interface UserApiUrls {
        /**
         * 美居登录的URL
         */
        String URL_LOGIN = "user/login";

        /**
         * 美居登出的URL
         */
        String URL_LOGOUT = "user/logout";

        /**
         * 更新用户token
         */
        String URL_UPDATE_SESSION = "user/session/update";

        /**
         * 获取用户的信息
         */
        String URL_GET_USER_INFO = "user/info/get";

        /**
         * 获取用户ID
         */
        String URL_GET_LOGIN_ID = "user/login/id/get";

        /**
         * 更新push token
         */
        String URL_UPDATE_PUSH_TOKEN = "user/push/token/update";

        /**
         * 搜索用户
         */
        String URL_SEARCH_USER = "user/account/search";

    }

    /**
     * 设备相关的url
     */
    interface DeviceApiUrls {
        /**
         * 绑定设备
         */
        String command_appliance_user_bind = "appliance/user/bind";

        /**
         * 绑定设备
         *
         * @see #command_appliance_user_bind
         */
        String command_appliance_user_bind_new = "open/sdk/appliance/user/bind";

        /**
         * 重新排好设备的顺序
         */
        String command_appliance_user_dev_sort = "appliance/user/sort";

        /**
         * 解绑设备
         */
        String command_appliance_user_unbind = "appliance/user/unbind";
        /**
         * 获取已绑定设备列表接口
         */
        String command_appliance_user_list_get = "appliance/user/list/get";

        /**
         * 获取已绑定设备列表以及设备信息接口
         */
        String command_appliance_user_home_page_list_info = "appliance/user/home/page/list/info";

        /**
         * 获取所有设备的信息列表接口
         */
        String command_appliance_type_list_get = "appliance/type/list/get";

        /**
         * 获取设备绑定信息接口
         */
        String command_appliance_info_bind_get = "appliance/info/bind/get";

        /**
         * 邀请某人共享设备接口
         */
        String command_appliance_user_share_send = "appliance/user/share/invite/send";

        /**
         * 取消对某人的共享设备接口
         */
        String command_appliance_user_share_cancel = "appliance/user/share/cancel";

        /**
         * 分享被人应答接口
         */
        String command_appliance_share_answer = "appliance/user/share/response";

        /**
         * 判断该设备是否属于AP模式
         */
        String command_appliance_sn_ap_exists = "appliance/sn/apExists";

        /**
         * 透传数据发送接口
         */
        String command_appliance_transparent_send = "appliance/transparent/send";

        /**
         * 获取token接口
         */
        String command_appliance_get_token = "iot/secure/getToken";

        /**
         * 获取设备lua协议的链接
         */
        String URL_DEVICE_PROTOCOL_LUA_GET= "appliance/protocol/lua/luaGet";
    }

}
