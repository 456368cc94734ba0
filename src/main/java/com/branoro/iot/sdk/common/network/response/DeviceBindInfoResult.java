/*
 * Holds a device's bind details as strings: identity and model, the bound user, status flags and
 * the family group.
 */
package com.branoro.iot.sdk.common.network.response;

public class DeviceBindInfoResult {

  /**
   * All three flag constants are the same text "1", so status strings must be compared with
   * equals.
   */
  public static final String BIND_IN_FAMILY = "1";
  public static final String ONLINE = "1";
  public static final String ACTIVATED = "1";

  /**
   * sn : 111
   * des : 这是描述
   * name : 名称
   * modelNumber : DBQ64-AP042T
   * type : 2
   */

  public String des;
  public String sn;
  public String name;
  public String modelNumber;
  public String type;

  public String userId;
  public String userName;
  public String userAccount;
  public String bindStatus;
  public String activeStatus;
  public String onlineStatus;

  public String homegroupId;
  public String homegroupNumber;
  public String homegroupName;
}
