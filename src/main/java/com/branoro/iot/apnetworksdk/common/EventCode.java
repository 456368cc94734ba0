/*
 * Event codes this module adds to the inherited MSmartEventCode set: 0x4001 to 0x4003, that is
 * 16385 to 16387.
 */
package com.branoro.iot.apnetworksdk.common;

import com.branoro.iot.sdk.common.smart.MSmartEventCode;

public interface EventCode extends MSmartEventCode {

    /**
     * 通知上层子设备添加结果
     */
    int EVENT_CODE_INTERNAL_ADD = 0x4001;

    /**
     * 通知上层设备激活结果
     */
    int EVENT_CODE_INTERNAL_ACTIVE = 0x4002;

    /**
     * 通知上层推送消息
     */
    int EVENT_CODE_INTERNAL_PUSH_MESSAGE = 0x4003;

}
