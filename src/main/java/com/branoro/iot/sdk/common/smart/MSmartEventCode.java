/*
 * Declares the numeric codes an MSmartEvent carries, grouped by high digit: 0x1xxx for login state
 * and device reports, 0x2xxx for family group changes, 0x3xxx for device sharing and device
 * removal, and 0x4xxx for the gas alarm. Listeners compare getEventCode() against these constants,
 * and each value is unique within this interface.
 */
package com.branoro.iot.sdk.common.smart;

import com.branoro.iot.sdk.common.MSmartKeyDefine;

/**
 * Extending MSmartKeyDefine makes its constants reachable through this interface too. Some numbers
 * are reused by MSmartErrorCode with another meaning, such as 0x2001 here for a removed family
 * group and there for an HTTP timeout, so a code is only meaningful together with the callback
 * that delivered it.
 */
public interface MSmartEventCode extends MSmartKeyDefine {

  /**
   * 登录成功
   */
  int EVENT_CODE_LOGIN_SUCCESS = 0x1001;

  /**
   * 退出登录
   */
  int EVENT_CODE_LOGOUT_SUCCESS = 0x1002;

  /**
   * 异地登录
   */
  int EVENT_CODE_USER_MULTIPLE_LOGIN = 0x1003;

  /**
   * 设备运行状态的上报事件
   */
  int EVENT_CODE_DEVICE_RUNNING_STATUS_REPORT = 0x1004;

  /**
   * 设备运行的数据上报事件(未解析包)
   */
  int EVENT_CODE_DEVICE_RAW_RUNNING_STATUS_REPORT = 0x1010;

  /**
   * 设备在线状态的上报事件
   */
  int EVENT_CODE_DEVICE_ONLINE_STATUS_REPORT = 0x1005;

  /**
   * 设备被重新使用的事件
   */
  int EVENT_CODE_DEVICE_REACTIVE = 0x1006;

  /**
   * 设备被解绑事件
   */
  int EVENT_CODE_DEVICE_DELETED = 0x3006;

  /**
   * 设备ID更新
   */
  int EVENT_CODE_DEVICE_ID_UPDATE = 0x1008;

  /**
   * 透传的操作命令上报事件
   */
  int EVENT_CODE_MIDEA_OPERATION_MSG = 0x1009;

  /**
   * Pro2Base【远】
   */
  int EVENT_CODE_PRO2BASE_MSG = 0x1007;

  /**
   * 设备分享邀请事件
   */
  int EVENT_CODE_DEVICE_SHARE_INVITATION = 0x3001;

  /**
   * 设备分享邀请事件回复
   */
  int EVENT_CODE_DEVICE_SHARE_INVITATION_RESPONSE = 0x3002;

  /**
   * 用户申请分享设备事件
   */
  int EVENT_CODE_DEVICE_SHARE_APPLICATION = 0x3003;

  /**
   * 用户申请分享设备事件回复
   */
  int EVENT_CODE_DEVICE_SHARE_APPLICATION_RESPONSE = 0x3004;

  /**
   * 设备分享结束
   */
  int EVENT_CODE_DEVICE_SHARE_CANCELED = 0x3005;

  /**
   * 家庭组解绑事件
   */
  int EVENT_CODE_FAMILY_DELETED = 0x2001;

  /**
   * 家庭组邀请事件
   */
  int EVENT_CODE_FAMILY_INVITATION = 0x2002;

  /**
   * 家庭组邀请事件回复
   */
  int EVENT_CODE_FAMILY_INVITATION_RESPONSE = 0x2003;


  /**
   * 家庭组成员被移除
   */
  int EVENT_CODE_FAMILY_MEMBER_DELETED = 0x2004;

  /**
   * 用户申请家庭组
   */
  int EVENT_CODE_FAMILY_APPLICATION = 0x2005;

  /**
   * 用户申请家庭组回复
   */
  int EVENT_CODE_FAMILY_APPLICATION_RESPONSE = 0x2006;

  /**
   * 机主扫码加入设备到家庭组
   */
  int EVENT_CODE_FAMILY_DEVICE_ADDED = 0x2008;

  /**
   * 机主从家庭组解绑设备
   */
  int EVENT_CODE_FAMILY_DEVICE_DELETED = 0x2009;

  /**
   * 主动退出家庭组
   */
  int EVENT_CODE_FAMILY_MEMBER_QUIT = 0x2007;


  /**
   * 燃气报警事件
   */
  int EVENT_CODE_GAS_ALARM_REPORT = 0x4007;

}
