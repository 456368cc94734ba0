/*
 * Dagger members injector for ProcessStep2Activity. It holds providers for the toolbar view model
 * and the presenter. injectMembers hands the toolbar provider to BaseActivity_MembersInjector and
 * sets mPresenter from the presenter provider. create is a static factory that does the same as
 * the constructor.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessStep2Activity_MembersInjector implements MembersInjector<ProcessStep2Activity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ProcessStep2Activity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProcessStep2Activity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ProcessStep2Activity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ProcessStep2Activity instance) {
    // A null target is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar is passed on as the provider itself, not a resolved instance. The presenter is
    // fetched here with get().
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
