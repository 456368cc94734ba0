/*
 * A JsonBody whose toString returns the stored text unchanged, including null.
 */
package com.branoro.iot.msmart.client.entity;

import com.branoro.iot.msmart.client.JsonBody;

/**
 * A body holding raw text
 */
public final class RawResponse extends JsonBody {
  private String body;

  private RawResponse(String body) {
    this.body = body;
  }

  @Override
  public String toString() {
    return this.body;
  }
}
