/*
 * Holds per-client HTTP settings: an Android context, a signing key and secret, the server type,
 * and, for each server type, a list of response codes that count as an invalid token.
 * addTokenCodes adds codes to one type's list. getTokenCodes picks the list that matches the type
 * given to setServerType, after merging in the error code from the SDK configuration.
 * setServerType must be called before getTokenCodes, or an empty list comes back.
 */
package com.branoro.iot.msmart.client;

import android.content.Context;

import com.branoro.iot.msmart.SdkContext;

import java.util.ArrayList;
import java.util.List;

/**
 * HTTP请求配置
 */
public final class HttpRequestConfig {
    /**
     * 安卓上下文信息
     */
    private Context mContext;
    /**
     * 签名密钥
     */
    private String mSignSecret;
    /**
     * 签名Key
     */
    private String mSignKey;
    /**
     * 服务类型
     */
    private ClientManager.ClientType mServerType;

    /**
     * Token-invalid codes for the MAS type; each of the four lists is filled by the constructor,
     * addTokenCodes and getTokenCodes.
     */
    private List<Integer> masTokenCodeList = new ArrayList<>();

    private List<Integer> openTokenCodeList = new ArrayList<>();

    private List<Integer> obmTokenCodeList = new ArrayList<>();

    private List<Integer> oemTokenCodeList = new ArrayList<>();

    /**
     * Only MAS and OPEN get built-in codes (40002 and 40001 for MAS, 401 for OPEN); the OEM and
     * OBM lists start empty.
     */
    public HttpRequestConfig() {
        masTokenCodeList.add(40002);
        masTokenCodeList.add(40001);
        openTokenCodeList.add(401);
    }

    /**
     * 获取签名Key
     */
    private String getSignKey() {
        return mSignKey;
    }

    public final Context getContext() {
        return mContext;
    }

    public final void setContext(Context context) {
        this.mContext = context;
    }

    public final void setServerType(ClientManager.ClientType clientType) {
        mServerType = clientType;
    }

    /**
     * Appends to the list whose type equals serverType, so a null or other type changes nothing.
     * Duplicates are kept, since addAll does not check what the list already holds.
     */
    public final void addTokenCodes(ClientManager.ClientType serverType, List<Integer> tokenCodes) {
        if (serverType == ClientManager.ClientType.Type_MAS) {
            masTokenCodeList.addAll(tokenCodes);
        }

        if (serverType == ClientManager.ClientType.Type_OPEN) {
            openTokenCodeList.addAll(tokenCodes);
        }

        if (serverType == ClientManager.ClientType.Type_OEM) {
            oemTokenCodeList.addAll(tokenCodes);
        }

        if (serverType == ClientManager.ClientType.Type_OBM) {
            obmTokenCodeList.addAll(tokenCodes);
        }
    }

    public final void setSignSecret(String signSecret) {
        this.mSignSecret = signSecret;
    }

    public final String getSignSecret() {
        return this.mSignSecret;
    }

    public final void setSignKey(String signKey) {
        this.mSignKey = signKey;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it stay in this
     * config. The configured tokenInvalidErrorCode is added at most once: 0 is skipped and a value
     * already present is not added again, so a configured 401 on OPEN leaves the list as [401].
     */
    public final List<Integer> getTokenCodes() {
        if (mServerType == ClientManager.ClientType.Type_MAS) {
            if (SdkContext.getInstance().getConfig().tokenInvalidErrorCode != 0
                    && !masTokenCodeList.contains(SdkContext.getInstance().getConfig().tokenInvalidErrorCode)) {
                masTokenCodeList.add(SdkContext.getInstance().getConfig().tokenInvalidErrorCode);
            }
            return masTokenCodeList;
        } else if (mServerType == ClientManager.ClientType.Type_OPEN) {
            if (SdkContext.getInstance().getConfig().tokenInvalidErrorCode != 0
                    && !openTokenCodeList.contains(SdkContext.getInstance().getConfig().tokenInvalidErrorCode)) {
                openTokenCodeList.add(SdkContext.getInstance().getConfig().tokenInvalidErrorCode);
            }
            return openTokenCodeList;
        } else if (mServerType == ClientManager.ClientType.Type_OEM) {
            if (SdkContext.getInstance().getConfig().tokenInvalidErrorCode != 0
                    && !oemTokenCodeList.contains(SdkContext.getInstance().getConfig().tokenInvalidErrorCode)) {
                oemTokenCodeList.add(SdkContext.getInstance().getConfig().tokenInvalidErrorCode);
            }
            return oemTokenCodeList;
        } else if (mServerType == ClientManager.ClientType.Type_OBM) {
            if (SdkContext.getInstance().getConfig().tokenInvalidErrorCode != 0
                    && !obmTokenCodeList.contains(SdkContext.getInstance().getConfig().tokenInvalidErrorCode)) {
                obmTokenCodeList.add(SdkContext.getInstance().getConfig().tokenInvalidErrorCode);
            }
            return obmTokenCodeList;
        }

        // A null server type, or one without a list here, gets a new empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public final String toString() {
        return "MideaHttpRequestConfig{" +
                "mContext=" + mContext +
                ", mSignSecret='" + mSignSecret + '\'' +
                ", mSignKey='" + mSignKey + '\'' +
                ", serverType=" + mServerType +
                ", masTokenCodeList=" + masTokenCodeList +
                ", openTokenCodeList=" + openTokenCodeList +
                ", obmTokenCodeList=" + obmTokenCodeList +
                ", oemTokenCodeList=" + oemTokenCodeList +
                '}';
    }
}
