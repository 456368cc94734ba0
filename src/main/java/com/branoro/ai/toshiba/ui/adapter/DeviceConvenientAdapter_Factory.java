/*
 * Dagger factory that builds a DeviceConvenientAdapter from a context and a demo flag supplied by
 * providers, then runs the members injector on the new instance. get reads both providers again on
 * every call, so each call returns a new adapter.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DeviceConvenientAdapter_Factory implements Factory<DeviceConvenientAdapter> {
  private final MembersInjector<DeviceConvenientAdapter> deviceConvenientAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isDemoProvider;

  public DeviceConvenientAdapter_Factory(
      MembersInjector<DeviceConvenientAdapter> deviceConvenientAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<Boolean> isDemoProvider) {
    this.deviceConvenientAdapterMembersInjector = deviceConvenientAdapterMembersInjector;
    this.contextProvider = contextProvider;
    this.isDemoProvider = isDemoProvider;
  }

  @Override
  public DeviceConvenientAdapter get() {
    // Constructor injection runs first; the members injector then fills any injected members of
    // the new instance before it is returned.
    return MembersInjectors.injectMembers(
        deviceConvenientAdapterMembersInjector,
        new DeviceConvenientAdapter(contextProvider.get(), isDemoProvider.get()));
  }

  /**
   * Static entry point used when wiring; it does the same as calling the constructor directly.
   */
  public static Factory<DeviceConvenientAdapter> create(
      MembersInjector<DeviceConvenientAdapter> deviceConvenientAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<Boolean> isDemoProvider) {
    return new DeviceConvenientAdapter_Factory(
        deviceConvenientAdapterMembersInjector, contextProvider, isDemoProvider);
  }
}
