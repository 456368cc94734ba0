/*
 * Dagger members injector for ActiveDeviceActivity: it holds providers for the toolbar view model
 * and the activation presenter, and injectMembers fills the activity's fields from them. create
 * builds an injector from the two providers.
 */
package com.branoro.ai.toshiba.ui.activity.config.active;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveDeviceActivity_MembersInjector
    implements MembersInjector<ActiveDeviceActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ActiveDevicePresenter> mPresenterProvider;

  public ActiveDeviceActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ActiveDevicePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActiveDeviceActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ActiveDevicePresenter> mPresenterProvider) {
    return new ActiveDeviceActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  /**
   * Rejects a null activity, then delegates the lazy toolbar field to BaseActivity's injector and
   * assigns a presenter from the provider to mPresenter.
   */
  @Override
  public void injectMembers(ActiveDeviceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
