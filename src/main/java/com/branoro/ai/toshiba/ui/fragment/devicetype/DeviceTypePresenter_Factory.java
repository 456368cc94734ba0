/*
 * Dagger factory for DeviceTypePresenter. Each get() builds a new presenter with its no-argument
 * constructor and passes it through the members injector before returning it, so the instance is
 * injected before any caller sees it. create() is the static entry point that wraps the injector.
 */
package com.branoro.ai.toshiba.ui.fragment.devicetype;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceTypePresenter_Factory implements Factory<DeviceTypePresenter> {
  private final MembersInjector<DeviceTypePresenter> deviceTypePresenterMembersInjector;

  public DeviceTypePresenter_Factory(
      MembersInjector<DeviceTypePresenter> deviceTypePresenterMembersInjector) {
    this.deviceTypePresenterMembersInjector = deviceTypePresenterMembersInjector;
  }

  @Override
  public DeviceTypePresenter get() {
    return MembersInjectors.injectMembers(
        deviceTypePresenterMembersInjector, new DeviceTypePresenter());
  }

  public static Factory<DeviceTypePresenter> create(
      MembersInjector<DeviceTypePresenter> deviceTypePresenterMembersInjector) {
    return new DeviceTypePresenter_Factory(deviceTypePresenterMembersInjector);
  }
}
