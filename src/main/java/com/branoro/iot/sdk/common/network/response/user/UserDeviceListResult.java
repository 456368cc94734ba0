package com.branoro.iot.sdk.common.network.response.user;

import java.util.List;

/**
 * User's device list; status fields are strings compared against the constants.
 */
public class UserDeviceListResult {

  public static final String IS_OWNER = "1";
  /**
   * Family binding is "2", while owner and online are both "1".
   */
  public static final String BIND_STATUS_IS_FAMILY = "2";
  public static final String ONLINE = "1";


  /**
   * list : [{"type":"1","id":"32345345345","modelNumber":"ddd"}]
   */

  public List<Device> list;

  /**
   * Inner non-static class built by JsonParse with a UserDeviceListResult as enclosing instance.
   */
  public class Device {

    /**
     * type : 1
     * id : 32345345345
     * modelNumber : ddd
     * name : 宝贝名称
     * modelName : 型号名称
     * place : 地址
     * des : 描述
     * userType : 1-拥有者，2-授权
     * activeStatus : 1-激活，0-未激活
     * activeTime :
     * homegroupId : 4
     * homegroupNumber : B322KK
     * homegroupCreateUserId : 5
     * pluginType : 0-设备，1-牛牛，2-盘云
     * pluginUsageCount : 14
     */

    public String type;//设备的类型： 设备类型、虚拟设备类型、设备类型（0表示牛牛,1表示盘云）
    public String id;//sn为设备的唯一标识
    public String modelNumber;//设备的型号
    public String name;//设备的别名
    public String modelName;//型号名称（品牌）
    public String place;//设备的地址
    public String des;//设备的描述
    public String userType;//设备与用户的关系(1-拥有者，2-授权)
    public String activeStatus;//设备是否激活（1-激活，0-未激活）
    public String activeTime;//激活时间
    public String onlineStatus;//设备是否在线 0-不在线, 1-在线
    public String pluginType;
    /**
     * An int, so a non-numeric JSON value makes the whole parse throw.
     */
    public int pluginUsageCount;
    public String homegroupId;//家庭组id
    public String homegroupNumber;//家庭组编号
    public String homegroupCreateUserId;//创建人id

    public String luaUrl;
    public String luaVersion;
    public String luaSubType;
    public String luaApplianceType;
    public String wifiVersion;

    public String sn;
    public String userId;

  }
}
