/*
 * Base for the HTTP clients that ClientManager keeps, one per ClientType. It builds request urls
 * from a base url and an action, makes request ids, timestamps and a locale tag, and leaves
 * request and body creation to subclasses. buildUrl reads the host from SdkContext's TokenProvider
 * on every call and may replace baseUrl, so the url a client reports can change after first use.
 * ClientManager sets the environment, headers and extra params after construction, and
 * getLocaleTag needs that environment to be set first.
 */
package com.branoro.iot.msmart.client;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.ClientManager.ClientType;
import com.branoro.iot.msmart.client.provider.TokenProvider;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.client.request.ApiRequest;
import com.branoro.iot.msmart.client.request.ClientRequest;
import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CryptoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The abstract client that creates the http requests.
 */
public abstract class BaseClient {
  /**
   * Can be overwritten by buildUrl with the TokenProvider host. ClientManager.resolveClient
   * compares this value, ignoring case, to decide whether to reuse the cached client.
   */
  protected String baseUrl;

  /**
   * SimpleDateFormat keeps mutable state, so getTimestamp locks on it. Locale.US keeps the 14
   * digits ASCII, for example 20240131235959 style output.
   */
  private final SimpleDateFormat timestampFormat = new SimpleDateFormat(
      "yyyyMMddHHmmss", Locale.US);

  /** The request config */
  protected HttpRequestConfig environment;

  /**
   * When true, buildUrl joins baseUrl and the action with no alias query or added slash.
   */
  private boolean rawUrl = false;
  /**
   * Filled by ClientManager.resolveClient only when the stored map for this client type is
   * non-empty.
   */
  public HashMap<String, String> headers = null;
  public HashMap<String, String> extraParams = null;

  /**
   * New client by the base url
   * 
   * @param baseUrl
   */
  public BaseClient(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public abstract ClientType getClientType();

  private static String userAgent;
  /** The cached app version */
  private static String appVersion;

  public static String getAppVersion() {
    // The result is cached in a static field shared by all clients. The "1.0" fallback for a
    // missing context is returned without caching, so a later call with a context still reads the
    // package version.
    if (appVersion == null) {
      // Get app version
      String versionName;
      Context context = SdkContext.getInstance().getContext();
      if (context == null) {
        return "1.0";
      }
      try {
        versionName = context.getApplicationContext().getPackageManager()
            .getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
        LogManager.errorTagged("", e.getMessage());
        versionName = "";
      }
      // Keeps the first x.y.z run of the version name: "2.5.1-beta" gives "2.5.1". A name with no
      // such run, or the empty name after a lookup failure, is kept whole.
      Matcher matcher = Pattern.compile("(\\d+\\.\\d+\\.\\d+)")
          .matcher(versionName);
      appVersion = versionName;
      if (matcher.find()) {
        appVersion = matcher.group(0);
      }
    }
    return appVersion;
  }

  /**
   * Set whether the action is appended to the base url as it is.
   * 
   * @param isAlias
   */
  private void setRawUrl(boolean isAlias) {
    this.rawUrl = isAlias;
  }

  /**
   * Get the default body; there is none.
   * 
   * @param action
   */
  public static JsonBody getDefaultMap(String action) {
    SdkContext.getInstance().getListener();
    return null;
  }

  /**
   * Generate the request id
   */
  protected static String generateRequestId() {
    String byString = null;
    if (TextUtils.isEmpty(null)) {
      // TextUtils.isEmpty(null) is true, so the seed always starts with the device serial and
      // fingerprint.
      byString = Build.SERIAL + Build.FINGERPRINT;
    }
    // The time and the next random long make each seed differ between calls on the same device;
    // CryptoUtils hashes it to the hex id.
    String seed = byString + System.currentTimeMillis()
        + randomGenerator.nextLong();
    CryptoUtils cryptoUtils = CryptoUtils.getInstance();
    return cryptoUtils.digestToHex(seed);
  }

  /**
   * Seeded with the clock at class load.
   */
  private static Random randomGenerator = new Random(System.currentTimeMillis());

  /**
   * Create a http request
   * 
   * @param action
   * @param iParser
   */
  public abstract ApiHttpRequest createRequest(String action,
      HttpParser<?> iParser);

  /**
   * Create the body for the request
   */
  public abstract JsonBody getSerializer();

  /**
   * Create a http request
   * 
   * @param action
   */
  public abstract ApiHttpRequest createHttpRequest(String action);

  /**
   * Update the base url
   * 
   * @param baseUrl
   */
  private void updateBaseUrl(String baseUrl) {
    TokenProvider listener = SdkContext.getInstance().getListener();
    if (listener != null) {
      String provideHost = listener.getToken();
      if (!TextUtils.isEmpty(provideHost)) {
        if (provideHost.startsWith("https")) {
          this.baseUrl = provideHost;
        } else {
          this.baseUrl = "https://" + provideHost;
        }

      }
    }
  }

  /**
   * Update the action with prefix.
   *
   * @param action
   */
  private String prefixPath(String action) {
    if (getClientType() != ClientType.Type_MAS) {
      return action;
    }
    // add the path prefix
    SdkContext context = SdkContext.getInstance();
    TokenProvider listener = context.getListener();
    if (listener == null) {
      return action;
    }

    String uid = "";
    if (action.startsWith(uid)) {
      return action;
    }
    if (action.startsWith("/")) {
      return uid + action;
    }
    if (!TextUtils.isEmpty(uid)) {
      return "/" + action;
    }
    return action;
  }

  /**
   * Whether the action is appended to the base url as it is
   */
  private boolean isRawUrl() {
    return rawUrl;
  }

  /**
   * Build the url
   */
  public String buildUrl(String action) {

    TokenProvider listener = SdkContext.getInstance().getListener();
    if (listener != null) {
      String host = listener.getToken();
      if (!TextUtils.isEmpty(host)) {
        if (!host.startsWith("https")) {
          this.baseUrl = "https://" + host;
        } else {
          this.baseUrl = host;
        }
      }
    }

    // With no base url the action comes back alone and the problem is only logged.
    if (TextUtils.isEmpty(this.baseUrl)) {
      LogManager.error("host is empty");
      return action;
    }

    String reqAction = action;

    if (getClientType() == ClientType.Type_MAS) {
      // add the path prefix
      SdkContext context = SdkContext.getInstance();
      listener = context.getListener();
      if (listener != null) {
        String uid = "";
        if (!reqAction.startsWith(uid)) {
          if (reqAction.startsWith("/")) {
            reqAction = uid + reqAction;
          } else if (!TextUtils.isEmpty(uid)) {
            reqAction = "/" + reqAction;
          }
        }
      }
    }

    // Example with baseUrl B outside inland/OEM mode: action "dev/list" gives "B?alias=/dev/list",
    // while "/dev/list" and ":x" are appended after "?alias=" as they are. In inland/OEM mode, or
    // when B already holds "?alias=", the same actions give "B/dev/list", "B/dev/list" and "B:x".
    if (!this.rawUrl) {
      if (reqAction.startsWith("/")) {
        SdkContext.getInstance();
        if (!SdkContext.isInlandOrOemMode()
            && !this.baseUrl.contains("?alias=")) {
          return String.format("%s?alias=%s", this.baseUrl, reqAction);
        }
        return String.format("%s%s", this.baseUrl, reqAction);
      }

      if (reqAction.startsWith(":")) {
        SdkContext.getInstance();
        if (!SdkContext.isInlandOrOemMode()
            && !this.baseUrl.contains("?alias=")) {
          return String.format("%s?alias=%s", this.baseUrl, reqAction);
        }
        return String.format("%s%s", this.baseUrl, reqAction);
      }

      SdkContext.getInstance();
      if (!SdkContext.isInlandOrOemMode()
          && !this.baseUrl.contains("?alias=")) {
        return String.format("%s?alias=/%s", this.baseUrl, reqAction);
      }
      return String.format("%s/%s", this.baseUrl, reqAction);
    }
    // A raw url appends the action directly, so the caller supplies any separator.
    return String.format("%s%s", this.baseUrl, reqAction);
  }

  public final void setEnvironment(HttpRequestConfig environment) {
    this.environment = environment;
  }

  public final void setHeaders(HashMap<String, String> headers) {
    this.headers = headers;
  }

  /**
   * The base url
   */
  public final String getBaseUrl() {
    return baseUrl;
  }

  public final void setExtraParams(HashMap<String, String> params) {
    this.extraParams = params;
  }

  /**
   * Get timestamp
   */
  public String getTimestamp() {
    // Locking here lets callers on several threads share one formatter.
    synchronized (timestampFormat) {
      return timestampFormat.format(new Date());
    }
  }

  /**
   * Create client request.
   *
   * @param path
   */
  public abstract ClientRequest createClientRequest(String path);

  /**
   * Create an api request for the path.
   *
   * @param path
   */
  public abstract ApiRequest createDownloadRequest(String path);

  /**
   * Return the locale tag.
   */
  public final String getLocaleTag() {
    // environment must be set first, as ClientManager.resolveClient does, or this line throws.
    // Without a context the tag is null.
    if (this.environment.getContext() != null) {
      java.util.Locale locale = this.environment.getContext().getResources().getConfiguration().locale;
      String tag = locale.toString();
      String language = locale.getLanguage();
      String country = locale.getCountry();
      // Chinese is mapped to CN or HK: "zh" with no country and a "#Hans" script in the locale
      // string gives "zh_CN", with any other script or none "zh_HK", and "zh_TW" also becomes
      // "zh_HK".
      if ("zh".equals(language)) {
        if (TextUtils.isEmpty(country)) {
          String[] values = tag.split("#");
          if (values.length > 1
              && "Hans".equalsIgnoreCase(values[values.length - 1])) {
            country = "CN";
          } else {
            country = "HK";
          }
        } else if ("TW".equals(country)) {
          country = "HK";
        }
      }

      // Other locales give language_country, such as "en_US", or the language alone when the
      // country is empty.
      if (!TextUtils.isEmpty(country)) {
        return language + "_" + country;
      }
      return language;
    }
    return null;
  }
}
