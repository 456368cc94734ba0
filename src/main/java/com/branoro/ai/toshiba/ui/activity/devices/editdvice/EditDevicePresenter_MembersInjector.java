/*
 * Injects the presenter's DeviceInfoVM field. injectMembers and the static injectMModel both
 * assign mModel from the provider, querying it on each call.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDevicePresenter_MembersInjector implements MembersInjector<EditDevicePresenter> {
  private final Provider<DeviceInfoVM> mModelProvider;

  public EditDevicePresenter_MembersInjector(Provider<DeviceInfoVM> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<EditDevicePresenter> create(Provider<DeviceInfoVM> mModelProvider) {    return new EditDevicePresenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(EditDevicePresenter instance) {
    // A null instance is rejected with a NullPointerException before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mModel = mModelProvider.get();
  }

  /**
   * Static form for code that holds a provider but no injector instance.
   */
  public static void injectMModel(EditDevicePresenter instance, Provider<DeviceInfoVM> mModelProvider) {
    instance.mModel = mModelProvider.get();
  }
}
