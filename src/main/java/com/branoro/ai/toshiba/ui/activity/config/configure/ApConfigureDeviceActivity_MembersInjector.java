/*
 * Injects an ApConfigureDeviceActivity's dependencies from two providers. The toolbar view-model
 * goes through the base activity injector as a lazy value, and the presenter field is filled with
 * a fresh provider result on each call.
 */
package com.branoro.ai.toshiba.ui.activity.config.configure;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApConfigureDeviceActivity_MembersInjector
    implements MembersInjector<ApConfigureDeviceActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ConfigureDevicePresenter2> mPresenterProvider;

  public ApConfigureDeviceActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ConfigureDevicePresenter2> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ApConfigureDeviceActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ConfigureDevicePresenter2> mPresenterProvider) {
    return new ApConfigureDeviceActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ApConfigureDeviceActivity instance) {
    // A null target is rejected at once rather than failing partway through injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
