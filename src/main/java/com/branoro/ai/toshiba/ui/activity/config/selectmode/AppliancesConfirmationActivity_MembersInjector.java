/*
 * Fills the injected fields of AppliancesConfirmationActivity from the two providers given at
 * construction, and create is a static shortcut for the constructor. injectMembers first hands the
 * toolbar view model provider to the base-activity injector, then sets mPresenter from its own
 * provider.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppliancesConfirmationActivity_MembersInjector
        implements MembersInjector<AppliancesConfirmationActivity> {
    private final Provider<CommonToolbarVM> toolbarVMProvider;
    private final Provider<AppliancesConfirmationPresenter> mPresenterProvider;

    public AppliancesConfirmationActivity_MembersInjector(
            Provider<CommonToolbarVM> toolbarVMProvider,
            Provider<AppliancesConfirmationPresenter> mPresenterProvider) {
        this.toolbarVMProvider = toolbarVMProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<AppliancesConfirmationActivity> create(
            Provider<CommonToolbarVM> toolbarVMProvider,
            Provider<AppliancesConfirmationPresenter> mPresenterProvider) {
        return new AppliancesConfirmationActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(AppliancesConfirmationActivity instance) {
        // A null target fails at once with NullPointerException instead of partway through
        // injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
        // Each injection makes a fresh get call, so whether it yields a new presenter each time
        // depends on the provider passed in.
        instance.mPresenter = mPresenterProvider.get();
    }
}
