package com.branoro.iot.msmart.client;

import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.client.request.ClientRequest;

/**
 * The response listener
 */
public interface RequestListener2 {

  /**
   * Send done
   * 
   * @param request
   */
  void onSend(ApiHttpRequest request);

  /**
   * Receive result
   */
  void onResult(ClientRequest request);

  /**
   * Cancel
   */
  void onCancel();
}
