/*
 * Yields SearchDeviceAdapter objects for injection. get takes a Context from mContextProvider,
 * constructs the adapter and passes it with the stored members injector to
 * MembersInjectors.injectMembers, returning that call's result. The static create is a direct
 * wrapper around the constructor.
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
public final class SearchDeviceAdapter_Factory implements Factory<SearchDeviceAdapter> {
  private final MembersInjector<SearchDeviceAdapter> searchDeviceAdapterMembersInjector;

  private final Provider<Context> mContextProvider;

  public SearchDeviceAdapter_Factory(
      MembersInjector<SearchDeviceAdapter> searchDeviceAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    this.searchDeviceAdapterMembersInjector = searchDeviceAdapterMembersInjector;
    this.mContextProvider = mContextProvider;
  }

  @Override
  public SearchDeviceAdapter get() {
    // A fresh adapter and a freshly provided context are used on every call.
    return MembersInjectors.injectMembers(searchDeviceAdapterMembersInjector, new SearchDeviceAdapter(mContextProvider.get()));
  }

  public static Factory<SearchDeviceAdapter> create(
      MembersInjector<SearchDeviceAdapter> searchDeviceAdapterMembersInjector,
      Provider<Context> mContextProvider) {
    return new SearchDeviceAdapter_Factory(searchDeviceAdapterMembersInjector, mContextProvider);
  }
}
