/*
 * Supplies DeviceInfoVM instances for Dagger. Each get call builds a fresh object with the
 * no-argument constructor and runs it through the stored members injector before returning it;
 * create wraps a given injector in a new factory.
 */
package com.branoro.ai.toshiba.bean.vm;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceInfoVM_Factory implements Factory<DeviceInfoVM> {
  private final MembersInjector<DeviceInfoVM> deviceInfoVMMembersInjector;

  public DeviceInfoVM_Factory(MembersInjector<DeviceInfoVM> deviceInfoVMMembersInjector) {
    this.deviceInfoVMMembersInjector = deviceInfoVMMembersInjector;
  }

  @Override
  public DeviceInfoVM get() {
    return MembersInjectors.injectMembers(deviceInfoVMMembersInjector, new DeviceInfoVM());
  }

  public static Factory<DeviceInfoVM> create(
      MembersInjector<DeviceInfoVM> deviceInfoVMMembersInjector) {
    return new DeviceInfoVM_Factory(deviceInfoVMMembersInjector);
  }
}
