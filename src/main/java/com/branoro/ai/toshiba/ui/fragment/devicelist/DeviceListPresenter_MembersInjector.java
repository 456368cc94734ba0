/*
 * Dagger members injector for DeviceListPresenter. injectMembers rejects a null instance, then
 * fills the model field with a fresh value from the provider on each call.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceListPresenter_MembersInjector
    implements MembersInjector<DeviceListPresenter> {
  private final Provider<DeviceListModel> modelProvider;

  public DeviceListPresenter_MembersInjector(Provider<DeviceListModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<DeviceListPresenter> create(Provider<DeviceListModel> modelProvider) {
    return new DeviceListPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(DeviceListPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so model must stay non-private and visible in this package.
    instance.model = modelProvider.get();
  }
}
