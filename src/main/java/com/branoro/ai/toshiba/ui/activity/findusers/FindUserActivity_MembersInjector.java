/*
 * Sets the injected fields of a FindUserActivity from two providers. The toolbar view model goes
 * through the base activity's injector. The presenter is fetched from its provider and assigned
 * directly.
 */
package com.branoro.ai.toshiba.ui.activity.findusers;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindUserActivity_MembersInjector implements MembersInjector<FindUserActivity> {
    private final Provider<CommonToolbarVM> toolbarVMProvider;
    private final Provider<FindUserPresenter> mPresenterProvider;

    public FindUserActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider, Provider<FindUserPresenter> mPresenterProvider) {

        this.toolbarVMProvider = toolbarVMProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<FindUserActivity> create(Provider<CommonToolbarVM> toolbarVMProvider, Provider<FindUserPresenter> mPresenterProvider) {

        return new FindUserActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(FindUserActivity instance) {
        // A null target fails fast with a NullPointerException instead of failing later on a field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Passes the provider itself rather than a value; the activity resolves it later
            // through lazyToolbarVM.get().
            BaseActivity_MembersInjector.injectLazyToolbarVM(instance, this.toolbarVMProvider);
            // One presenter is taken from the provider each time injectMembers runs.
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }
}
