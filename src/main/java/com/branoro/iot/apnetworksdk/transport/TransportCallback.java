/*
 * Receives transport outcomes: subclasses must handle success, while the progress and failure
 * hooks do nothing by default.
 */
package com.branoro.iot.apnetworksdk.transport;

import android.os.Bundle;

/**
 * 请求设备结果回调接口
 *
 */
public abstract class TransportCallback<T> {
    protected void onProgressUpdate(Bundle extra){

    }

    protected abstract void onResponseSuccess(TransportResponse<T> result);

    protected void onResponseFailure(int code, String message, Bundle extra) {

    }

}
