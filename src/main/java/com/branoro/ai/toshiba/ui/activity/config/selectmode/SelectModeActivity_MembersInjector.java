/*
 * Fills the injected fields of SelectModeActivity from the toolbar view model and presenter
 * providers given at construction, and create only wraps the constructor.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectmode;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectModeActivity_MembersInjector implements MembersInjector<SelectModeActivity> {
    private final Provider<CommonToolbarVM> toolbarVMProvider;
    private final Provider<SelectModePresenter> mPresenterProvider;

    public SelectModeActivity_MembersInjector(
            Provider<CommonToolbarVM> toolbarVMProvider, Provider<SelectModePresenter> mPresenterProvider) {
        this.toolbarVMProvider = toolbarVMProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<SelectModeActivity> create(
            Provider<CommonToolbarVM> toolbarVMProvider, Provider<SelectModePresenter> mPresenterProvider) {
        return new SelectModeActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(SelectModeActivity instance) {
        // A null target fails at once rather than partway through injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-activity field is filled before mPresenter, and the presenter comes from a new
        // get call on each injection.
        BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
        instance.mPresenter = mPresenterProvider.get();
    }
}
