/*
 * Builds DevicePickupRecipesAdapter instances for Dagger. Each get() call creates a new adapter
 * from the current Context supplied by the provider, then passes it through the members injector.
 * The static create method returns a factory holding both dependencies.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DevicePickupRecipesAdapter_Factory implements Factory<DevicePickupRecipesAdapter> {

  private final MembersInjector<DevicePickupRecipesAdapter> devicePickupRecipesAdapterMembersInjector;
  private final Provider<Context> contextProvider;

  public DevicePickupRecipesAdapter_Factory(MembersInjector<DevicePickupRecipesAdapter> devicePickupRecipesAdapterMembersInjector, Provider<Context> contextProvider) {
    this.devicePickupRecipesAdapterMembersInjector = devicePickupRecipesAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevicePickupRecipesAdapter get() {
    // The order matters: construction sets the adapter's Context before member injection runs on
    // the finished object.
    return MembersInjectors.injectMembers(devicePickupRecipesAdapterMembersInjector, new DevicePickupRecipesAdapter(contextProvider.get()));
  }

  public static Factory<DevicePickupRecipesAdapter> create(MembersInjector<DevicePickupRecipesAdapter> devicePickupRecipesAdapterMembersInjector, Provider<Context> contextProvider) {
    return new DevicePickupRecipesAdapter_Factory(devicePickupRecipesAdapterMembersInjector, contextProvider);
  }
}
