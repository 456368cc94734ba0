/*
 * Dagger factory that creates a DemoDeviceListAdapter from the Context its provider supplies and
 * then runs the members injector on it. Each get call asks the provider for a Context and builds a
 * new adapter.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DemoDeviceListAdapter_Factory implements Factory<DemoDeviceListAdapter> {
  private final MembersInjector<DemoDeviceListAdapter> demoDeviceListAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public DemoDeviceListAdapter_Factory(
      MembersInjector<DemoDeviceListAdapter> demoDeviceListAdapterMembersInjector,
      Provider<Context> contextProvider) {
    this.demoDeviceListAdapterMembersInjector = demoDeviceListAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DemoDeviceListAdapter get() {
    // Members are injected after the constructor has run, so injected members are not yet set
    // inside the adapter's constructor.
    return MembersInjectors.injectMembers(
        demoDeviceListAdapterMembersInjector, new DemoDeviceListAdapter(contextProvider.get()));
  }

  public static Factory<DemoDeviceListAdapter> create(
      MembersInjector<DemoDeviceListAdapter> demoDeviceListAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new DemoDeviceListAdapter_Factory(demoDeviceListAdapterMembersInjector, contextProvider);
  }
}
