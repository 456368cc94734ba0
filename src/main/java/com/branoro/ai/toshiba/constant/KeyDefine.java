/*
 * Collects the string keys and a few small integer flags shared across the app as interface
 * constants, so every reader and writer of a value names it the same way. The string value, not
 * the constant's name, is the actual key. Several differ from their names, so code must always go
 * through the constant.
 */
package com.branoro.ai.toshiba.constant;

/**
 * 常用到的定义的key值
 */
public interface KeyDefine {

    String LOGIN_ACCOUNT="loginAccount";
    String USER_ID="userId";
    String LAST_LOGIN_USER="last_login_user";
    String DEVICE_MODEL="deviceModel";
    String DEVICE_MODEL_NAME="deviceModelName";
    /**
     * The stored key is the uppercase text "ISDEMO", not the constant's name.
     */
    String IS_DEMO="ISDEMO";
    String APPLIANCE_ID="applianceId";
    /**
     * This is a format pattern with one %s placeholder. String.format fills that slot with the
     * argument and keeps the fixed prefix and the "_xxxx" suffix.
     */
    String DEVICE_SSID_FORMAT="Toshiba_%s_xxxx";
    /**
     * Same single-%s layout as DEVICE_SSID_FORMAT, with a different literal prefix.
     */
    String DEVICE_SSID_FORMAT_NEW="IoLIFE_%s_xxxx";
    String AP_CURRENT_SSID="current_ssid";
    /**
     * 配网状态
     */
    String CONFIG_TYPE="configType";

    /**
     * 设备SSID
     */
    String DEVICE_SSID="deviceSSID";

    /**
     * 设备型号
     */
    String MODEL_NUMBER="ModelNumber";

    /**
     * 用户选择的路由器SSID
     */
    String ROUTER_SSID="routeSSID";
    /**
     * 用户选择的路由器BSSID
     */
    String ROUTER_BSSID="routeBSSID";
    /**
     * 用户选择的路由器CAPABILITIES
     */
    String ROUTER_CAPABILITIES="routeCAPABILITIES";
    /**
     * 用户选择的路由器PASSWORD
     */
    String ROUTER_PASSWORD="routePassword";

    /**
     * ADDED (0) and NEW (1) are distinct int values, so together they form a two-state flag. NEW
     * is a field name here, not the keyword.
     */
    int ADDED = 0;
    int NEW = 1;

    /**
     *使用说明
     */
    String APPLIANCE_CATE_MANAUL="applianceManaul";
    /**
     * This is the only one of the three APPLIANCE_CATE keys without a description.
     */
    String APPLIANCE_CATE_INWRITING="applianceInWrite";
    /**
     *外文说明
     */
    String APPLIANCE_CATE_OUTWRITING="applianceOutWrite";
    /**
     *设备的序列号
     */
    String APPLIANCE_SN="applianceSN";
    /**
     *设备的图标
     */
    String APPLIANCE_ICON="applianceIcon";
    /**
     *设备种类id
     */
    String APPLIANCE_CATEGORY_ID="category_id";
    /**
     * 设备种类
     */
    String APPLIANCE_CATEGORY="applianceCategory";
    /**
     *设备种类描述
     */
    String APPLIANCE_DES="applianceDes";
    /**
     *设备类型
     */
    String APPLIANCE_TYPE="applianceType";
    /**
     * 设备的子类类型
     */
    String APPLIANCE_SUB_TYPE="applianceSubType";

    String PUSH_TIPS="pushTips";

    /**
     * These three plugin flags use uppercase key text unlike most keys here, so they must match
     * exactly when read back.
     */
    String IS_NOTIFY_PLUGIN = "IS_NOTIFY";
    String IS_NOTIFY_PERMISSION_PLUGIN = "IS_NOTIFY_PERMISSION";
    String IS_SUB_NOTIFY_PLUGIN = "IS_SUB_NOTIFY";

    /**
     * 插件的标签分类
     */
    String KEY_PLUGIN_TAG = "key_plugin_tag";

    /**
     * 插件是否已经打开
     */
    String KEY_PLUGIN_OPEN_FLAG = "pluginOpenFlag";

    /**
     *  插件当前类型
     */
    String KEY_PLUGIN_NOW_TYPE = "pluginNowType";

    /**
     * 插件是否是demo
     */
    String KEY_PLUGIN_IS_DEMO = "key_plugin_type";

    /**
     * 插件的状态
     */
    String KEY_PLUGIN_STATUS = "key_plugin_status";

    /**
     * 插件地址
     */
    String KEY_PLUGIN_PATH = "KEY_PLUGIN_PATH_WX";
    /**
     * 设备所有者邮箱
     */
    String APPLIANCE_OWNER = "appliance_owner_email";

    /**
     * 设备所有者id
     */
    String APPLIANCE_OWNER_ID = "appliance_owner";


    /**
     * The key text says "devices", plural, while the constant name says DEVICE.
     */
    String KEY_IS_DEVICE_OWNER = "is_devices_owner";


    String IS_RECIPE_PLUGIN = "IS_RECIPE";

    String UI_DATA = "ui_data";
    String NOTIFY_DATA = "notify_data";
    String IS_ELECTRIC_BILL_PLUGIN = "is_electric_bill";
    String ELECTRIC_BILL_DATA = "electric_bill_data";
    String DEVICE_UPGRADE_INFO = "device_upgrade_info";
    String IS_DEVICE_UPGRADE = "is_device_upgrade";
    String RECIPE_DATA = "recipe_data";
    String FOOD_DATA = "food_data";
    String IS_NOTIFY_FOOD_PLUGIN = "IS_FOOD";
    String WX_DEFAULT_DATA = "wx_default_data";
    String WX_DEFAULT_URL = "wx_default_url";

    String UI_DEVICE_EXTRAS = "ui_device_extras";
    String SHARED_USERS = "shared_users";


    /**
     * Boxed Integer values 0, 1 and 2 name three distinct plugin states. Compare them with equals
     * or after unboxing, as with any Integer.
     */
    Integer NEW_PLUGIN = 0;
    Integer DOWLOADING_PLUGIN = 1;
    Integer STATE_PLUGIN = 2;

    /**
     * These keys, like PLUGIN_COUNT and PLUGIN_IS_DIALOG_STATUS below, have underscores at both
     * ends. Their text must be reproduced exactly, including the underscores.
     */
    String PLUGIN_VERSION = "_plugin_version_";

    String PLUGIN_URL_VERSION = "_plugin_url_version_";
    String PLUGIN_COUNT = "_plugin_count_";

    /**
     * 插件是否同意下载
     */
    String PLUGIN_IS_DIALOG_STATUS = "_plugin_is_dialog_status_";

    String SCAN_WEEX_PATH = "scan_weex_path";

    String NOTIFY_PATH = "notify_path";

    /**
     * The key text is the short word "msg", unlike the snake_case names of the keys around it.
     */
    String PUSH_MSG_KEY = "msg";

    String WX_PUSH_URL = "wx_push_url";

    String DEVICES_IS_NEW_ADD = "is_new_add";

    /**
     * 插件的id
     */
    String PLUGIN_IDS = "plugin_ids";

    /**
     * PRODUCT_MODEL and PRODUCT_PLACE use capitalized key text, unlike the snake_case keys around
     * them.
     */
    String PRODUCT_MODEL = "ProductModel";

    /**
     * 产地
     */
    String PRODUCT_PLACE = "ProductPlace";

    /**
     * 添加时间
     */
    String CREATE_TIME = "create_time";
}
