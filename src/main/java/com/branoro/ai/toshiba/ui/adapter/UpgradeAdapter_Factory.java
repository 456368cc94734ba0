/*
 * Produces UpgradeAdapter instances for Dagger. get() constructs the adapter with a Context from
 * the provider and applies the members injector before handing it back. The static create() method
 * builds the factory from both dependencies.
 */
package com.branoro.ai.toshiba.ui.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UpgradeAdapter_Factory implements Factory<UpgradeAdapter> {
  private final MembersInjector<UpgradeAdapter> upgradeAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public UpgradeAdapter_Factory(
      MembersInjector<UpgradeAdapter> upgradeAdapterMembersInjector,
      Provider<Context> contextProvider) {
    this.upgradeAdapterMembersInjector = upgradeAdapterMembersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpgradeAdapter get() {
    // Each call returns a new, separately injected adapter.
    return MembersInjectors.injectMembers(
        upgradeAdapterMembersInjector, new UpgradeAdapter(contextProvider.get()));
  }

  public static Factory<UpgradeAdapter> create(
      MembersInjector<UpgradeAdapter> upgradeAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new UpgradeAdapter_Factory(upgradeAdapterMembersInjector, contextProvider);
  }
}
