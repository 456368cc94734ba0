/*
 * Process-wide holder for SDK settings: application Context, config, work mode, access token,
 * session key and IV, user and family ids, and callbacks; setters return this for chaining. The
 * work mode steers several paths: the static mode checks read it, and setAccessToken adds a Bearer
 * prefix in inland-open or overseas-OEM mode. In overseas OEM mode only, setAccessToken also
 * derives the session key and IV from the token, and the byte getters decode them back. A token
 * change notifies the lazily created CloudKeyFetcher, which fetchToken also uses.
 */
package com.branoro.iot.msmart;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.msmart.client.provider.TokenProvider;
import com.branoro.iot.msmart.key.CloudKeyFetcher;
import com.branoro.iot.msmart.common.utils.ByteUtils;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.crypto.CryptoHelper;
import com.branoro.iot.msmart.crypto.CryptoUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * @Description OpenSDK全局变量
 */
public final class SdkContext {
  /**
   * Created on the first getInstance call.
   */
  private static SdkContext instance;
  /**
   * Soft reference: the Context can be reclaimed, after which getContext returns null, which
   * callers such as BleDeviceManager check.
   */
  private SoftReference<Context> contextRef;
  /**
   * Session key: in overseas OEM mode the encoded key derived from the access token, otherwise the
   * value given to setSessionKey after encryption with the app key.
   */
  private String sessionKeyPart1;
  /**
   * Session IV, filled in the same two ways as sessionKeyPart1.
   */
  private String sessionKeyPart2;
  private String accessToken;
  private String userId = "";
  private String familyId = "";
  private HashMap<String, Object> extraParams;
  /**
   * Null until setWorkMode is called, and while null every mode check returns false.
   */
  private MSInterface.WorkMode workMode = null;
  private MSInterface.MSGlobalErrorHandler errorHandler = null;
  private MSTokenRefresh tokenRefresher;

  private CloudKeyFetcher tokenManager;
  private TokenProvider listener;

  // 全局配置
  private MSConfig config = null;

  /** Description: 获取OpenSDK单例 */
  public static SdkContext getInstance() {
    if (instance == null) {
      instance = new SdkContext();
    }

    return instance;
  }

  public static boolean isMockEnabled() {
    return false;
  }

  /**
   * Description: 是否为国内开放或海外 OEM 模式
   */
  public static boolean isInlandOrOemMode() {
    // True for INLAND_OPEN or OVERSEAS_OEM but not OVERSEAS_OBM; isOverseasMode instead covers
    // both overseas modes.
    return getInstance().workMode == MSInterface.WorkMode.INLAND_OPEN || getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM;
  }

  public static boolean isInlandOpen() {
    return getInstance().workMode == MSInterface.WorkMode.INLAND_OPEN;
  }

  public static boolean isOverseasMode() {
    return getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OBM || getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM;
  }

  /**
   * Created on first use by setAccessToken or fetchToken.
   */
  private void ensureTokenManager() {
    if (tokenManager == null) {
      tokenManager = new CloudKeyFetcher();
    }
  }

  /** Description: 获取额外参数 */
  private HashMap<String, Object> getExtraParams() {
    return extraParams;
  }

  private static boolean isOverseasOem() {
    return getInstance().workMode == MSInterface.WorkMode.OVERSEAS_OEM;
  }

  /**
   * Last two characters of the app id, e.g. "abc123" gives "23"; a null or one-character id is
   * returned as is. Needs config to be set.
   */
  private String getAppIdSuffix() {
    String appId = config.getAppId();
    if (appId == null || appId.length() < 2) {
      return appId;
    }
    return appId.substring(appId.length() - 2);
  }

  /** Description: 设置Context，保存其 Application Context */
  public SdkContext setContext(Context context) {
    this.contextRef = new SoftReference<>(context.getApplicationContext());
    return this;
  }

  /** Description: 设置OpenSDK全局配置 */
  public SdkContext setConfig(MSConfig config) {
    // Logging mode and log encryption are applied here from the passed config.
    this.config = config.clone();
    LogManager.setDebugMode(config.enableLog);
    LogManager.setEncryption(config.logEncryptionType, config.logEncryptionParams);
    return this;
  }

  /** Description: 设置全局错误回调 */
  public SdkContext setErrorHandler(MSInterface.MSGlobalErrorHandler errorHandler) {
    this.errorHandler = errorHandler;
    return this;
  }

  /**
   * Description: 设置WorkMode
   */
  public SdkContext setWorkMode(MSInterface.WorkMode workMode) {
    this.workMode = workMode;
    return this;
  }

  /**
   * Description: 设置token刷新回调
   */
  public SdkContext setTokenRefresher(MSTokenRefresh tokenRefresher) {
    this.tokenRefresher = tokenRefresher;
    return this;
  }

  /**
   * Description: 设置Access Token
   */
  public SdkContext setAccessToken(String accessToken) {
    // The prefix is skipped when already present, so a token passed with or without it ends up the
    // same.
    if (isInlandOrOemMode()) {
      if (!accessToken.startsWith("Bearer ")) {
        accessToken = "Bearer " + accessToken;
      }

      // 海外 OEM 模式下由 access token 的摘要截取会话密钥与 IV
      if (isOverseasOem()) {
        // The hash covers the token without its Bearer prefix; SHA-256 yields 32 bytes, enough for
        // both slices.
        String rawToken = accessToken.substring("Bearer ".length());
        CryptoUtils.getInstance();
        byte[] hashAccessTokenBytes = CryptoUtils.sha256(rawToken.getBytes());
        byte[] keyBytes = new byte[16];
        System.arraycopy(hashAccessTokenBytes, 0, keyBytes, 0, keyBytes.length);
        byte[] ivBytes = new byte[16];
        // The IV takes hash bytes 8 to 23 while the key took 0 to 15, so bytes 8 to 15 appear in
        // both.
        System.arraycopy(hashAccessTokenBytes, 8, ivBytes, 0, ivBytes.length);
        this.sessionKeyPart1 = ByteUtils.encode(keyBytes);
        this.sessionKeyPart2 = ByteUtils.encode(ivBytes);
      }
    }
    // Compares the possibly prefixed token with the stored one; an empty or unchanged token
    // updates the field but does not notify the fetcher.
    boolean tokenChanged = !TextUtils.equals(accessToken, this.accessToken)
        && !TextUtils.isEmpty(accessToken);

    this.accessToken = accessToken;
    ensureTokenManager();
    if (tokenChanged) {
      tokenManager.onTokenChanged();
    }
    LogManager.debug("The update access token");
    return this;
  }

  /** Description: 设置额外参数 */
  public SdkContext setExtraParams(HashMap<String, Object> extraParams) {
    this.extraParams = extraParams;
    return this;
  }

  /** Description: 刷新密钥 */
  public final void fetchToken(MSCallback callback) {
    ensureTokenManager();
    // Key refresh is handed to the CloudKeyFetcher together with the callback.
    tokenManager.refreshKeys(callback);
  }

  /** Description: 设置监听器 */
  public void setListener(TokenProvider listener) {
    this.listener = listener;
  }

  public Context getContext() {
    if (contextRef == null) {
      return null;
    }

    // Null when no context was set or the soft reference was cleared.
    return contextRef.get() == null ? null : contextRef.get();
  }

  /** Description: 设置会话密钥 */
  public SdkContext setSessionKey(String sessionKey) {
    getInstance();
    // In inland-open or overseas-OEM mode an empty key leaves the stored key untouched; other
    // modes encrypt whatever is passed. config must already be set, since its app key is used.
    if (isInlandOrOemMode() && TextUtils.isEmpty(sessionKey)) {
      return this;
    }

    sessionKeyPart1 = CryptoHelper.encryptText(sessionKey, config.getAppKey());
    return this;
  }

  /**
   * Description: 获取MSConfig
   */
  public MSConfig getConfig() {
    return this.config;
  }

  /** Description: 设置会话IV */
  public SdkContext setSessionIv(String sessionIv) {
    getInstance();
    if (isInlandOrOemMode() && TextUtils.isEmpty(sessionIv)) {
      return this;
    }
    // Same rules as setSessionKey: skipped when empty in inland-open or overseas-OEM mode,
    // otherwise encrypted with the app key.
    sessionKeyPart2 = CryptoHelper.encryptText(sessionIv, config.getAppKey());
    return this;
  }

  /** Description: 获取工作模式 */
  public MSInterface.WorkMode getWorkMode() {
    return workMode;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getAccessToken() {
    return this.accessToken;
  }

  public void setFamilyId(String familyId) {
    this.familyId = familyId;
  }

  public String getSessionKey() {
    return sessionKeyPart1;
  }

  public byte[] getSessionKeyBytes() {
    // In overseas OEM mode the stored string is decoded with ByteUtils.decode, matching the encode
    // in setAccessToken; otherwise the string's default-charset bytes, or null when unset.
    if (isOverseasOem()) {
      return ByteUtils.decode(sessionKeyPart1);
    }

    return sessionKeyPart1 == null ? null : sessionKeyPart1.getBytes();
  }

  public String getSessionIv() {
    return sessionKeyPart2;
  }

  public byte[] getSessionIvBytes() {
    // Same decoding rule as getSessionKeyBytes, applied to the IV.
    if (isOverseasOem()) {
      return ByteUtils.decode(sessionKeyPart2);
    }

    return sessionKeyPart2 == null ? null : sessionKeyPart2.getBytes();
  }

  public MSInterface.MSGlobalErrorHandler getErrorHandler() {
    return errorHandler;
  }

  public MSTokenRefresh getTokenRefresher() {
    return tokenRefresher;
  }

  public String getHttpSignKey() {
    // Reads config directly, so setConfig must have been called first.
    return config.httpSignKey;
  }

  /** Description: 获取userId */
  public String getUserId() {
    return userId;
  }

  /** Description: 获取家庭id */
  public String getFamilyId() {
    return familyId;
  }

  /** Description: 是否拥有userId和家庭id */
  public boolean hasUserAndFamily() {
    // Both ids default to "", so this stays false until setUserId and setFamilyId give non-empty
    // values.
    return !TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(userId);
  }

  public TokenProvider getListener() {
    return listener;
  }
}
