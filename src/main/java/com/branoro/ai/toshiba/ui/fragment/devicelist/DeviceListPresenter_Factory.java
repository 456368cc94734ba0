/*
 * Dagger factory that builds a DeviceListPresenter and runs its members injector on it before
 * handing it out.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceListPresenter_Factory implements Factory<DeviceListPresenter> {
  private final MembersInjector<DeviceListPresenter> deviceListPresenterMembersInjector;

  public DeviceListPresenter_Factory(
      MembersInjector<DeviceListPresenter> deviceListPresenterMembersInjector) {
    this.deviceListPresenterMembersInjector = deviceListPresenterMembersInjector;
  }

  @Override
  public DeviceListPresenter get() {
    // The presenter is constructed first and injected afterwards, so its constructor runs while
    // the injected fields are still unset.
    return MembersInjectors.injectMembers(
        deviceListPresenterMembersInjector, new DeviceListPresenter());
  }

  public static Factory<DeviceListPresenter> create(
      MembersInjector<DeviceListPresenter> deviceListPresenterMembersInjector) {
    return new DeviceListPresenter_Factory(deviceListPresenterMembersInjector);
  }
}
