/*
 * Holds a single reply string taken from a response.
 */
package com.branoro.iot.sdk.common.network.response;

public class DeviceTransparentResult {
  /**
   * reply : 设备返回结果
   */

  public String reply;
}
