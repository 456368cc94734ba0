/*
 * Maps an HTTP result for an ApiRequest onto an MSDataCallback. ApiRequest uses this for its GET
 * helper. Only status 200 completes, with the data cast to ApiResponse. Any other status goes to
 * onError with an MSErrorMessage built from the status, message and data.
 */
package com.branoro.iot.msmart.client.request;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class StatusResponseHandler implements ResponseListener {
    private ApiRequest request;
    private MSDataCallback callback;

    StatusResponseHandler(ApiRequest request, MSDataCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpRequest2 httpRequest, HttpResponse httpResponse) {
        // Unlike LenientResponseHandler, a status of Integer.MIN_VALUE is reported through onError
        // here.
        if (httpResponse.getStatusCode() == 200) {
            ApiResponse apiResponse = (ApiResponse) httpResponse.getData();
            callback.onComplete(apiResponse);
        } else {
            callback.onError(new MSErrorMessage(httpResponse.getStatusCode(), httpResponse.getMessage(), httpResponse.getData()));
        }

    }
}
