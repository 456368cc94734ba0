/*
 * Fills the injected fields of an EditDeviceInfoSetActivity from two providers. create and the
 * constructor only store the providers. injectMembers, called per instance, sets the base class's
 * lazy toolbar view model through BaseActivity_MembersInjector, then assigns whatever presenter
 * mPresenterProvider.get returns.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceInfoSetActivity_MembersInjector implements MembersInjector<EditDeviceInfoSetActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;
  private final Provider<EditDeviceInfoSetPresenter> mPresenterProvider;

  public EditDeviceInfoSetActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDeviceInfoSetPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceInfoSetActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDeviceInfoSetPresenter> mPresenterProvider) {
    return new EditDeviceInfoSetActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(EditDeviceInfoSetActivity instance) {
    if (instance == null) {
      // A null instance is rejected before any field is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar field belongs to the base class, so its helper sets it rather than assigning it
    // here.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
