/*
 * Forwards a fetch outcome to the caller's callback through the fetcher's notifySuccess and
 * notifyError, so the result is delivered on the main thread.
 */
package com.branoro.iot.msmart.key;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * 密钥刷新成功的回调
 */
final class RefreshCallback implements MSCallback {

    private CloudKeyFetcher mFetcher;
    private MSCallback mCallback;

    RefreshCallback(CloudKeyFetcher fetcher, MSCallback callback) {
        mFetcher = fetcher;
        mCallback = callback;
    }

    @Override
    public final void onComplete() {
        mFetcher.notifySuccess(mCallback);
    }

    @Override
    public final void onError(MSErrorMessage errorMessage) {
        mFetcher.notifyError(mCallback, errorMessage);
    }
}
