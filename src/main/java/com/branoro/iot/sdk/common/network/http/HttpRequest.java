package com.branoro.iot.sdk.common.network.http;

import java.util.HashMap;
import java.util.Map;

/**
 * A cloud request: the server host ("host" or "host:port"), the path ("/v1/user/login", which may
 * end in a query) and the form parameters.
 */
public class HttpRequest {

    private final String mHost;

    private String mPath;

    /**
     * A HashMap, so adding a key again replaces its value, and the form order is not insertion
     * order.
     */
    private final Map<String, String> mRequestParams = new HashMap<>();

    public HttpRequest(String host, String path) {
        this.mHost = host;
        this.mPath = path;
    }

    public String getHost() {
        return mHost;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Also changes getRequestPath, which returns the same field.
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * The path the request is signed over; the same as getPath.
     */
    public String getRequestPath() {
        return mPath;
    }

    public void addRequestParam(String key, String value) {
        mRequestParams.put(key, value);
    }

    /**
     * A null map is ignored; keys already present are overwritten.
     */
    public void addRequestParams(Map<String, String> params) {
        if (params != null) {
            mRequestParams.putAll(params);
        }
    }

    public Map<String, String> getRequestParams() {
        // The live map is returned, so changes to it change this request.
        return mRequestParams;
    }

    @Override
    public String toString() {
        return "HttpRequest{host=" + mHost + ", path=" + mPath + ", params=" + mRequestParams + "}";
    }
}
