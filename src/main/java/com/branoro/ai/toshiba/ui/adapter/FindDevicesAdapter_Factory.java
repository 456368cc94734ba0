/*
 * Supplies FindDevicesAdapter objects to the injector. get builds the adapter from a Context taken
 * from mContextProvider, then runs it through MembersInjectors.injectMembers with the stored
 * members injector and returns what that call gives back. The static create wraps the constructor.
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
public final class FindDevicesAdapter_Factory implements Factory<FindDevicesAdapter> {
  private final MembersInjector<FindDevicesAdapter> findDevicesAdapterMembersInjector;

  private final Provider<Context> mContextProvider;

  public FindDevicesAdapter_Factory(
      MembersInjector<FindDevicesAdapter> findDevicesAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    this.findDevicesAdapterMembersInjector = findDevicesAdapterMembersInjector;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public FindDevicesAdapter get() {
    // A new adapter is built on every call, with a context freshly fetched from the provider.
    return MembersInjectors.injectMembers(findDevicesAdapterMembersInjector, new FindDevicesAdapter(mContextProvider.get()));
  }

  public static Factory<FindDevicesAdapter> create(
      MembersInjector<FindDevicesAdapter> findDevicesAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    return new FindDevicesAdapter_Factory(findDevicesAdapterMembersInjector, mContextProvider);
  }
}
