/*
 * Builds a SelectDeviceTypeAdapter for Dagger. get() takes a Context from the provider and calls
 * the @Inject constructor, then passes the new adapter through the members injector before
 * returning it. The static create() method wires both dependencies into a new factory.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectDeviceTypeAdapter_Factory implements Factory<SelectDeviceTypeAdapter> {
  private final MembersInjector<SelectDeviceTypeAdapter> selectDeviceTypeAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public SelectDeviceTypeAdapter_Factory(
      MembersInjector<SelectDeviceTypeAdapter> selectDeviceTypeAdapterMembersInjector,
      Provider<Context> contextProvider) {
    this.selectDeviceTypeAdapterMembersInjector = selectDeviceTypeAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectDeviceTypeAdapter get() {
    // Each call constructs a new adapter; this factory caches nothing.
    return MembersInjectors.injectMembers(
        selectDeviceTypeAdapterMembersInjector, new SelectDeviceTypeAdapter(contextProvider.get()));
  }

  public static Factory<SelectDeviceTypeAdapter> create(
      MembersInjector<SelectDeviceTypeAdapter> selectDeviceTypeAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new SelectDeviceTypeAdapter_Factory(selectDeviceTypeAdapterMembersInjector, contextProvider);
  }
}
