/*
 * Fills the injected mModel field of a ShareDevicePresenter from a DeviceInfoVM provider, either
 * through the instance method or the static helper.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import com.branoro.ai.toshiba.bean.vm.DeviceInfoVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDevicePresenter_MembersInjector
    implements MembersInjector<ShareDevicePresenter> {
  private final Provider<DeviceInfoVM> mModelProvider;

  public ShareDevicePresenter_MembersInjector(Provider<DeviceInfoVM> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<ShareDevicePresenter> create(Provider<DeviceInfoVM> mModelProvider) {
    return new ShareDevicePresenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(ShareDevicePresenter instance) {
    // Rejects a null target up front with a clear message; the static injectMModel below has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider once for each presenter injected.
    instance.mModel = mModelProvider.get();
  }

  public static void injectMModel(
      ShareDevicePresenter instance, Provider<DeviceInfoVM> mModelProvider) {
    instance.mModel = mModelProvider.get();
  }
}
