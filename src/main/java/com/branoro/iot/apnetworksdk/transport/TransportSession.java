package com.branoro.iot.apnetworksdk.transport;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * A submitted device request: its background task and callback. getResponse() waits for the
 * task, so a caller without a callback reads the response from here.
 */
public class TransportSession<T> {

    private AsyncTask<Void, Bundle, TransportResponse<T>> mAsyncTask;
    private TransportCallback<T> mCallback;
    private volatile TransportResponse<T> mResponse;

    void setAsyncTask(AsyncTask<Void, Bundle, TransportResponse<T>> asyncTask) {
        mAsyncTask = asyncTask;
    }

    void setCallback(TransportCallback<T> callback) {
        mCallback = callback;
    }

    public TransportResponse<T> getResponse() {
        if (mResponse == null && mAsyncTask != null) {
            try {
                TransportResponse<T> response = mAsyncTask.get();
                if (response != null) {
                    mResponse = response;
                } else {
                    mResponse = new TransportResponse<>(TransportResponse.ERROR_CODE_INTERRUPTED, "Cancelled", null);
                }
            } catch (Exception e) {
                mResponse = new TransportResponse<>(TransportResponse.ERROR_CODE_INTERRUPTED, e.toString(), null);
            }
        }
        return mResponse;
    }

    public void cancel() {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
    }

    void callOnRequestComplete(TransportResponse<T> response) {
        mResponse = response;
        if (mCallback != null) {
            if (response.isSuccess()) {
                mCallback.onResponseSuccess(response);
            } else {
                mCallback.onResponseFailure(response.getCode(), response.getMessage(), null);
            }
        }
    }

    void callOnProgressUpdate(Bundle extra) {
        if (mCallback != null) {
            mCallback.onProgressUpdate(extra);
        }
    }

    void callOnCancelled() {
        if (mCallback != null) {
            mCallback.onResponseFailure(TransportResponse.ERROR_CODE_INTERRUPTED, "Cancelled", null);
        }
    }
}
