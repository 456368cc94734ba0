/*
 * Holds one prepared request together with the resolver that parses its reply and the transport it
 * should use, then sends it. Creating the object signs the request right away with the app key
 * from SDKContext, optionally merging a JSON body first. setMethod turns a method name and the
 * SDK's HTTPS flag into one of four codes. submitRequest passes the request, resolver and callback
 * to a single HttpHelper shared by every instance and backed by the thread pool from ThreadCache.
 */
package com.branoro.iot.sdk.common.network.request;

import com.branoro.iot.sdk.SDKContext;
import com.branoro.iot.sdk.common.ThreadCache;
import com.branoro.iot.sdk.common.network.http.HttpCallback;
import com.branoro.iot.sdk.common.network.http.HttpHelper;
import com.branoro.iot.sdk.common.network.http.HttpRequest;
import com.branoro.iot.sdk.common.network.http.HttpResultResolver;
import com.branoro.iot.sdk.common.network.http.HttpSession;

/**
 * 封装请求的上下文操作
 *
 * @param <T> 处理请求结果的对象类型
 */
public final class RequestContext<T> {

    /**
     * 请求的方法，GET（HTTP）
     */
    private static final byte METHOD_HTTP_GET = 0;

    /**
     * 请求的方法，POST（HTTP）
     */
    private static final byte METHOD_HTTP_POST = 1;

    /**
     * 请求的方法，GET（HTTPS）
     */
    private static final byte METHOD_HTTPS_GET = 2;

    /**
     * 请求的方法，POST（HTTPS）
     */
    private static final byte METHOD_HTTPS_POST = 3;

    /**
     * 请求的方法
     */
    private byte mMethod;

    /**
     * 请求结果解析器
     */
    private final HttpResultResolver<T> mHttpResultResolver;

    /**
     * 请求体
     */
    private final HttpRequest mHttpRequest;

    /**
     * 请求的帮助类
     */
    private static final HttpHelper HTTP_HELPER = new HttpHelper(ThreadCache.getCacheThreadPool());

    /**
     * Passes a null JSON body, so signRequest skips the body-merging step and signs only the form
     * parameters.
     */
    public RequestContext(HttpRequest request, HttpResultResolver<T> resolver, String defaultMethod) {
        this(request, resolver, defaultMethod, null);
    }

    public RequestContext(HttpRequest request, HttpResultResolver<T> resolver, String defaultMethod, String jsonBody) {
        this.mHttpRequest = request;
        this.mHttpResultResolver = resolver;
        // The transport is chosen before signing; signing mutates the request by adding "sign", so
        // parameters added to it after construction are not covered.
        setMethod(defaultMethod);
        BaseRequest.signRequest(request, SDKContext.getInstance().getAppKey(), jsonBody);
    }

    public void setMethod(String method) {
        // Only "GET", in any letter case, selects GET; any other value, including null, selects
        // POST. The HTTPS flag is read at this moment, so a later change to the SDK setting needs
        // another setMethod call.
        if ("GET".equalsIgnoreCase(method)) {
            mMethod = SDKContext.getInstance().isHttps() ? METHOD_HTTPS_GET : METHOD_HTTP_GET;
        } else {
            mMethod = SDKContext.getInstance().isHttps() ? METHOD_HTTPS_POST : METHOD_HTTP_POST;
        }
    }

    /**
     * 提交请求实例
     *
     * @param callback 回调实例
     * @return 请求的会话实例
     */
    public HttpSession<T> submitRequest(HttpCallback<T> callback) {
        // Each of the four method codes maps to one HttpHelper call; any other byte throws
        // IllegalArgumentException.
        switch (mMethod) {
            case METHOD_HTTP_GET:
                return doHttpGet(callback);
            case METHOD_HTTP_POST:
                return doHttpPost(callback);
            case METHOD_HTTPS_GET:
                return doHttpsGet(callback);
            case METHOD_HTTPS_POST:
                return doHttpsPost(callback);
            default:
                throw new IllegalArgumentException("Http method not support");
        }
    }

    private HttpSession<T> doHttpPost(HttpCallback<T> callback) {
        return HTTP_HELPER.doHttpPost(mHttpRequest, mHttpResultResolver, callback);
    }

    private HttpSession<T> doHttpGet(HttpCallback<T> callback) {
        return HTTP_HELPER.doHttpGet(mHttpRequest, mHttpResultResolver, callback);
    }

    private HttpSession<T> doHttpsPost(HttpCallback<T> callback) {
        return HTTP_HELPER.doHttpsPost(mHttpRequest, mHttpResultResolver, callback);
    }

    private HttpSession<T> doHttpsGet(HttpCallback<T> callback) {
        return HTTP_HELPER.doHttpsGet(mHttpRequest, mHttpResultResolver, callback);
    }

}
