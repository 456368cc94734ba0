/*
 * Holds the server API's relative endpoint paths as string constants, split into user-account,
 * appliance/push and app/plugin update groups. Interface fields are implicitly public static
 * final, so these are compile-time constants and can be used in annotations.
 */
package com.branoro.ai.toshiba.data.http.urls;

public interface ServerApiUrls {
  /**
   * Account endpoints cover feedback and log upload, a temporary token, the login id, and the
   * email flows for registration, verification, change, cancellation and password reset.
   */
  interface UserApiUrls {
    String URL_USER_FEEDBACK_SAVE = "user/feedback/save";
    String URL_USER_APP_LOG_SAVE = "user/app/log/save";

    String URL_USER_STS_TOKEN_GET = "user/sts/token/get";

    String USER_LOGIN_ID_GET = "user/login/id/get";

    String URL_USER_EMAIL_REGISTERWITHVERIFY = "user/email/registerWithVerify";
    String URL_USER_EMAIL_CHANGE = "user/email/change";

    String URL_USER_EMAIL_USED = "user/email/used";

    String URL_USER_EMAIL_CANCEL = "user/email/cancel";

    String URL_USER_EMAIL_VERIFY_GET= "user/email/verify/get";
    String URL_USER_EMAIL_VERIFY_CHECK= "user/email/verify/check";
    String URL_USER_EMAIL_INFO_GET = "user/email/info/get";

    String URL_USER_RESET_EMAIL_PASSWORD = "user/reset/email/password";

    String URL_MODIFY_INFO = "user/email/modifyinfo";
  }
  interface DevicesApiUrls {
    String URL_UPGRADE_ISSUE= "appliance/upgrade/issue";
    String URL_UPGRADE_LIST= "appliance/upgrade/list";
    String URL_UPGRADE_QUERY_RESULT= "appliance/query/upgrade/result";
    String URL_PUBLIC_PUSH_ALL_GET = "public/push/all/get";
    String URL_PUBLIC_PUSH_READ = "public/push/read";
    String URL_APP_FORCE_UPDATE = "app/force/update";
    String URL_NOTIFY_STATUS_GET = "nodify/status/get";
    String URL_PUSH_ALL = "push/all/content/get";
    String URL_USER_HOME_LIST_INFO = "appliance/user/home/page/list/info";
    String URL_APPLIANCE_PUSH_RED = "push/content/read";
    String URL_BEST_ART = "push/recommend/data/info";
    String URL_APPLIANCE_INFO_LIST = "appliance/type/info/list";
    String URL_APPLIANCE_USER_LIST_INFO = "appliance/user/list/info";
    /**
     * This is the same path as URL_APPLIANCE_USER_LIST_INFO, with a demo/ prefix in front.
     */
    String URL_APPLIANCE_USER_LIST_INFO_DEMO = "demo/appliance/user/list/info";
    String URL_APPLIANCE_USER_INFO_GET = "appliance/user/info/get";
    String URL_APPLIANCE_USER_MODIFY = "appliance/user/modify";
    String URL_APPLIANCE_USER_SHARE_CANCEL = "appliance/user/share/cancel";
    String URL_APPLIANCE_CAGTEGORY_LIST = "appliance/cagtegory/list";
    String URL_APPLIANCE_GUIDE_INFO_LIST = "appliance/guide/info/list";
    String URL_APPLIANCE_GUIDE_BY_MODEL = "appliance/guide/by/model";
    /**
     * Unlike every other path here, this one starts with '/'. When it is resolved against a base
     * URL, the leading slash replaces the base's path and keeps only its host, and the path
     * carries its own version segment.
     */
    String URL_RECOMMEND = "/v1/recipe/handpick/recommend";
    String URL_SCAN_RESULT_VALIDATE = "scan/result/validate";
  }
  interface UpdateApiUrls{
    /**
     * This path differs from URL_APP_FORCE_UPDATE in DevicesApiUrls; the two are separate
     * endpoints.
     */
    String APP_MAIN_UPDATE_CHECK = "app/main/update/check/stateless";
    String URL_PLUGIN_UPDATE_GETPLUGIN = "plugin/update/getplugin";
  }
}
