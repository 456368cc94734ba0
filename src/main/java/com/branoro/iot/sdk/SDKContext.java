/*
 * Holds one process-wide SDK context: the application Context, app identity, server settings and
 * login session data. Most values are written to and read from ResourcesSpUtil under fixed string
 * keys, so each getter reads the store rather than a field. The user account, default family ID,
 * feature flags and SSID prefix live only in this object's fields. initSDKContext should run
 * first, because getContext returns null until it or setContext stores a Context.
 */
package com.branoro.iot.sdk;

import android.content.Context;

import com.branoro.iot.sdk.utils.ResourcesSpUtil;

/**
 * Config
 * 美的IOT SDK 上下文
 */

public final class SDKContext {

    /**
     * Built once during class initialization, so every getInstance call returns the same object
     * without any locking.
     */
    private static final SDKContext sInstance = new SDKContext();

    public static SDKContext getInstance() {
        return sInstance;
    }

    private Context mContext;

    /**
     * APP的基础信息
     */
    private String mAppId;
    private String mAppKey;
    private String mAppSrc;
    private String mClientType;
    private String appVersion;

    /**
     * APP的版本信息
     */

    private String buildEnv;



    /**
     * 登录之后用户的账号信息
     */
    private String mServerHost;
    private String mServerVersion;
    private boolean mHttps;
    private volatile boolean mLogin;
    private volatile String mSessionID;
    private volatile String mUserID;
    private volatile String mUserAccount;
    private volatile String mDataIV;
    private volatile String mDataKey;
    private volatile String defaultFamilyID;
    private volatile boolean mStatistics;
    private volatile boolean mNeedActiveEmail;
    private volatile boolean mSupportLua;
    private String mSSIDPrefix = "midea";

    public void initSDKContext(final Context context, final String appId, final String appKey,
                               final String appSrc, final String clientType) {
        // Keeps the application Context rather than the caller's, so the singleton does not hold
        // on to a shorter-lived Context such as an Activity; a null context throws a
        // NullPointerException here before anything is saved.
        mContext = context.getApplicationContext();
        ResourcesSpUtil.getInstance().save("app_id", appId);
        ResourcesSpUtil.getInstance().save("app_key", appKey);
        ResourcesSpUtil.getInstance().save("app_src", appSrc);
        ResourcesSpUtil.getInstance().save("client_type", clientType);
        // These resets touch only in-memory fields. Of them, only defaultFamilyID is returned by a
        // getter, so getDefaultFamilyID reads null after init. The store values under
        // "is_login_status", "session_id" and "data_key" are left as they were.
        mLogin = false;
        mDataKey = null;
        mSessionID = null;
        defaultFamilyID = null;
    }

    public String getAppId() {
        return ResourcesSpUtil.getInstance().getString("app_id");
    }

    public String getAppKey() {
        return ResourcesSpUtil.getInstance().getString("app_key");
    }

    public String getAppSrc() {
        return ResourcesSpUtil.getInstance().getString("app_src");
    }

    public String getClientType() {
        return ResourcesSpUtil.getInstance().getString("client_type");
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Stores the Context exactly as passed, without the getApplicationContext conversion that
     * initSDKContext applies.
     */
    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    public String getSessionID() {
        return ResourcesSpUtil.getInstance().getString("session_id");
    }

    public boolean isLogin() {
        return ResourcesSpUtil.getInstance().getBoolean("is_login_status");
    }

    public void setLogin(final boolean login) {
        // Login status and session ID use separate keys and separate setters, so a caller that
        // logs in or out must update each one itself.
        ResourcesSpUtil.getInstance().save("is_login_status", login);
    }

    public void setSessionID(String sessionID) {
        ResourcesSpUtil.getInstance().save("session_id", sessionID);
    }

    public String getUserID() {
        // This getter passes an explicit null default, as do getDataIV and getDataKey; getters
        // that call the one-argument getString get whatever fallback ResourcesSpUtil uses for a
        // missing key.
        return ResourcesSpUtil.getInstance().getString("user_id", null);
    }

    public void setUserID(String userID) {
        ResourcesSpUtil.getInstance().save("user_id", userID);
    }

    public String getUserAccount() {
        // The account is held only in memory, so unlike the user ID it is not read back from the
        // store.
        return mUserAccount;
    }

    public void setUserAccount(String mUserAccount) {
        this.mUserAccount = mUserAccount;
    }

    public String getDataIV() {
        return ResourcesSpUtil.getInstance().getString("data_iv", null);
    }

    public void setDataIV(String dataIV) {
        ResourcesSpUtil.getInstance().save("data_iv", dataIV);
    }

    public String getDataKey() {
        return ResourcesSpUtil.getInstance().getString("data_key", null);
    }

    public void setDataKey(String dataKey) {
        ResourcesSpUtil.getInstance().save("data_key", dataKey);
    }

    public String getServerHost() {
        return ResourcesSpUtil.getInstance().getString("server_host");
    }

    public void setServerHost(String serverHost) {
        ResourcesSpUtil.getInstance().save("server_host", serverHost);
    }

    public String getServerVersion() {
        return ResourcesSpUtil.getInstance().getString("server_version");
    }

    public void setServerVersion(String serverVersion) {
        ResourcesSpUtil.getInstance().save("server_version", serverVersion);
    }

    public boolean isHttps() {
        return ResourcesSpUtil.getInstance().getBoolean("https");
    }

    public void setHttps(boolean https) {
        ResourcesSpUtil.getInstance().save("https", https);
    }

    public void setDefaultFamilyID(String familyID) {
        // Held only in memory and cleared by initSDKContext, so it must be set again after each
        // init.
        defaultFamilyID = familyID;
    }

    public String getDefaultFamilyID() {
        return defaultFamilyID;
    }

    public boolean isStatistics() {
        return mStatistics;
    }

    public void setStatistics(boolean statistics) {
        this.mStatistics = statistics;
    }

    public boolean isNeedActiveEmail() {
        return mNeedActiveEmail;
    }

    public void setNeedActiveEmail(boolean mNeedActiveEmail) {
        this.mNeedActiveEmail = mNeedActiveEmail;
    }

    public boolean isSupportLua() {
        return mSupportLua;
    }

    public void setSupportLua(boolean mSupportLua) {
        this.mSupportLua = mSupportLua;
    }

    public void setSSIDPrefix(String mSSIDPrefix) {
        // Replaces the field's initial literal with no check, so a null argument makes
        // getSSIDPrefix return null.
        this.mSSIDPrefix = mSSIDPrefix;
    }

    public String getSSIDPrefix() {
        return mSSIDPrefix;
    }

    public String getAppVersion() {
        return ResourcesSpUtil.getInstance().getString("app_version");
    }

    public void setAppVersion(String appVersion) {
        // App version and build environment go only through the store; the appVersion and buildEnv
        // fields are not read or written by these accessors.
        ResourcesSpUtil.getInstance().save("app_version", appVersion);
    }

    public String getBuildEnv() {
        return ResourcesSpUtil.getInstance().getString("build_env");
    }

    public void setBuildEnv(String buildEnv) {
        ResourcesSpUtil.getInstance().save("build_env", buildEnv);
    }


}
