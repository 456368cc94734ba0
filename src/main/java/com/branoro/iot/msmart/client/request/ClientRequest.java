package com.branoro.iot.msmart.client.request;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.client.HttpRequestConfig;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.client.request.ssl.SslConfig;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.common.form.FormRequest;
import com.branoro.iot.msmart.common.utils.LogManager;

import java.util.concurrent.ExecutorService;

/**
 * The Api request
 */
public final class ClientRequest extends FormRequest {
  
  /**
   * Told before every send through onParamsSent; may be null.
   */
  private final BleManager.PacketCallback listener;
  
  private HttpRequestConfig config;

  private JsonBody body;

  /**
   * New request
   * 
   * @param url        The url
   * @param iParser    The data parser
   * @param listener   The request listener
   */
  public ClientRequest(String url, HttpParser<?> iParser, 
      BleManager.PacketCallback listener) {
    super(url, iParser);
    this.listener = listener;
    // Every request uses the socket factory from SslConfig, set when the request is
    // built.
    this.setSslSocketFactory(SslConfig.getInstance());
  }

  @Override
  protected void onBeforeExecute() {
    // Only the request url is logged.
    LogManager.info("Request: " + getUrl());
  }

  @Override
  protected void onResult(HttpResponse result) {
    LogManager.info("Response for " + getUrl() + ": " + result.toString());
  }

  /**
   * Send a post request with a data callback
   * 
   * @param threadPool
   * @param callback
   */
  private ClientRequest sendWithCallback(ExecutorService threadPool,
                                         MSDataCallback<ApiResponse> callback) {
    // The listener is told before the request is queued, so it fires even if sending fails.
    this.notifyListener();

    if (callback != null) {
      // A null callback sends with no listener, so the result is only available through the
      // request itself.
      super.executePost(threadPool, new DataResponseCallback(this, callback));
    } else {
      super.executePost(threadPool, null);
    }
    return this;
  }

  /**
   * Send a get request with a data callback
   *
   * @param threadPool
   * @param callback
   */
  private ClientRequest enqueueWithCallback(ExecutorService threadPool,
                                         MSDataCallback<ApiResponse> callback) {
    this.notifyListener();

    if (callback != null) {
      super.executeGet(threadPool, new DataResponseListener(this, callback));
    } else {
      super.executeGet(threadPool, null);
    }
    return this;
  }

  /**
   * Send a post request with a listener
   * 
   * @param threadPool
   * @param listener
   */
  private ClientRequest sendWithListener(ExecutorService threadPool,
                                         ResponseListener listener) {
    this.notifyListener();

    super.executePost(threadPool, listener);
    return this;
  }

  /**
   * Send a get request with a listener
   * 
   * @param threadPool
   * @param listener
   * @return this request
   */
  private ClientRequest enqueueWithListener(ExecutorService threadPool,
                                            ResponseListener listener) {
    this.notifyListener();

    super.executeGet(threadPool, listener);
    return this;
  }

  private void notifyListener() {
    if (this.listener != null) {
      this.listener.onParamsSent(this);
    }
  }

  /**
   * Send post request
   */
  @Override
  public HttpRequest2 executePost(ExecutorService threadPool,
                                ResponseListener listener) {
    // Both the public and the private send paths notify the listener, so each send calls
    // onParamsSent exactly once.
    this.notifyListener();

    super.executePost(threadPool, listener);
    return this;
  }

  /**
   * Send get request
   */
  @Override
  public HttpRequest2 executeGet(ExecutorService threadPool,
                               ResponseListener listener) {
    this.notifyListener();

    super.executeGet(threadPool, listener);
    return this;
  }

  /**
   * Set the request body
   *
   * @param body the body
   */
  public void setBody(JsonBody body) {
    this.body = body;
  }

  /**
   * Get the config for task
   * 
   * @return the config for task
   */
  public HttpRequestConfig getConfig() {
    return config;
  }

  /**
   * Set the config for task
   * 
   * @param config the config
   */
  public void setConfig(HttpRequestConfig config) {
    this.config = config;
  }
}
