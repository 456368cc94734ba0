/*
 * Fills the mModel field of an EditDeviceHandlePresenter from a DeviceInfoVM provider, taking a
 * value from the provider on every injection. injectMembers rejects a null presenter with a
 * NullPointerException, while the static injectMModel sets the same field from any provider passed
 * in, without that check.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceHandlePresenter_MembersInjector implements MembersInjector<EditDeviceHandlePresenter> {
  private final Provider<DeviceInfoVM> mModelProvider;

  public EditDeviceHandlePresenter_MembersInjector(Provider<DeviceInfoVM> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<EditDeviceHandlePresenter> create(
      Provider<DeviceInfoVM> mModelProvider) {
    return new EditDeviceHandlePresenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(EditDeviceHandlePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mModel = mModelProvider.get();
  }

  public static void injectMModel(EditDeviceHandlePresenter instance,
      Provider<DeviceInfoVM> mModelProvider) {
    instance.mModel = mModelProvider.get();
  }
}
