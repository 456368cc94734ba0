package com.branoro.iot.msmart.common.http;

/**
 * 异步请求后，请求结果会通过该类的接口来传递
 */
public interface ResponseListener {

    /**
     * 通知网络请求结果
     * @param request 被通知结果的异步请求
     * @param response 返回的数据
     */
    void onResponse(HttpRequest2 request, HttpResponse response);
}
