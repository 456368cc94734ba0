/*
 * Integer codes for configuration types, inherited by MSmartDeviceNetwork, which takes an int
 * configureType.
 */
package com.branoro.iot.apnetworksdk.openapi.common;

public interface MSmartConstant {

    int CONFIGURE_TYPE_AP = 6101;  //AP配置
    int CONFIGURE_TYPE_MSC = 6102;  //MSC配置

    int CONFIGURE_TYPE_ONE_AP = 6116;  //一键AP配置
    int CONFIGURE_TYPE_ONE_MSC = 6117;  //一键MSC配置

}
