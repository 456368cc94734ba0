package com.branoro.iot.msmart;

import android.content.Context;
import android.text.TextUtils;

import com.branoro.iot.msmart.client.ClientManager;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.client.provider.TokenProvider;
import com.branoro.iot.msmart.client.request.ApiHttpRequest;
import com.branoro.iot.msmart.client.request.ssl.CertificateManager;
import com.branoro.iot.msmart.common.utils.LogEncryptionType;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton holding the SDK entry points; getInstance is not synchronized, so the
 * first call should come from one thread.
 */
public class MSInterface {

    private static MSInterface instance;

    /**
     * Default Bluetooth name pattern, case-insensitive: a prefix followed by two hex digits and
     * four alphanumerics, or the bare prefix word.
     */
    private static String mMsNameMatch = "(?i)(midea_|bugu_)[0-9a-f]{2}_[0-9a-z]{4}|(?i)(midea|bugu)";

    public static MSInterface getInstance() {
        if (instance == null) {
            instance = new MSInterface();
        }
        return instance;
    }

    /**
     * init SDK
     *
     * @param context
     * @param workMode
     * @param config
     */
    public void initSDK(Context context,
                        WorkMode workMode,
                        MSConfig config) {
        SdkContext.getInstance()
                .setContext(context)
                .setWorkMode(workMode)
                .setConfig(config);

        // Must run after setConfig, since enableLog writes the flag back into the stored config.
        enableLog(config.enableLog);

        upgradeCertificates();

    }

    public static String getMsNameMatch() {
        return mMsNameMatch;
    }

    /**
     * enable/disable log
     *
     * @param enable
     */
    public synchronized void enableLog(boolean enable) {
        LogManager.setDebugMode(enable);
        LogManager.startWorker();

        MSConfig config = SdkContext.getInstance().getConfig();
        if (config != null) {
            config.enableLog = enable;
        }
    }

    /**
     * set log encryption way
     *
     * @param type   Log encryption type
     * @param params Log encryption Parameters
     */
    public static void setLogEncryption(LogEncryptionType type, Map<String, Object> params) {
        LogManager.setEncryption(type, params);

        MSConfig config = SdkContext.getInstance().getConfig();
        if (config != null) {
            config.logEncryptionType = type;
            config.logEncryptionParams = params;
        }
    }

    /**
     * set global error handler
     *
     * @param handler
     */
    public static void setGlobalErrorHandler(MSGlobalErrorHandler handler) {
        SdkContext.getInstance().setErrorHandler(handler);
    }

    /**
     * update token error code list for the current work mode
     *
     * @param errorCodeList token error codes
     */
    public void setTokenErrorCode(List<Integer> errorCodeList) {
        // Token error codes go to the client type matching the current work mode; an unset mode
        // leaves them unchanged.
        if (SdkContext.getInstance().getWorkMode() == WorkMode.OVERSEAS_OBM ||
                SdkContext.getInstance().getWorkMode() == WorkMode.INLAND_OBM) {
            //MAS
            ClientManager.getInstance().addTokenCodes(ClientManager.ClientType.Type_MAS, errorCodeList);
        } else if (SdkContext.getInstance().getWorkMode() == WorkMode.INLAND_OPEN) {
            //OPEN
            ClientManager.getInstance().addTokenCodes(ClientManager.ClientType.Type_OPEN, errorCodeList);
        } else if (SdkContext.getInstance().getWorkMode() == WorkMode.OVERSEAS_OEM) {
            //OEM
            ClientManager.getInstance().addTokenCodes(ClientManager.ClientType.Type_OEM, errorCodeList);
        }
    }

    /**
     * SDK version is not provided
     *
     * @return always null
     */
    public String getSDKVersion() {
        return null;
    }

    /**
     * upgrade certificates
     */
    public void upgradeCertificates() {
        CertificateManager.loadCertificates();
    }

    /**
     * Check whether the msmart private key is available
     *
     * @return
     */
    public boolean msmartPirvatekeyEnable() {
        return SdkContext.getInstance().hasUserAndFamily();
    }

    /**
     * get msmart PrivateKey
     *
     * @param callback
     */
    public void getMSmartPrivateKey(final MSCallback callback) {
        SdkContext.getInstance().fetchToken(callback);
    }

    /**
     * set host proxy
     *
     * @param provider
     */
    public void setHostProxy(TokenProvider provider) {
        SdkContext.getInstance().setListener(provider);
    }

    /**
     * token refresh listener
     *
     * @param refresh
     */
    public void setTokenRefreshDelegate(MSTokenRefresh refresh) {
        SdkContext.getInstance().setTokenRefresher(refresh);
    }

    /**
     * set token
     *
     * @param loginToken acess token
     */
    public void setAccessToken(String loginToken) {
        SdkContext.getInstance().setAccessToken(loginToken);
    }

    /**
     * set login param
     *
     * @param accessToken  login access token
     * @param sessionKey   session key
     * @param sessionIv    session IV
     * @param extraParams  extra parameters
     */
    public void setLoginInfo(String accessToken, String sessionKey, String sessionIv, HashMap<String, Object> extraParams) {

        SdkContext.getInstance()
                .setAccessToken(accessToken)
                .setSessionKey(sessionKey)
                .setSessionIv(sessionIv)
                .setExtraParams(extraParams);
    }

    /**
     * @param bleName Bluetooth Name Match
     */
    public static void setMSNamePrefix(String bleName) {
        // bleName is placed into the regex as is, so metacharacters in it change the match.
        mMsNameMatch = "(?i)(" + bleName + "_[0-9a-f]{2}_[0-9a-z]{4})|(?i)(" + bleName + ")";
    }

    /**
     * Set Bluetooth Name Matching
     * Each typeName matches typeName_[0-9a-f]{2}_[0-9a-z]{4} or typeName itself
     *
     * @param typeNames    Bluetooth Name Match
     */
    public static void setMSBleNamePrefix(String... typeNames) {
        // Example: names "a" and "b" give
        // "(?i)(a_[0-9a-f]{2}_[0-9a-z]{4}|b_[0-9a-f]{2}_[0-9a-z]{4})|(?i)(a|b)".
        String fullMatch = "";
        String ruleMatch = "";
        for (String typeName : typeNames) {
            fullMatch += (TextUtils.isEmpty(fullMatch) ? "" : "|") + typeName + "_[0-9a-f]{2}_[0-9a-z]{4}";

            ruleMatch += (TextUtils.isEmpty(ruleMatch) ? "" : "|") + typeName;
        }

        // With no names, both groups are empty and the pattern matches the empty string.
        mMsNameMatch = "(?i)(" + fullMatch + ")|(?i)(" + ruleMatch + ")";
    }

    public enum WorkMode {
        INLAND_OBM,
        INLAND_OPEN,

        OVERSEAS_OBM,
        OVERSEAS_OEM
    }

    public interface MSGlobalErrorHandler {
        /**
         * Returning true presumably means the handler has taken over the request and its callback.
         */
        boolean handleError(MSErrorMessage errorMessage, ApiHttpRequest httpRequest, MSDataCallback<ApiResponse> callback);
    }
}
