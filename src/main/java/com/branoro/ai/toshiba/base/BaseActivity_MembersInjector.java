/*
 * Fills a BaseActivity's injectable fields from two Dagger providers. The toolbar view model is
 * wrapped so it is created lazily, while the presenter is fetched at once. The static create
 * method builds the injector, and injectLazyToolbarVM sets the lazy field on its own.
 */
package com.branoro.ai.toshiba.base;

import androidx.databinding.ViewDataBinding;

import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<T extends BasePresenter, V extends ViewDataBinding> implements MembersInjector<BaseActivity<T, V>> {
    private final Provider<CommonToolbarVM> toolbarVMProvider;
    private final Provider<T> mPresenterProvider;

    public BaseActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider, Provider<T> mPresenterProvider) {
        this.toolbarVMProvider = toolbarVMProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <T extends BasePresenter, V extends ViewDataBinding> MembersInjector<BaseActivity<T, V>> create(
            Provider<CommonToolbarVM> toolbarVMProvider, Provider<T> mPresenterProvider) {
        return new BaseActivity_MembersInjector<>(toolbarVMProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseActivity<T, V> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // DoubleCheck.lazy waits to call the provider until the first get(), then returns that
            // same instance on every later call.
            instance.lazyToolbarVM = DoubleCheck.lazy(toolbarVMProvider);
            instance.mPresenter = mPresenterProvider.get();
        }
    }

    /**
     * Sets only the lazy toolbar field and leaves mPresenter untouched.
     */
    public static <T extends BasePresenter, V extends ViewDataBinding> void injectLazyToolbarVM(BaseActivity<T, V> instance, Provider<CommonToolbarVM> toolbarVMProvider) {
        instance.lazyToolbarVM = DoubleCheck.lazy(toolbarVMProvider);
    }
}
