/*
 * Dagger factory that builds a new BasePresenter on every get(). create returns one shared
 * raw-typed instance, which works for any V because the presenter takes no arguments.
 */
package com.branoro.ai.toshiba.base;

import dagger.internal.Factory;

public final class BasePresenter_Factory<V> implements Factory<BasePresenter<V>> {
    private static final BasePresenter_Factory INSTANCE = new BasePresenter_Factory<>();

    public BasePresenter_Factory() {
    }

    @Override
    public BasePresenter<V> get() {
        return new BasePresenter<>();
    }

    public static <V> Factory<BasePresenter<V>> create() {
        return INSTANCE;
    }
}
