/*
 * Fills the injected fields of a SearchDeviceActivity for Dagger. The toolbar view model goes
 * through the base activity's injector with its provider, and the presenter is fetched from its
 * provider and assigned directly.
 */
package com.branoro.ai.toshiba.ui.activity.config.finddevice;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchDeviceActivity_MembersInjector implements MembersInjector<SearchDeviceActivity> {
    private final Provider<CommonToolbarVM> toolbarVMProvider;
    private final Provider<SearchDevicePresenter> mPresenterProvider;

    public SearchDeviceActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
                                                Provider<SearchDevicePresenter> mPresenterProvider) {
        this.toolbarVMProvider = toolbarVMProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SearchDeviceActivity> create(
            Provider<CommonToolbarVM> toolbarVMProvider,
            Provider<SearchDevicePresenter> mPresenterProvider) {
        return new SearchDeviceActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(SearchDeviceActivity instance) {
        // Rejects a null activity up front, so no provider is queried for an instance that cannot
        // receive values.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
        // Each call asks the provider again, so whether activities share a presenter depends on
        // how that provider is scoped.
        instance.mPresenter = mPresenterProvider.get();
    }
}
