/*
 * Serves canned responses in place of real HTTP posts. mockHttpPostRequest builds the MockData for
 * a URL, lets it log the params, and takes its JSON string. It delivers that string to the
 * callback after a fixed delay on the Android main thread, and any failure on the way reaches the
 * callback's onError. isConfigureMock ignores its argument and returns false.
 */
package com.branoro.ai.toshiba.data.mock;

import com.branoro.ai.toshiba.base.BaseSubscriber;
import com.branoro.ai.toshiba.data.mock.mockbean.MockData;
import com.branoro.iot.sdk.common.MSmartErrorMessage;
import com.branoro.iot.sdk.common.smart.MSmartDataCallback;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class mockUtils {

    /**
     * Milliseconds each mock response is held back before delivery. It is static, so every request
     * shares it.
     */
    private static long delay = 1000;

    public static boolean isConfigureMock(String requestUrl) {
        return false;

    }

    public static void mockHttpPostRequest(
            String requestUrl,
            final Map params,
            final MSmartDataCallback<String> mSmartDataCallback) {

        // MockData.create returns null for an unrecognised path. The map step then throws when it
        // calls printParams, so the callback's onError gets the -1 error instead of data.
        Observable.just(MockData.create(requestUrl))
                .map(new Func1<MockData, String>() {
                    @Override
                    public String call(MockData mockData) {
                        mockData.printParams(params);

                        return mockData.getData();
                    }
                })
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        mSmartDataCallback.onComplete(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Every exception collapses into one error with code -1. Only
                        // BaseSubscriber.onError sees the original Throwable.
                        mSmartDataCallback.onError(new MSmartErrorMessage(-1, "mock data excption", null));
                    }
                });
    }
}
