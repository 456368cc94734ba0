/*
 * Supplies one shared response instance with no fields of its own, and an Observable that emits it
 * once and completes.
 */
package com.branoro.ai.toshiba.bean.retrofit;

import java.io.Serializable;

import rx.Observable;

public class EmptyResponseBean extends BaseResBean implements Serializable {

    /**
     * The JVM runs this holder's initializer once, on the first empty() call, so all callers share
     * one instance.
     */
    public static final class HolderClass {
        private static final EmptyResponseBean INSTANCE = new EmptyResponseBean();
    }

    public static EmptyResponseBean empty() {
        return HolderClass.INSTANCE;
    }

    public static Observable<EmptyResponseBean> emptyObservable() {
        return Observable.just(EmptyResponseBean.empty());
    }
}
