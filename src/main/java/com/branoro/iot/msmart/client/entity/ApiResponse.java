package com.branoro.iot.msmart.client.entity;

import com.branoro.iot.msmart.client.JsonBody;

import org.json.JSONObject;

/**
 * The Api response
 */
public final class ApiResponse extends JsonBody {
  private int code;
  private String message;

  private long timestamp;

  private String data;

  private static int instanceCount = 0;

  /**
   * New response
   * 
   * @param code
   * @param message
   * @param data
   */
  public ApiResponse(int code, String message, JSONObject data) {
	  // The JSON goes to the parent and is what toString prints as "data"; the data field is set
	  // separately through setData.
	  super(data);
    this.code = code;
    // A null message becomes "success".
    this.message = message == null ? "success" : message;
  }

  /**
   * Get the data
   */
  private String getData() {
    return this.data;
  }

  /**
   * Get the timestamp
   */
  private long getTimestamp() {
    return this.timestamp;
  }

  /**
   * Set the timestamp
   * 
   * @param timestamp
   */
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Set the data
   * 
   * @param data
   */
  public void setData(String data) {
    this.data = data;
  }

  public int getCode() {
    return this.code;
  }

  public String getMessage() {
    return this.message;
  }

  @Override
  public String toString() {
    String content = super.toString();
    if (content == null) {
      // The code is quoted as a string, for example {"code":"0","msg":"success"}; the message is
      // not escaped.
      return String.format("{\"code\":\"%s\",\"msg\":\"%s\"}", this.code,
          this.message);
    }
    return String.format("{\"code\":\"%s\",\"msg\":\"%s\",\"data\":%s}",
        this.code, this.message, content);
  }
}
