/*
 * Defines the string keys used to name entries in the SDK's data maps and bundles, covering user,
 * family, device, ownership transfer, push, OTA and plugin fields. As interface fields they are
 * implicitly public static final compile-time constants, so their values are inlined into code
 * that uses them, and changing a value requires that code to be rebuilt. Lookups match these exact
 * strings, so a changed value no longer finds entries written under the old one.
 */
package com.branoro.iot.sdk.common;

/**
 * SDK数据中使用的key
 */

public interface MSmartKeyDefine {

    /**
     * A constant's name does not always spell out its value; KEY_PROFILE_PHOTO ("profilePicUrl")
     * and KEY_DEVICE_TSN ("tsn") are examples. Check the value rather than deriving it from the
     * name.
     */
    String KEY_USER_SIGN = "userSignature";
    String KEY_USER_ID = "userID";
    String KEY_USER_ACCOUNT = "userAccount";
    String KEY_USER_EMAIL = "userEmail";
    String KEY_USER_MOBILE = "userMobile";
    String KEY_USER_AGE = "userAge";
    String KEY_USER_SEX = "userSex";
    String KEY_USER_REGISTER_TIME = "userRegisterTime";
    String KEY_FAMILY_COORDINATE = "familyCoordinate";
    String KEY_FAMILY_DESCRIPTION = "familyDescription";
    String KEY_FAMILY_NUMBER = "familyNumber";
    String KEY_FAMILY_CREATE_TIME = "familyCreateTime";
    String KEY_FAMILY_OWNER_NICKNAME = "familyOwnerNickName";
    String KEY_FAMILY_OWNER_MOBILE = "familyOwnerMobile";
    String KEY_FAMILY_OWNER_EMAIL = "familyOwnerEmail";
    String KEY_IS_DEFAULT_FAMILY = "isDefaultFamily";
    String KEY_FAMILY_ADDRESS = "familyAddress";
    /**
     * The value uses a "member" prefix, matching KEY_FAMILY_MEMBER_ID, rather than a "family"
     * prefix.
     */
    String KEY_FAMILY_MEMBER_ACCOUNT = "memberAccount";

    String KEY_USER_ADDRESS = "userAddress";
    String KEY_USER_NICKNAME = "userNickName";
    String KEY_PROFILE_PHOTO = "profilePicUrl";
    String KEY_THIRD_NICK_NAME = "thirdNickName";
    String KEY_USER_PHONE = "userPhone";
    String KEY_FAMILY_ID = "familyID";
    String KEY_USER_NAME = "userName";
    String KEY_MASTER_ID = "masterID";
    String KEY_ROUTER_SSID = "routerSSID";
    String KEY_RANDOM_STR = "randomStr";
    /**
     * This is "deviceID", which is not the "device_id" key that MSmartDeviceState.getStateMap
     * writes, so the two cannot be used in each other's place.
     */
    String KEY_DEVICE_ID = "deviceID";
    String KEY_SUB_ACCOUNT = "subAccount";
    String KEY_DEVICE_SSID = "deviceSSID";
    String KEY_DEVICE_TYPE = "deviceType";
    String KEY_DEVICE_SUB_TYPE = "deviceSubType";
    String KEY_OWNER_ID = "ownerID";
    String KEY_OWNER_ACCOUNT = "ownerAccount";
    String KEY_DEVICE_SN = "deviceSN";
    String KEY_DEVICE_NAME = "deviceName";
    String KEY_DEVICE_TYPE_NAME = "deviceTypeName";
    String KEY_DEVICE_DES = "deviceDes";
    String KEY_DEVICE_MAC = "deviceMAC";
    String KEY_DEVICE_TSN = "tsn";
    String KEY_DEVICE_WPS_CODE = "deviceWPSCode";
    /**
     * 设备IP
     */
    String KEY_DEVICE_IP = "deviceIP";
    /**
     * 设备是否被添加到当前家庭
     */
    String KEY_DEVICE_IS_ADDED = "isAdded";

    /**
     * 设备是否在线
     */
    String KEY_DEVICE_IS_ONLINE = "isOnline";
    String KEY_DEVICE_IS_ACTIVATED = "isActivated";
    String KEY_FAMILY_BG = "familyBG";
    String KEY_FAMILY_NAME = "familyName";
    String KEY_FAMILY_MEMBER_ID = "memberID";
    String KEY_IS_DEVICE_OWNER = "isDeviceOwner";
    String KEY_DEVICE_ACTIVITY_TIME = "activityTime";
    /**
     * These four describe an ownership move, with the old and new owner each given both by account
     * and by ID.
     */
    String KEY_OLD_OWNER_ACCOUNT = "oldOwnerAccount";
    String KEY_NEW_OWNER_ACCOUNT = "newOwnerAccount";
    String KEY_OLD_OWNER_ID = "oldOwnerID";
    String KEY_NEW_OWNER_ID = "newOwnerID";
    /**
     * 是否已设置设备密钥
     */
    String KEY_DEVICE_IS_SECRET_SET = "isSecretKeySet";
    String KEY_STEP_NAME = "stepName";
    String KEY_TIPS = "tips";
    String KEY_CONTENT = "content";
    String KEY_PUSH_CONTENT = "pushContent";
    String KEY_PUSH_TYPE = "pushType";
    String KEY_PUSH_TOKEN = "pushToken";
    String KEY_QR_CODE = "qrCode";
    String KEY_MODEL_NAME ="keymodelName";
    String KEY_IS_FAMILY_OWNER = "isFamilyOwner";
    /**
     * OTA是否需要用户触发
     */
    String KEY_NEED_USER_OPERATION = "manualOperation";
    /**
     * Unlike most keys here, these two values use snake_case.
     */
    String KEY_FIRMWARE_INFO = "firmware_info";
    String KEY_FIRMWARE_URL = "firmware_url";
    String KEY_OTA_PACKAGE_DESC = "otaPackageDesc";
    String KEY_TOTAL_STEP = "totalStep";
    String KEY_CURRENT_STEP = "currentStep";
    String KEY_ACCEPT = "accept";
    String KEY_APP_VERSION = "appVNum";
    String KEY_PHONE_MODEL = "phoneModel";
    String KEY_PHONE_SYSTEM_VERSION = "phoneSysVNum";

    /**
     * These follow the old/new owner pattern: a device moving between families is described by
     * both family ID and family number on each side.
     */
    String KEY_DEVICE_OLD_FAMILY_ID = "oldFamilyID";
    String KEY_DEVICE_OLD_FAMILY_NUMBER = "oldFamilyNumber";
    String KEY_DEVICE_NEW_FAMILY_ID = "newFamilyID";
    String KEY_DEVICE_NEW_FAMILY_NUMBER = "newFamilyNumber";


    /**
     * OTA相关的键值
     */
    String KEY_OTA_TYPE = "otaType";
    String KEY_OTA_VERSION = "otaVersion";
    String KEY_OTA_NEW_VERSION = "otaNewVersion";
    String KEY_OTA_PACKAGE_SIZE = "otaPackageSize";
    String KEY_OTA_CREATE_TIME = "otaCreateTime";
    String KEY_OTA_RULE = "otaRule";

    /**
     * This key and the LUA_ keys below lack the KEY_ prefix but are used the same way.
     */
    String PROTOCOL_VERSION = "protocolVersion";


    /**
     * 以下为插件相关的键值
     */
    String KEY_DATA = "data";

    String LUA_VERSION = "luaVersion";

    String LUA_APPLIANCE_TYPE = "luaApplianceType";

    String LUA_SUB_TYPE = "luaSubType";

    String LUA_URL = "luaUrl";
}
