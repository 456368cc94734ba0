/*
 * Maps an HTTP result for an ApiHttpRequest onto an MSDataCallback. Only status 200 is success,
 * and its data, cast to ApiResponse, goes to onComplete. Every other status, for example 404, goes
 * to onError as an MSErrorMessage built from the status, message and data. Unlike
 * RequestResponseHandler, there is no logging, token refresh or global error handler.
 */
package com.branoro.iot.msmart.client.request;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * SDK对外API请求响应监听器
 *
 */
final class SimpleResponseHandler implements ResponseListener {
    private MSDataCallback callback;
    private ApiHttpRequest request;

    SimpleResponseHandler(ApiHttpRequest request, MSDataCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpRequest2 httpRequest, HttpResponse httpResponse) {
        if (httpResponse.getStatusCode() == 200) {
            // A null body reaches onComplete as null. Data of any type other than ApiResponse
            // makes the cast throw.
            ApiResponse apiResponse = (ApiResponse) httpResponse.getData();
            callback.onComplete(apiResponse);
        } else {
            callback.onError(new MSErrorMessage(httpResponse.getStatusCode(), httpResponse.getMessage(), httpResponse.getData()));
        }
    }
}
