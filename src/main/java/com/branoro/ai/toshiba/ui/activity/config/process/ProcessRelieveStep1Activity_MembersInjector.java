/*
 * Dagger members injector for ProcessRelieveStep1Activity. injectMembers hands the toolbar view
 * model provider to the base-activity injector and fills mPresenter from its own provider. create
 * only wraps the two providers in a new injector.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessRelieveStep1Activity_MembersInjector
    implements MembersInjector<ProcessRelieveStep1Activity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ProcessRelieveStep1Activity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProcessRelieveStep1Activity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ProcessRelieveStep1Activity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ProcessRelieveStep1Activity instance) {
    // A null instance fails with a NullPointerException before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed to the BaseActivity injector, not a value taken from it.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // Each call takes a value from mPresenterProvider.get(), so whether activities share a
    // presenter depends on that provider.
    instance.mPresenter = mPresenterProvider.get();
  }
}
