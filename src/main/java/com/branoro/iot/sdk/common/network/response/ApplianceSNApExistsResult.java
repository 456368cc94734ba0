/*
 * Holds a reply's serial-number entries as inner Container objects, each needing an outer
 * instance.
 */
package com.branoro.iot.sdk.common.network.response;

import java.io.Serializable;
import java.util.List;

public class ApplianceSNApExistsResult implements Serializable {
  /**
   * sn : 22222222
   */

  public List<Container> list;

  public class Container implements Serializable {
    public String sn;
  }

}
