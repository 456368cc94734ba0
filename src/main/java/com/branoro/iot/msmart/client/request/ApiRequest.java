/*
 * Sends form requests through the FormRequest superclass and returns the same object so calls can
 * be chained. The object holds a packet callback, a JSON body and an HttpRequestConfig. The
 * private helpers turn an MSDataCallback into a response listener. POSTs get a
 * LenientResponseHandler, and GETs get a StatusResponseHandler. With no callback, they pass a null
 * listener to the superclass. The public executePost and executeGet overrides only delegate to
 * FormRequest and return this.
 */
package com.branoro.iot.msmart.client.request;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.client.HttpRequestConfig;
import com.branoro.iot.msmart.client.JsonBody;
import com.branoro.iot.msmart.common.BleManager.PacketCallback;
import com.branoro.iot.msmart.common.form.FormRequest;
import com.branoro.iot.msmart.common.http.HttpParser;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.client.request.ssl.CertificateManager;
import com.branoro.iot.msmart.client.entity.ApiResponse;

import java.util.concurrent.ExecutorService;

public final class ApiRequest extends FormRequest {
    private HttpRequestConfig listener;
    private final PacketCallback options;
    private JsonBody body;

    /**
     * The url and parser go to FormRequest. The signKey argument is not stored in any field.
     */
    public ApiRequest(String url, String signKey, HttpParser<?> parser, PacketCallback packetCallback) {
        super(url, parser);
        options = packetCallback;
        // Every instance starts with a new HttpRequestConfig;
        // setListener may replace it afterwards.
        setListener(new HttpRequestConfig());
    }

    /**
     * With a callback, POST results go through LenientResponseHandler, which also treats status
     * Integer.MIN_VALUE as success. With a null callback, a null listener is passed, so no
     * MSDataCallback is involved.
     */
    private ApiRequest requestWithCallback(ExecutorService threadPool, MSDataCallback<ApiResponse> callback) {
        if (callback != null) {
            super.executePost(threadPool, new LenientResponseHandler(this, callback));
        } else {
            super.executePost(threadPool, (ResponseListener) null);
        }
        return this;
    }

    /**
     * This is the GET counterpart. It wraps the callback in StatusResponseHandler, which accepts
     * only status 200.
     */
    private ApiRequest requestWithPlainCallback(ExecutorService threadPool, MSDataCallback<ApiResponse> callback) {
        if (callback != null) {
            super.executeGet(threadPool, new StatusResponseHandler(this, callback));
        } else {
            super.executeGet(threadPool, (ResponseListener) null);
        }
        return this;
    }

    private void onCleanup() {
    }

    /**
     * Delegates to FormRequest. The declared return type is HttpRequest2, but the object returned
     * is always this ApiRequest.
     */
    @Override
    public final HttpRequest2 executePost(ExecutorService threadPool, ResponseListener responseListener) {
        super.executePost(threadPool, responseListener);
        return this;
    }

    @Override
    public final HttpRequest2 executeGet(ExecutorService threadPool, ResponseListener responseListener) {
        super.executeGet(threadPool, responseListener);
        return this;
    }

    public final void setBody(JsonBody body) {
        this.body = body;
    }

    /**
     * Replaces the HttpRequestConfig created in the constructor. A null argument is stored without
     * any check.
     */
    public final void setListener(HttpRequestConfig listener) {
        this.listener = listener;
    }

    private HttpRequestConfig getListener() {
        return listener;
    }

    /**
     * Behaves like executePost, but returns the narrower ApiRequest type to private callers.
     */
    private ApiRequest executeWithListener(ExecutorService threadPool, ResponseListener responseListener) {
        super.executePost(threadPool, responseListener);
        return this;
    }

    private ApiRequest enqueueWithListener(ExecutorService threadPool, ResponseListener responseListener) {
        super.executeGet(threadPool, responseListener);
        return this;
    }
}
