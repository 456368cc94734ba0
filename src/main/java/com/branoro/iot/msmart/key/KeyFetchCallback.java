/*
 * Drives the retry loop of a KeyFetcher run: success stops the fetcher and its worker thread,
 * while failure reschedules FETCH_MESSAGE on the fetcher's handler.
 */
package com.branoro.iot.msmart.key;

import com.branoro.iot.msmart.MSCallback;
import com.branoro.iot.msmart.common.utils.LogManager;
import com.branoro.iot.msmart.entity.MSErrorMessage;

/**
 * 云端获取密钥的回调
 */
final class KeyFetchCallback implements MSCallback {

    private KeyFetcher mFetcher;

    KeyFetchCallback(KeyFetcher fetcher) {
        mFetcher = fetcher;
    }

    @Override
    public final void onComplete() {
        LogManager.infoTagged(mFetcher.mTag, "get key success");
        // 等待回调列表目前未被处理
        for (Object pendingCallback : mFetcher.mPendingCallbacks) {
        }
        mFetcher.stop();
    }

    @Override
    public final void onError(MSErrorMessage errorMessage) {
        LogManager.errorTagged(mFetcher.mTag, errorMessage.toString());
        // A null handler means stop() has run, so no retry is queued.
        if (mFetcher.mHandler == null) {
            return;
        }
        // 重试次数用尽后30秒再试，否则延时逐次递增
        if (mFetcher.mCurrentRetry <= 0) {
            mFetcher.mHandler.sendEmptyMessageDelayed(1000, 30000L);
        } else {
            // mCurrentRetry starts at 3, so the delays are 1000, 3000 and 5000 ms, then 30000 ms
            // once it reaches 0; the message code 1000 equals FETCH_MESSAGE.
            mFetcher.mHandler.sendEmptyMessageDelayed(1000, 1000 + (3 - mFetcher.mCurrentRetry) * 2000);
            mFetcher.mCurrentRetry--;
        }
    }
}
