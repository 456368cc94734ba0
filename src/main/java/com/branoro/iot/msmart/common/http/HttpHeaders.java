/*
 * Holds HTTP header name and value pairs in a concurrent map, where setting a null value deletes
 * the entry. The put, get and getMap members forward to setHeader, getHeader and getHeaders. The
 * encoding string is stored on its own and takes no part in the header map.
 */
package com.branoro.iot.msmart.common.http;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络表头
 */
public final class HttpHeaders {
    private String encoding;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why setHeader turns a null value
     * into a removal and throws on a null key.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<String, String>();

    private String getEncoding() {
        return encoding;
    }

    /**
     * 获取指定key的表头
     */
    public final String getHeader(String key) {
        return headers.get(key);
    }

    /**
     * 获取所有的表头信息
     */
    public final Map<String, String> getHeaders() {
        // The view is read-only but live, so headers set later appear in it.
        return Collections.unmodifiableMap(headers);
    }

    /**
     * 设置/修改表头
     * <p/>
     * <strong>如果value为空，节点将从表头中剔除</strong>
     */
    public final void setHeader(String key, String value) {
        if (null == key) throw new IllegalArgumentException("Header should not be null!");

        if (null == value) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
    }

    /**
     * 获取指定key的表头信息，不存在时返回null
     */
    public final String getHeaderOrNull(String key, String defaultValue) {
        // Returns the stored value when the key is present and null otherwise; the second argument
        // is not read.
        if (headers.containsKey(key)) {
            return headers.get(key);
        } else {
            return null;
        }
    }

    public final void setEncoding(String encoding) {
        this.encoding = encoding;
    }


    public final void put(String key, String value) {
        setHeader(key, value);
    }

    public final String get(String key) {
        return getHeader(key);
    }

    public final Map<String, String> getMap() {
        return getHeaders();
    }
}
