package com.branoro.iot.sdk.common.network.response;

import java.io.Serializable;

/**
 * Description of a device's lua protocol file; JsonParse fills only fields whose names appear as
 * JSON keys, and leaves the rest null.
 */
public class DevProtocolLuaGetResult implements Serializable {

  /**
   * applianceMFCode : 0000
   * applianceType : feedbackName
   * fileName : outdoor.lementoring
   * md5 : md5
   * modelNumber : feedback model
   * url : http://testAddress
   * version : 00
   */

  public String applianceMFCode;//设备商
  public String applianceType;//设备类型
  public String fileName;//lua文件名
  /**
   * Kept as the server's text; nothing in this class compares it against downloaded content.
   */
  public String md5;//md5值
  public String modelNumber;//设备型号
  public String url;//lua地址
  public String version;//lua版本
}
