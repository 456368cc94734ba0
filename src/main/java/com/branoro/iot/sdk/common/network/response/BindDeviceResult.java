package com.branoro.iot.sdk.common.network.response;

/**
 * Result of binding a device; every field is a String, so JsonParse copies each JSON value's text
 * as is.
 */
public class BindDeviceResult {

  /**
   * id : 32345345345
   * applianceType : 32
   * modelNumber : ddd
   */

  public String applianceType;//设备类型
  public String id;//设备id
  public String modelNumber; //设备型号
}
