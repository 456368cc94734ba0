/*
 * Returns a new UpgradePresenter on every get(). Each one is built by its empty constructor and
 * then handed to the members injector so any injected fields are set before use. The static create
 * method wraps a given injector in a new factory.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UpgradePresenter_Factory implements Factory<UpgradePresenter> {
  private final MembersInjector<UpgradePresenter> upgradePresenterMembersInjector;

  public UpgradePresenter_Factory(
      MembersInjector<UpgradePresenter> upgradePresenterMembersInjector) {
    this.upgradePresenterMembersInjector = upgradePresenterMembersInjector;
  }

  @Override
  public UpgradePresenter get() {
    return MembersInjectors.injectMembers(
        upgradePresenterMembersInjector, new UpgradePresenter());
  }

  public static Factory<UpgradePresenter> create(
      MembersInjector<UpgradePresenter> upgradePresenterMembersInjector) {
    return new UpgradePresenter_Factory(upgradePresenterMembersInjector);
  }
}
