/*
 * Supplies upgrade detail presenters. Each get() builds a new presenter with its no-argument
 * constructor and then runs the members injector on it before returning it.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UpgradeDetailPresenter_Factory implements Factory<UpgradeDetailPresenter> {
  private final MembersInjector<UpgradeDetailPresenter> upgradeDetailPresenterMembersInjector;

  public UpgradeDetailPresenter_Factory(
      MembersInjector<UpgradeDetailPresenter> upgradeDetailPresenterMembersInjector) {
    this.upgradeDetailPresenterMembersInjector = upgradeDetailPresenterMembersInjector;
  }

  @Override
  public UpgradeDetailPresenter get() {
    // A fresh instance is created on every call, so this factory keeps no shared presenter; any
    // sharing must come from the provider that wraps it.
    return MembersInjectors.injectMembers(
        upgradeDetailPresenterMembersInjector, new UpgradeDetailPresenter());
  }

  public static Factory<UpgradeDetailPresenter> create(
      MembersInjector<UpgradeDetailPresenter> upgradeDetailPresenterMembersInjector) {
    return new UpgradeDetailPresenter_Factory(upgradeDetailPresenterMembersInjector);
  }
}
