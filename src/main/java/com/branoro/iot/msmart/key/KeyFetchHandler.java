package com.branoro.iot.msmart.key;

import android.os.Handler;
import android.os.Message;

/**
 * 密钥获取的handler回调
 */
final class KeyFetchHandler implements Handler.Callback {

    private KeyFetcher mFetcher;

    KeyFetchHandler(KeyFetcher keyFetcher) {
        this.mFetcher = keyFetcher;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning true marks every message as handled, including ones with other codes.
        if (msg.what == KeyFetcher.FETCH_MESSAGE) {
            mFetcher.startFetch();
        }
        return true;
    }
}
