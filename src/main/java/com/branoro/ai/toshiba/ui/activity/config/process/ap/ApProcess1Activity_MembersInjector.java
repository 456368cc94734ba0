/*
 * Dagger members injector for ApProcess1Activity: create stores the toolbar and presenter
 * providers, and injectMembers fills the activity's fields from them.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.ap;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApProcess1Activity_MembersInjector implements MembersInjector<ApProcess1Activity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ApProcess1Activity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApProcess1Activity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ApProcess1Activity_MembersInjector(toolbarVMProvider, mPresenterProvider);}

  @Override
  public void injectMembers(ApProcess1Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar view model goes through the base activity's injector, which receives the
    // provider itself rather than an instance.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // A presenter is taken from its provider on each injection and assigned straight to the
    // activity's field.
    instance.mPresenter = mPresenterProvider.get();
  }
}
