/*
 * Builds the common HTTP requests for the SDK's server API and signs them. getBaseRequest makes a
 * request to the configured host at "/<server version>/<path>" and adds the response format, a
 * timestamp and the device language. The un-login and login variants also add appId and src, and
 * the login variant adds the current sessionId. Subclasses add their own parameters, then
 * signRequest hashes the path and the sorted parameters with a key and adds the result as "sign".
 * Because signing reads every parameter present at that moment, it must run last.
 */
package com.branoro.iot.sdk.common.network.request;

import android.text.TextUtils;

import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.network.http.HttpRequest;
import com.branoro.iot.sdk.utils.LogUtils;
import com.branoro.iot.sdk.utils.SecurityUtils;
import com.branoro.iot.sdk.utils.Util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class BaseRequest {

    /**
     * 中文版
     */
    public static final String LANGUAGE_CN = "zh_CN";

    /**
     * 英文版
     */
    public static final String LANGUAGE_EN = "en_US";

    /**
     * 接口返回XML格式
     */
    public static final String FORMAT_XML = "1";

    /**
     * 接口返回JSON格式
     */
    public static final String FORMAT_JSON = "2";

    /**
     * 接口返回JSON格式
     */
    protected static final String RESPONSE_FORMAT = FORMAT_JSON;

    /**
     * 默认的请求方法
     */
    protected static final String DEFAULT_HTTP_METHOD = "POST";

    /**
     * 时间戳格式
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);

    /**
     * SDK 相关参数Context
     */
    protected final SDKContext mSDKContext = SDKContext.getInstance();

    /**
     * 应用代码
     */
    protected final String mAppID = mSDKContext.getAppId();

    /**
     * 应用Key
     */
    protected final String mAppKey = mSDKContext.getAppKey();

    /**
     * 应用来源
     */
    protected final String mAppSrc = mSDKContext.getAppSrc();

    /**
     * 客户端类型
     */
    protected final String mClientType = mSDKContext.getClientType();

    /**
     * Prefixes the relative path with the server version from SDKContext; for example, version
     * "v1" and path "appliance/user/unbind" give "/v1/appliance/user/unbind". Subclasses that
     * rewrite "/v1/" to "/v2/" depend on this form.
     */
    public String parseRequestPath(String requestPath) {
        return String.format("/%s/%s", mSDKContext.getServerVersion(), requestPath);
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳字符串
     */
    public String getTimestamp() {
        // TIMESTAMP_FORMAT is one static SimpleDateFormat shared by every instance, and
        // SimpleDateFormat keeps mutable state while formatting, so calls are serialized on it;
        // the result is 14 digits in the default time zone.
        synchronized (TIMESTAMP_FORMAT) {
            return TIMESTAMP_FORMAT.format(new Date());
        }
    }

    /**
     * 构建出基本HTTP请求
     *
     * @param path 相对服务器路径
     * @return 构建好的HTTP请求
     */
    protected HttpRequest getBaseRequest(String path) {
        String serverHost = mSDKContext.getServerHost();
        HttpRequest baseRequest = new HttpRequest(serverHost, parseRequestPath(path));
        // RESPONSE_FORMAT is FORMAT_JSON, so every request asks for JSON ("2"), which matches the
        // JsonResolver used to parse the replies.
        baseRequest.addRequestParam("format", RESPONSE_FORMAT);
        baseRequest.addRequestParam("stamp", getTimestamp());
        baseRequest.addRequestParam("language", getLocalLanguage());
        return baseRequest;
    }

    /**
     * 构建出基本的未登录HTTP请求
     *
     * @param path 相对服务器路径
     * @return 构建好的HTTP请求
     */
    protected HttpRequest getBaseUnLoginRequest(String path) {
        // Used for calls made before login, so it carries the app identity but no sessionId.
        HttpRequest baseUnLoginRequest = getBaseRequest(path);
        baseUnLoginRequest.addRequestParam("appId", mAppID);
        baseUnLoginRequest.addRequestParam("src", mAppSrc);
        return baseUnLoginRequest;
    }

    /**
     * 构建出基本的已登录HTTP请求
     *
     * @param path 相对服务器路径
     * @return 构建好的HTTP请求
     */
    protected HttpRequest getBaseLoginRequest(String path) {
        HttpRequest baseLoginRequest = getBaseRequest(path);
        baseLoginRequest.addRequestParam("appId", mAppID);
        baseLoginRequest.addRequestParam("src", mAppSrc);
        // The sessionId is read from SDKContext on each call, while appId and src were captured
        // once when this object was built, so a new login is picked up but a changed app id is
        // not.
        baseLoginRequest.addRequestParam("sessionId", mSDKContext.getSessionID());
        return baseLoginRequest;
    }

    /**
     * 获取当前手机系统使用的语言
     *
     * @return 语言标识字符串
     */
    protected String getLocalLanguage() {
        // Reads the locale from the application's current resource configuration, not from a value
        // stored by the SDK.
        Locale locale = SDKContext.getInstance().getContext().getResources().getConfiguration().locale;
        String localeFull = locale.toString();
        String lang = locale.getLanguage();
        String region = locale.getCountry();
        // Chinese locales are reduced to either zh_CN or zh_HK; other languages keep whatever
        // region they have.
        if ("zh".equals(lang)) {
            if (TextUtils.isEmpty(region)) {
                // A locale with a script but no country prints as, for example, "zh__#Hans", so
                // the part after '#' is the script; Hans gives CN, and any other script or none
                // gives HK.
                String[] strings = localeFull.split("#");
                if (strings.length > 1 && "Hans".equalsIgnoreCase(strings[strings.length - 1])) {
                    region = "CN";
                } else {
                    region = "HK";
                }
            } else if ("TW".equals(region)) {
                // Taiwan maps to the same HK value, so the server only ever sees CN or HK for
                // Chinese.
                region = "HK";
            }
        }

        String language = lang;
        // With no region the bare language is sent, for example "en" instead of "en_US".
        if (!TextUtils.isEmpty(region)) {
            language += "_" + region;
        }
        return language;
    }

    /**
     * 对请求的参数进行签名（必须在设置好请求参数之后进行签名）
     *
     * @param request  请求消息体
     * @param key      密钥
     * @param jsonBody 非表单参数
     * @return 签名后的请求
     */
    public static HttpRequest signRequest(HttpRequest request, String key, String jsonBody) {
        // The string to hash starts with the request path, so a path changed after signing no
        // longer matches the signature.
        StringBuilder str = new StringBuilder(request.getRequestPath());
        Map<String, String> paramsMap = new HashMap<>();

        if (!TextUtils.isEmpty(jsonBody)) {
            try {
                // When a JSON body is given, its top-level fields are merged into the form
                // parameters so they are covered by the signature too.
                Map<String, Object> bodyMap = Util.jsonToMap(jsonBody);
                if (bodyMap != null && bodyMap.size() > 0) {
                    for (String bodyKey : bodyMap.keySet()) {
                        Object bodyValue = bodyMap.get(bodyKey);
                        // Fields with null values are left out of the signed parameters.
                        if (bodyValue != null)
                            paramsMap.put(bodyKey, bodyValue.toString());
                    }

                    request.addRequestParams(paramsMap);
                    String bodyStr = Util.mapToKeyValueStr(bodyMap, "&");
                    // The body fields are also added to the path as a "&"-joined query string.
                    request.setPath(request.getPath() + "?" + bodyStr);
                }
            } catch (JSONException e) {
                // A body that fails to parse is only logged; signing continues over the parameters
                // already present.
                LogUtils.e("GenerateSign failed : " + e.getMessage());
            }
        }
        Object[] keys = request.getRequestParams().keySet().toArray();
        // Keys are sorted in natural String order, which is case-sensitive; for example, "appId"
        // sorts before "applianceId" because 'I' comes before 'l'.
        Arrays.sort(keys);

        for (Object k : keys) {
            // String.valueOf turns a null parameter value into the text "null", which is then
            // signed.
            String v = String.valueOf(request.getRequestParams().get(k.toString()));
            str.append(k).append("=").append(v).append("&");
        }

        // Removes the trailing '&' and appends the key; this expects at least one parameter, which
        // getBaseRequest always provides with format, stamp and language. For example, path
        // "/v1/x" with appId=a and format=2 gives "/v1/xappId=a&format=2" followed by the key.
        String signKey = str.toString().substring(0, str.length() - 1) + key;
        String signVal = SecurityUtils.encodeSHA256(signKey).toLowerCase();
        // "sign" is added after the hash is taken, so it is not part of its own input.
        request.addRequestParam("sign", signVal);
        return request;
    }
}
