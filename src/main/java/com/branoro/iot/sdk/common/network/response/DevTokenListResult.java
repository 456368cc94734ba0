package com.branoro.iot.sdk.common.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * Token list response; the field name tokenlist must match the JSON key exactly, including case.
 */
public class DevTokenListResult implements Serializable {

  /**
   * tokenlist : [{"token":"11111","udpId":"22222"}]
   */

  public List<GetTokenResult> tokenlist;

  /**
   * Inner non-static class, so each element is created with a DevTokenListResult as its enclosing
   * instance.
   */
  public class GetTokenResult  implements Serializable{
    /**
     * token : 11111 设备token
     * udpId : 22222 设备id
     * key :秘钥
     */

    public String token;//设备token
    public String udpId;//设备id
    public String key;//秘钥
  }

}
