/*
 * Keeps one request's state between submit and whoever reads the result: the response, the
 * background task and the callback. HttpHelper sets the task and the callback before starting the
 * task. On completion the main thread stores the response and routes it to the callback, while
 * getResponse can block for the same response from another thread.
 */
package com.branoro.iot.sdk.common.network.http;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * A submitted cloud request. Without a callback the request has already run and getResponse()
 * returns its response; with one, getResponse() waits for the background task.
 */
public class HttpSession<T> {

    /**
     * Volatile because the main thread writes it on completion while any thread may read it in
     * getResponse.
     */
    private volatile HttpResponse<T> mResponse;
    private AsyncTask<Void, Bundle, HttpResponse<T>> mAsyncTask;
    private HttpCallback<T> mCallback;

    void setResponse(HttpResponse<T> response) {
        mResponse = response;
    }

    void setAsyncTask(AsyncTask<Void, Bundle, HttpResponse<T>> asyncTask) {
        mAsyncTask = asyncTask;
    }

    void setCallback(HttpCallback<T> callback) {
        mCallback = callback;
    }

    /**
     * Blocks the calling thread until doInBackground finishes; a cancelled or failed wait stores
     * an ERROR_CODE_INTERRUPTED response instead.
     */
    public HttpResponse<T> getResponse() {
        if (mResponse == null && mAsyncTask != null) {
            try {
                HttpResponse<T> response = mAsyncTask.get();
                if (response != null) {
                    mResponse = response;
                }
            } catch (Exception e) {
                mResponse = new HttpResponse<>(HttpResponse.ERROR_CODE_INTERRUPTED, 0, e.toString(), null, null);
            }
        }
        return mResponse;
    }

    /**
     * The running thread is interrupted, and AsyncTask then skips onPostExecute, so the callback
     * receives neither success nor failure.
     */
    public void cancel() {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
    }

    void callOnRequestComplete(HttpResponse<T> response) {
        mResponse = response;
        if (mCallback != null) {
            if (response.isSuccess()) {
                mCallback.onResponseSuccess(response);
            } else {
                mCallback.onResponseFailure(response);
            }
        }
    }

    void callOnProgressUpdate(Bundle progress) {
        if (mCallback != null) {
            mCallback.onProgressUpdate(progress);
        }
    }
}
