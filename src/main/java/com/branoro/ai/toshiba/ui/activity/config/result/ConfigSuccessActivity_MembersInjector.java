/*
 * Dagger members injector for ConfigSuccessActivity. It fills the toolbar view model through the
 * BaseActivity injector and sets mPresenter by asking its provider on each injection.
 */
package com.branoro.ai.toshiba.ui.activity.config.result;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigSuccessActivity_MembersInjector
    implements MembersInjector<ConfigSuccessActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ConfigSuccessActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfigSuccessActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ConfigSuccessActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfigSuccessActivity instance) {
    // A null target is rejected at once, before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class helper is handed the provider itself rather than an already obtained value.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
