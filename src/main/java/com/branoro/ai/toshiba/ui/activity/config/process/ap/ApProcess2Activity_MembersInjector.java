/*
 * Dagger members injector for ApProcess2Activity. create wraps the toolbar view model provider and
 * the presenter provider, and injectMembers fills both fields on a given activity.
 */
package com.branoro.ai.toshiba.ui.activity.config.process.ap;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApProcess2Activity_MembersInjector implements MembersInjector<ApProcess2Activity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ApProcess2Activity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApProcess2Activity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ApProcess2Activity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ApProcess2Activity instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar field belongs to BaseActivity, so its own injector sets it. The presenter is set
    // second, straight from its provider.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
