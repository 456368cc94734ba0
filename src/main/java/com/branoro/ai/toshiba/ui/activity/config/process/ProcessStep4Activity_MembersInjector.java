/*
 * Fills the injectable members of ProcessStep4Activity from two providers. The toolbar view model
 * provider is handed to BaseActivity_MembersInjector, and the presenter is taken from its own
 * provider. create is a static factory that does the same as the constructor.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessStep4Activity_MembersInjector implements MembersInjector<ProcessStep4Activity> {
    private final Provider<CommonToolbarVM> toolbarVMProvider;
    private final Provider<ProcessBasePresenter> mPresenterProvider;

    public ProcessStep4Activity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider, Provider<ProcessBasePresenter> mPresenterProvider) {
        this.toolbarVMProvider = toolbarVMProvider;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<ProcessStep4Activity> create(Provider<CommonToolbarVM> toolbarVMProvider, Provider<ProcessBasePresenter> mPresenterProvider) {
        return new ProcessStep4Activity_MembersInjector(toolbarVMProvider, mPresenterProvider);
    }

    @Override
    public void injectMembers(ProcessStep4Activity instance) {
        // A null instance fails before either provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
        // Each call takes a new get() from the provider, so whether the presenter is shared
        // depends on that provider's binding.
        instance.mPresenter = mPresenterProvider.get();
    }
}
