/*
 * Reports each ApiHttpRequest exchange through the request's logHttpEvent, then routes the result
 * to an MSDataCallback. When SdkContext supplies a global error handler, it gets first chance at
 * two cases: a business error code inside an HTTP 200 body, and HTTP status -2. If the handler
 * accepts either case, it takes over the callback. For business codes, the request's
 * tokenRefreshed flag limits this hand-off to once. Without a global handler, a business code
 * found in the request's retryPolicy token codes triggers a token refresh through SdkContext. The
 * new token is written into the accessToken header, and the same request is posted again before
 * the callback is completed.
 */
package com.branoro.iot.msmart.client.request;

import com.branoro.iot.msmart.MSDataCallback;
import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.MSTokenRefresh;
import com.branoro.iot.msmart.SdkContext;
import com.branoro.iot.msmart.client.entity.ApiResponse;
import com.branoro.iot.msmart.common.http.HttpResponse;
import com.branoro.iot.msmart.common.http.ResponseListener;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.common.utils.ProtocolCode;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.util.concurrent.ExecutorService;

/**
 * SDK对外API请求响应监听器
 *
 */
final class RequestResponseHandler implements ResponseListener {
    private MSDataCallback callback;
    private ApiHttpRequest request;

    RequestResponseHandler(ApiHttpRequest request, MSDataCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onResponse(com.branoro.iot.msmart.common.http.HttpRequest2 httpRequest2, HttpResponse httpResponse) {
        // Any failure while gathering log data is caught and logged here. This includes a null
        // body, null headers or null response data, so a logging problem never prevents dispatch
        // to the callback.
        try {
            String responseBody = httpResponse.getData().toString();
            request.logHttpEvent(
                    request.getUrl(),
                    request.getHeaders().getMap(), request.getBody().getJson(),
                    httpResponse.getElapsedTime(),
                    request.getTag(),
                    responseBody,
                    httpResponse.getHeaders().getMap(),
                    httpResponse.getStatusCode(),
                    httpResponse.getMessage(),
                    httpResponse.getTimestamp());
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.errorTagged("http response report error", "message = " + e.getMessage());
        }
        // The error handler is fetched from SdkContext on every response, so the branch taken
        // below depends on whether one is registered at that moment.
        MSInterface.MSGlobalErrorHandler errorHandler = SdkContext.getInstance().getErrorHandler();
        if (errorHandler != null) {
            // handle with global error handler
            if (httpResponse.getStatusCode() == 200) {
                ApiResponse apiResponse = (ApiResponse) httpResponse.getData();
                // An HTTP 200 with no body is reported as error 9005 in this branch only. The
                // per-callback branch below completes with null instead.
                if (apiResponse == null) {
                    callback.onError(new MSErrorMessage(9005, "body is null", httpResponse.getData()));
                    return;
                }
                // The second setTimestamp call overwrites the first. The value the ApiResponse
                // keeps is therefore the request time, not the response timestamp.
                apiResponse.setTimestamp(httpResponse.getTimestamp());
                apiResponse.setTimestamp(request.getRequestTime());
                // Business codes 0 and 200 count as success. A code such as 1 is offered to the
                // global handler.
                if (0 != apiResponse.getCode() && 200 != apiResponse.getCode()) {
                    // If the handler returns true, it owns the callback, and setting
                    // tokenRefreshed stops any later response for this request from being handed
                    // over again. If the handler declines, or the flag is already set, onComplete
                    // still receives the response with its error code.
                    if (errorHandler != null && !request.tokenRefreshed && errorHandler.handleError(new MSErrorMessage(ProtocolCode.composeCode(ProtocolCode.Category.NETWORK, ProtocolCode.Source.SRC_IOT, 0), apiResponse.getCode(), apiResponse.getMessage(), apiResponse), request, callback)) {
                        request.tokenRefreshed = true;
                        return;
                    }

                    callback.onComplete(apiResponse);
                } else {
                    callback.onComplete(apiResponse);
                }
            } else if (-2 == httpResponse.getStatusCode()) {
                // Status -2 is offered to the handler as error 9003. Only if the handler declines
                // does the callback get onError with 9003 and the HTTP message.
                if (errorHandler != null && !errorHandler.handleError(new MSErrorMessage(9003, httpResponse.getMessage()), request, callback)) {
                    callback.onError(new MSErrorMessage(9003, httpResponse.getMessage()));
                }
            } else {
                callback.onError(new MSErrorMessage(httpResponse.getStatusCode(), httpResponse.getMessage(), httpResponse.getData()));
            }
        } else {
            // handle by each callback
            if (httpResponse.getStatusCode() == 200) {
                ApiResponse apiResponse = (ApiResponse) httpResponse.getData();
                if (apiResponse != null) {
                    apiResponse.setTimestamp(httpResponse.getTimestamp());
                    apiResponse.setTimestamp(request.getRequestTime());

                    int statusCode = apiResponse.getCode();
                    // The match is made on the business code in the body, not the HTTP status.
                    if (request.retryPolicy.getTokenCodes().contains(statusCode)) {
                        try {
                            MSTokenRefresh msTokenRefresh = SdkContext.getInstance().getTokenRefresher();
                            if (msTokenRefresh != null) {
                                // If there is no refresher, or refreshToken returns false, the
                                // original apiResponse goes to onComplete below.
                                if (msTokenRefresh.refreshToken()) {
                                    request.getHeaders().put("accessToken", SdkContext.getInstance().getAccessToken());

                                    request.resetSubmitted();
                                    // The same object is posted again with a null pool and a null
                                    // listener. Its outcome is then read back from the request
                                    // rather than delivered to a listener.
                                    httpRequest2.executePost((ExecutorService) null, (ResponseListener) null);

                                    // An ApiHttpRequest exposes its result through getRawResult.
                                    // Any other HttpRequest2 uses getResult.
                                    if (httpRequest2 instanceof ApiHttpRequest)
                                        httpResponse = ((ApiHttpRequest) httpRequest2).getRawResult();
                                    else httpResponse = httpRequest2.getResult();
                                    // If the resend does not return HTTP 200, onError is called
                                    // and this handler finishes without calling onComplete.
                                    if (httpResponse.getStatusCode() != 200) {
                                        callback.onError(new MSErrorMessage(httpResponse.getStatusCode(), httpResponse.getMessage(), httpResponse.getData()));
                                        return;
                                    }
                                    // Any exception during refresh or resend is swallowed, and the
                                    // callback still completes with whichever response was last
                                    // obtained.
                                    apiResponse = (ApiResponse) httpResponse.getData();
                                    try {
                                        apiResponse.setTimestamp(httpResponse.getTimestamp());
                                        apiResponse.setTimestamp(request.getRequestTime());
                                    } catch (Exception ignore2) {
                                    }
                                }
                            }

                        } catch (Exception ignore) {
                        }
                    }

                }
                // Any HTTP 200 ends here, including a null body or a business error code that is
                // not a token code.
                callback.onComplete(apiResponse);
            } else {
                callback.onError(new MSErrorMessage(httpResponse.getStatusCode(), httpResponse.getMessage(), httpResponse.getData()));
            }
        }
    }
}
