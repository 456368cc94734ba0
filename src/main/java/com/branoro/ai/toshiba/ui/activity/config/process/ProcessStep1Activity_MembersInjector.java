/*
 * Dagger injector that sets the toolbar view model and the presenter on a ProcessStep1Activity,
 * using the providers given to create or to the constructor.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessStep1Activity_MembersInjector implements MembersInjector<ProcessStep1Activity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ProcessStep1Activity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProcessStep1Activity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ProcessStep1Activity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ProcessStep1Activity instance) {
    // A null activity is rejected with NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector receives the provider itself rather than a value, and it runs before the
    // presenter is set.
    BaseActivity_MembersInjector.injectLazyToolbarVM(
        instance, toolbarVMProvider);
    // Each injection calls get once, so whether the presenter is shared between activities depends
    // on the provider's binding.
    instance.mPresenter = mPresenterProvider.get();
  }
}
