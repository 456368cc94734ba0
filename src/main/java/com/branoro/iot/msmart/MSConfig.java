package com.branoro.iot.msmart;

import com.branoro.iot.msmart.common.utils.LogEncryptionType;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK全局配置，由 {@link MSInterface#initSDK} 传入
 */
public class MSConfig implements Cloneable {

    private String appId;
    private String appKey;

    /**
     * 云端服务器地址
     */
    public String serverHost;
    public String clientSecret;
    public String httpSignKey;
    public String httpSignSecret;
    /**
     * token失效错误码，0表示未设置
     */
    public int tokenInvalidErrorCode;
    public HashMap<String, Object> extras;
    public boolean enableLog;
    public LogEncryptionType logEncryptionType;
    public Map<String, Object> logEncryptionParams;

    public MSConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    @Override
    public MSConfig clone() {
        try {
            return (MSConfig) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
