/*
 * Defines the shared constants inherited by the manager interfaces: integer codes for
 * network-configuration types, string codes for verification-code purposes (register, reset
 * password, update mobile), and gender codes.
 */
package com.branoro.iot.interface_sdk.openapi.common;

public interface MSmartConstant {

    int CONFIGURE_TYPE_AP = 6101;

    int CONFIGURE_TYPE_MSC = 6102;

    int CONFIGURE_TYPE_WIFI_BLE = 6103;

    int CONFIGURE_TYPE_UNKNOWN = 6104;

    int CONFIGURE_TYPE_ONE_AP = 6116;

    int CONFIGURE_TYPE_ONE_MSC = 6117;

    /**
     * update mobile
     */
    String VERIFY_CODE_TYPE_UPDATE_MOBILE = "3";

    /**
     * reset password
     */
    String VERIFY_CODE_TYPE_RESET_PWD = "2";

    /**
     * register
     */
    String VERIFY_CODE_TYPE_REGISTER = "1";

    /**
     * Male
     */
    String GENDER_MALE = "1";

    /**
     * Female
     */
    String GENDER_FEMALE = "2";

}
