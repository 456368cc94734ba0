/*
 * Dagger member injector for ConfigureFailedActivity: it holds one provider for the toolbar view
 * model and one for the presenter, and injectMembers sets both on an instance.
 */
package com.branoro.ai.toshiba.ui.activity.config.result;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigureFailedActivity_MembersInjector implements MembersInjector<ConfigureFailedActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ConfigureFailedActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider, Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfigureFailedActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider, Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ConfigureFailedActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfigureFailedActivity instance) {
    // A null instance throws before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar provider itself is passed to the base-class helper, so resolving it is left to
    // that helper, while the presenter is fetched at once with get().
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
