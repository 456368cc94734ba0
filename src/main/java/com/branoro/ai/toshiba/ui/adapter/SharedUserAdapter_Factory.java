/*
 * Supplies SharedUserAdapter instances to Dagger. get() builds the adapter from a provided
 * Context, then runs member injection on it before returning it. The static create() method pairs
 * a members injector with a Context provider in a new factory.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SharedUserAdapter_Factory implements Factory<SharedUserAdapter> {
  private final MembersInjector<SharedUserAdapter> sharedUserAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public SharedUserAdapter_Factory(
      MembersInjector<SharedUserAdapter> sharedUserAdapterMembersInjector,
      Provider<Context> contextProvider) {
    this.sharedUserAdapterMembersInjector = sharedUserAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedUserAdapter get() {
    // A new adapter is made on every call, and the Context is fetched fresh from the provider each
    // time.
    return MembersInjectors.injectMembers(
        sharedUserAdapterMembersInjector, new SharedUserAdapter(contextProvider.get()));
  }

  public static Factory<SharedUserAdapter> create(
      MembersInjector<SharedUserAdapter> sharedUserAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new SharedUserAdapter_Factory(sharedUserAdapterMembersInjector, contextProvider);
  }
}
