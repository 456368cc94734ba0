package com.branoro.iot.sdk.common.network.http;

import android.os.Bundle;

/**
 * Http返回的回调方式。
 *
 * @param <T> http返回data的类型
 */
public abstract class HttpCallback<T> {
    /**
     * 请求成功的回调
     *
     * @param response http的响应
     */
    protected abstract void onResponseSuccess(HttpResponse<T> response);

    /**
     * 请求失败的回调
     *
     * @param response http的响应
     */
    protected void onResponseFailure(HttpResponse<T> response) {
    }

    /**
     * 更新加载进度
     *
     * @param progress 每次上传，下载的进度
     */
    protected void onProgressUpdate(Bundle progress) {
    }
}
