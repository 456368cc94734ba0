/*
 * Each construction builds a new OkHttpClient with connection-failure retries enabled and stores
 * it in a static field shared by all instances, replacing any earlier client, then logs the fixed
 * base URL.
 */
package com.branoro.ai.toshiba.data.http;

import com.branoro.ai.toshiba.util.HelperLog;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * retrofit
 */

public class RetrofitManager {
  private static final String TAG = "RetrofitManager";
  private static String BASE_URL = "http://203.0.113.10";
  private static OkHttpClient okHttpClient;
  private static Retrofit singleton;

  private void init() {
    initOkHttp();
    initBaseUrl();
  }

  public RetrofitManager() {
    init();
  }

  private void initOkHttp() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.retryOnConnectionFailure(true);
    okHttpClient = builder.build();
    HelperLog.d(TAG, "initOkHttp:getNoSSLSocketFactory");
  }

  private void initBaseUrl() {
    HelperLog.i("url", " base_url ->" + BASE_URL);
  }
}
