/*
 * Passes a ClientRequest GET response to an MSDataCallback. Status 200 delivers the parsed data as
 * ApiResponse to onComplete. Every other status reaches onError with status, message and data.
 */
package com.branoro.iot.msmart.client.request;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * Passes the response to a data callback
 */
final class DataResponseListener implements ResponseListener {
  private ClientRequest request;
  private MSDataCallback callback;

  /**
   * Create response with listener
   * 
   * @param request
   * @param callback
   */
  DataResponseListener(ClientRequest request, MSDataCallback callback) {
    this.request = request;
    this.callback = callback;
  }

  /**
   * Received async response
   */
  @Override
  public void onResponse(HttpRequest2 request, HttpResponse response) {
    if (response.getStatusCode() == 200) {
      // ClientRequest creates this listener only with a non-null callback, and the data must be an
      // ApiResponse for the cast to succeed.
      this.callback.onComplete((ApiResponse) response.getData());
    } else {
      this.callback.onError(new MSErrorMessage(response.getStatusCode(), response.getMessage(),
          response.getData()));
    }
  }
}
