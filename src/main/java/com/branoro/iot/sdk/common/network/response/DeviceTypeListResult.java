package com.branoro.iot.sdk.common.network.response;

import java.util.List;

/**
 * List of device types; each JSON element becomes a DeviceType.
 */
public class DeviceTypeListResult {

  /**
   * list : [{"des":"beijing","id":"1232453546","name":"toilet","type":"xiaoyueliang"}]
   */

  public List<DeviceType> list;

  /**
   * Inner non-static class; JsonParse supplies the enclosing DeviceTypeListResult when it builds
   * one.
   */
  public class DeviceType {
    /**
     * des : beijing
     * id : 1232453546
     * name : toilet
     * type : changweijuliang
     */

    public String des;
    public String id;
    public String name;
    public String type;
  }
}
