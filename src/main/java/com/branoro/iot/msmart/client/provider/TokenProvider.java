package com.branoro.iot.msmart.client.provider;

import java.util.HashMap;

/**
 * The value returned by getToken is used as a server host by BaseClient, not as an auth token.
 */
public abstract class TokenProvider {

  /**
   * Returns the value used as the server host
   */
  public abstract String getToken();

  /**
   * The default headers; there are none
   */
  public static HashMap<String, String> getDefaultHeaders() {
    // Returns null, not an empty map.
    return null;
  }

  /**
   * The default, an empty string
   */
  public static String getDefaultToken() {
    return "";
  }
}
