/*
 * Builds DeviceListAdapter instances for Dagger. get() constructs the adapter with a Context taken
 * from the provider on each call, then hands it to the members injector before returning it;
 * create wraps both dependencies in a new factory.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeviceListAdapter_Factory implements Factory<DeviceListAdapter> {

  private final MembersInjector<DeviceListAdapter> deviceListAdapterMembersInjector;
  private final Provider<Context> contextProvider;

  public DeviceListAdapter_Factory(MembersInjector<DeviceListAdapter> deviceListAdapterMembersInjector, Provider<Context> contextProvider) {
    this.deviceListAdapterMembersInjector = deviceListAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceListAdapter get() {
    // The constructor runs first, so member injection sees an adapter whose width is already set.
    return MembersInjectors.injectMembers(deviceListAdapterMembersInjector, new DeviceListAdapter(contextProvider.get()));
  }

  public static Factory<DeviceListAdapter> create(MembersInjector<DeviceListAdapter> deviceListAdapterMembersInjector, Provider<Context> contextProvider) {
    return new DeviceListAdapter_Factory(deviceListAdapterMembersInjector, contextProvider);
  }
}
