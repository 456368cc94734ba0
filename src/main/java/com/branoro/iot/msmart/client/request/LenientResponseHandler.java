/*
 * Converts an HTTP result for an ApiRequest POST into MSDataCallback calls. Status 200 or
 * Integer.MIN_VALUE passes the response data, cast to ApiResponse, to onComplete. Any other
 * status, such as 500, becomes an MSErrorMessage built from the status, message and data, which
 * goes to onError.
 */
package com.branoro.iot.msmart.client.request;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.common.http.HttpRequest2;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.entity.MSErrorMessage;

final class LenientResponseHandler implements ResponseListener {
    private ApiRequest request;
    private MSDataCallback callback;

    LenientResponseHandler(ApiRequest request, MSDataCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(HttpRequest2 httpRequest, HttpResponse httpResponse) {
        if (httpResponse.getStatusCode() == 200 || httpResponse.getStatusCode() == Integer.MIN_VALUE) {
            // The cast throws ClassCastException if the data is any other type. Null data reaches
            // onComplete as null.
            ApiResponse apiResponse = (ApiResponse) httpResponse.getData();
            callback.onComplete(apiResponse);
        } else {
            callback.onError(new MSErrorMessage(httpResponse.getStatusCode(), httpResponse.getMessage(), httpResponse.getData()));
        }

    }
}
