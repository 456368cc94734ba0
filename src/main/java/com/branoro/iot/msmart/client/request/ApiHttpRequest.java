package com.branoro.iot.msmart.client.request;

import android.os.Bundle;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSTokenRefresh;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.HttpRequestConfig;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.client.request.ssl.SslConfig;
import com.branoro.iot.msmart.common.BleManager;
import com.branoro.iot.msmart.common.http.HttpConstants.HttpMethod;
import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.event.EventDispatcher;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * The Api request
 */
public final class ApiHttpRequest extends HttpRequest2 {

  private BleManager.PacketCallback listener;
  private int retryCount = 0;
  /**
   * Never read or set here; it does not limit how often getResult retries.
   */
  boolean tokenRefreshed = false;

  /**
   * The config holding the token refresh codes
   */
  HttpRequestConfig retryPolicy;

  private JsonBody body;

  /**
   * When the request was last handed to the executor, in milliseconds
   */
  private long requestTime;

  /**
   * New request
   * 
   * @param url        The url
   * @param iParser    The data parser
   * @param listener   The request listener
   */
  public ApiHttpRequest(String url, HttpParser<?> iParser,
      BleManager.PacketCallback listener) {
    super(url, iParser);
    this.listener = listener;
    this.setSslSocketFactory(SslConfig.getInstance());
  }

  /***
   * 设置回调
   * @param listener
   */
  private void setListener(BleManager.PacketCallback listener) {
    this.listener = listener;
  }

  /***
   * Dispatch an event describing the http exchange
   * @param url
   * @param reqHeaders
   * @param reqData
   * @param reqTs
   * @param method
   * @param result
   * @param rspHeaders
   * @param rspCode
   * @param rspMsg
   * @param timeCost
   */
  static void logHttpEvent(String url, Map<String, String> reqHeaders,
      JSONObject reqData, long reqTs, String method, String result, Map<String, String> rspHeaders,
      int rspCode, String rspMsg, long timeCost) {
    // reqHeaders, reqData and rspHeaders must be non-null, or building the bundle throws.
    Bundle info = new Bundle();

    info.putString("url", url);
    info.putString("reqHeader", new JSONObject(reqHeaders).toString());
    info.putString("reqBody", reqData.toString());
    info.putLong("reqTime", reqTs);

    info.putString("method", method);
    info.putString("rspBody", result);
    info
        .putString("rspHeader", new JSONObject(rspHeaders).toString());
    info.putInt("httpCode", rspCode);
    info.putString("httpMsg", rspMsg);
    info.putLong("timeCost", timeCost);

    com.branoro.iot.msmart.common.utils.ProtocolCode.Result2 result2 = new com.branoro.iot.msmart.common.utils.ProtocolCode.Result2(
        1004, "http message", info);
    EventDispatcher.getInstance().dispatch(result2);
  }

  @Override
  protected void onBeforeExecute() {
    this.requestTime = System.currentTimeMillis();
    LogManager.info("Request(" + this.hashCode() + "):" + this.toString());
  }

  @Override
  protected void onResult(HttpResponse result) {
    LogManager.info("Response for (" + this.hashCode() + ")" + getUrl() + ": " + result.toString());
  }

  /**
   * Send a get request without a callback
   * 
   * @param threadPool
   * @param callback
   */
  private ApiHttpRequest fetchWithCallback(ExecutorService threadPool,
      MSDataCallback<ApiResponse> callback) {
    // Runs the GET with no pool and no listener; both arguments are ignored.
    this.notifyListener();

    super.executeGet(null, null);
    return this;
  }

  /**
   * Send a post request
   * 
   * @param threadPool
   * @param listener
   * @return this request
   */
  private ApiHttpRequest sendWithListener(ExecutorService threadPool,
      ResponseListener listener) {
    this.notifyListener();

    super.executePost(threadPool, listener);
    return this;
  }

  /**
   * Send a get request
   * 
   * @param threadPool
   * @param listener
   * @return this request
   */
  private ApiHttpRequest enqueueWithListener(ExecutorService threadPool,
      ResponseListener listener) {
    this.notifyListener();

    super.executeGet(threadPool, listener);
    return this;
  }

  /**
   * Called before each send, including the resend after a token refresh, so the listener can see
   * one request more than once.
   */
  private void notifyListener() {
    if (this.listener != null) {
      this.listener.onRequestSent(this);
    }
  }

  /**
   * Send post request
   */
  @Override
  public HttpRequest2 executePost(ExecutorService threadPool,
      ResponseListener listener) {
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
   * Send a post request; the thread pool is not used
   * 
   * @param threadPool
   * @param callback
   */
  public ApiHttpRequest post(ExecutorService threadPool,
      MSDataCallback<ApiResponse> callback) {
    // The method is set before sending so getResult knows how to resend this request after a token
    // refresh.
    this.method = HttpMethod.POST;
    this.notifyListener();
    if (callback != null) {
      super
          .executePost(null, new RequestResponseHandler(this, callback));
    } else {
      super.executePost(null, null);
    }
    return this;
  }

  /**
   * Get the request body
   * 
   * @return the request body
   */
  public JsonBody getBody() {
    return body;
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
   * Set the retry policy
   * 
   * @param retryPolicy
   *          the retry policy
   */
  public void setRetryPolicy(HttpRequestConfig retryPolicy) {
    this.retryPolicy = retryPolicy;
  }

  /**
   * Return the result without the token refresh check
   */
  public HttpResponse getRawResult() {
    return super.getResult();
  }

  /**
   * Get the response; sends the request again after a token refresh
   */
  @Override
  public HttpResponse getResult() {
    HttpResponse result = super.getResult();

    if (result != null && result.getStatusCode() == 200) {
      LogManager.debug("The http response 2:" + result.toString());
      ApiResponse ret = (ApiResponse) result.getData();
      if (ret != null) {
        int code = ret.getCode();
        // Throws NullPointerException, outside the try, if no retry policy was set and the
        // response has a code.
        if (this.retryPolicy.getTokenCodes().contains(code)) {
          // Any exception during refresh or resend is swallowed, and the first result is returned.
          try {
            // Refresh token
            MSTokenRefresh refresher = SdkContext.getInstance().getTokenRefresher();
            if (refresher != null) {
              boolean refreshed = refresher.refreshToken();
              if (refreshed) {
                // Refresh
                this.getHeaders().put("accessToken", SdkContext.getInstance().getAccessToken());
                // Again
                super.resetSubmitted();
                if (this.method == HttpMethod.POST) {
                  // The resend goes through post and not through getResult, so a second token
                  // error is not retried again.
                  this.post(null, null);
                  result = super.getResult();
                } else if (this.method == HttpMethod.GET) {
                  this.notifyListener();
                  super.executeGet(null, null);
                  result = super.getResult();
                }
              }
            }
          } catch (Exception e) {
            // Do nothing
          }
        }
      }
    }
    return result;
  }

  /***
   * 获取读接收流
   * @return
   * @throws FileNotFoundException
   */
  @Override
  protected InputStream openResponseStream() throws FileNotFoundException {
    // A non-empty body is turned into a byte stream using the platform default charset before the
    // parent opens the stream.
    if (this.body != null) {
      String content = this.body.toString();
      if (content != null && content.length() > 0) {
        // Create a readable stream
        this.responseStream = new ByteArrayInputStream(content.getBytes());
      }
    }
    return super.openResponseStream();
  }

  /**
   * Get the time the request was sent
   *
   * @return the send time in milliseconds
   */
  public long getRequestTime() {
    return requestTime;
  }

  /**
   * Get the retry policy
   * 
   * @return the retry policy
   */
  public HttpRequestConfig getRetryPolicy() {
    return retryPolicy;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("\r\n");
    String method = this.getMethodName();

    builder.append(method).append("  ").append(this.getUrl())
        .append("   1.0\r\n");
    // The access token is masked as "***" so it is never written to the logs.
    for (String key : this.getHeaders().getMap().keySet()) {
      // the token is not written out
      builder.append(key).append(":")
          .append("accessToken".equals(key) ? "***" : this.getHeaders().get(key)).append("\r\n");
    }
    builder.append("\r\n");
    if (this.body != null) {
      builder.append(body.toString()).append("\r\n");
    }
    return builder.toString();
  }
}
