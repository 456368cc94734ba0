/*
 * Injects an EditDevicesActivity with two values. The toolbar view model goes through the base
 * activity's injector as a lazy value, and mPresenter is taken from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDevicesActivity_MembersInjector implements MembersInjector<EditDevicesActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;
  private final Provider<EditDevicePresenter> mPresenterProvider;

  public EditDevicesActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDevicePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDevicesActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDevicePresenter> mPresenterProvider) {    return new EditDevicesActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(EditDevicesActivity instance) {
    // A null instance is rejected before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base activity's toolbar field is injected first, then the presenter. Both providers are
    // queried on every injectMembers call.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
