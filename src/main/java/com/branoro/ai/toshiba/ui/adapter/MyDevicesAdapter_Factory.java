/*
 * Hands out MyDevicesAdapter objects for injection; unlike the other adapter factories, its
 * provider yields an Activity. get builds the adapter from that Activity and returns it after
 * MembersInjectors.injectMembers has applied the stored members injector. create wraps the
 * constructor.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.app.Activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyDevicesAdapter_Factory implements Factory<MyDevicesAdapter> {
  private final MembersInjector<MyDevicesAdapter> myDevicesAdapterMembersInjector;

  private final Provider<Activity> contextProvider;

  public MyDevicesAdapter_Factory(
      MembersInjector<MyDevicesAdapter> myDevicesAdapterMembersInjector,
      Provider<Activity> contextProvider) {
    this.myDevicesAdapterMembersInjector = myDevicesAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyDevicesAdapter get() {
    // The Activity is fetched again and a new adapter built on every call.
    return MembersInjectors.injectMembers(myDevicesAdapterMembersInjector, new MyDevicesAdapter(contextProvider.get()));
  }

  public static Factory<MyDevicesAdapter> create(
      MembersInjector<MyDevicesAdapter> myDevicesAdapterMembersInjector,
      Provider<Activity> contextProvider) {
    return new MyDevicesAdapter_Factory(myDevicesAdapterMembersInjector, contextProvider);
  }
}
