/*
 * Sets the two injectable members of an EditDeviceActivity from providers kept since construction.
 * The toolbar view-model provider is passed to the base-activity injector, and the presenter is
 * taken from its provider on each injectMembers call and assigned directly. create and the
 * constructor only store the providers, so nothing is resolved before injection.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceActivity_MembersInjector implements MembersInjector<EditDeviceActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<EditDevicePresenter> mPresenterProvider;

  public EditDeviceActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDevicePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<EditDevicePresenter> mPresenterProvider) {
    return new EditDeviceActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(EditDeviceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar field is declared on the base activity, so the base activity's injector sets it
    // from the provider instead of this class.
    com.branoro.ai.toshiba.base.BaseActivity_MembersInjector.injectLazyToolbarVM(instance, 
        toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
