/*
 * Sets the two injectable members of an EditDeviceHandleActivity. The lazy toolbar view-model is
 * set through the base-activity injector and its provider, and mPresenter is taken from its
 * provider on each injectMembers call. The constructor and create only keep the providers, and a
 * null activity is rejected with a NullPointerException before anything is set.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceHandleActivity_MembersInjector implements MembersInjector<EditDeviceHandleActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<EditDeviceHandlePresenter> mPresenterProvider;

  public EditDeviceHandleActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDeviceHandlePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceHandleActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDeviceHandlePresenter> mPresenterProvider) {
    return new EditDeviceHandleActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(EditDeviceHandleActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    com.branoro.ai.toshiba.base.BaseActivity_MembersInjector.injectLazyToolbarVM(instance, 
        toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
