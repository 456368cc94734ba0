/*
 * Produces HomeApplianceSearchAdapter objects for injection. get takes a Context from
 * contextProvider, constructs the adapter and returns it after MembersInjectors.injectMembers has
 * applied the stored members injector. create is a static wrapper around the constructor, so
 * callers need not name the class directly.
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
public final class HomeApplianceSearchAdapter_Factory implements Factory<HomeApplianceSearchAdapter> {
  private final MembersInjector<HomeApplianceSearchAdapter> homeApplianceSearchAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public HomeApplianceSearchAdapter_Factory(
      MembersInjector<HomeApplianceSearchAdapter> homeApplianceSearchAdapterMembersInjector,
      Provider<Context> contextProvider) {
    this.homeApplianceSearchAdapterMembersInjector = homeApplianceSearchAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeApplianceSearchAdapter get() {
    // Each call builds a distinct adapter; instances are not shared between calls.
    return MembersInjectors.injectMembers(homeApplianceSearchAdapterMembersInjector, new HomeApplianceSearchAdapter(contextProvider.get()));
  }

  public static Factory<HomeApplianceSearchAdapter> create(
      MembersInjector<HomeApplianceSearchAdapter> homeApplianceSearchAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new HomeApplianceSearchAdapter_Factory(homeApplianceSearchAdapterMembersInjector, contextProvider);
  }
}
