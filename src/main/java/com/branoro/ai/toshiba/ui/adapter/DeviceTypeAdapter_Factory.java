/*
 * Builds DeviceTypeAdapter instances for dependency injection. get pulls a Context from the
 * provider and passes it to the constructor. It then hands the new adapter to
 * MembersInjectors.injectMembers with the stored members injector and returns the result. create
 * is a static shortcut for the constructor.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceTypeAdapter_Factory implements Factory<DeviceTypeAdapter> {
  private final MembersInjector<DeviceTypeAdapter> deviceTypeAdapterMembersInjector;

  private final Provider<Context> mContextProvider;

  public DeviceTypeAdapter_Factory(MembersInjector<DeviceTypeAdapter> deviceTypeAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    this.deviceTypeAdapterMembersInjector = deviceTypeAdapterMembersInjector;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public DeviceTypeAdapter get() {
    // Each call makes a fresh adapter and asks the context provider again.
    return MembersInjectors.injectMembers(deviceTypeAdapterMembersInjector, new DeviceTypeAdapter(mContextProvider.get()));
  }

  public static Factory<DeviceTypeAdapter> create(
      MembersInjector<DeviceTypeAdapter> deviceTypeAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    return new DeviceTypeAdapter_Factory(deviceTypeAdapterMembersInjector, mContextProvider);
  }
}
