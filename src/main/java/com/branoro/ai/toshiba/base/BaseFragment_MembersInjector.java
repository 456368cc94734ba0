/*
 * Dagger members injector for BaseFragment that sets only mPresenter, from a single presenter
 * provider, with create as its static factory. injectMembers rejects a null target with a
 * NullPointerException before touching any field.
 */
package com.branoro.ai.toshiba.base;

import androidx.databinding.ViewDataBinding;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<T extends BasePresenter, V extends ViewDataBinding> implements MembersInjector<BaseFragment<T, V>> {
    private final Provider<T> mPresenterProvider;

    public BaseFragment_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter, V extends ViewDataBinding> MembersInjector<BaseFragment<T, V>> create(Provider<T> mPresenterProvider) {
        return new BaseFragment_MembersInjector<>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseFragment<T, V> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Calls get() once per injection, so whether the presenter is new or shared follows
            // the provider's scope.
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }
}
