/*
 * A Dagger Factory for the presenter nested inside PrivacyActivity. Its constructor must be
 * reachable from this package for the no-argument call below.
 */
package com.branoro.ai.toshiba.ui.activity.privacy;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PrivacyActivity_PrivacyActivityPresenter_Factory
    implements Factory<PrivacyActivity.PrivacyActivityPresenter> {
  private final MembersInjector<PrivacyActivity.PrivacyActivityPresenter>
      privacyActivityPresenterMembersInjector;

  public PrivacyActivity_PrivacyActivityPresenter_Factory(
      MembersInjector<PrivacyActivity.PrivacyActivityPresenter>
          privacyActivityPresenterMembersInjector) {
    this.privacyActivityPresenterMembersInjector = privacyActivityPresenterMembersInjector;
  }

  @Override
  public PrivacyActivity.PrivacyActivityPresenter get() {
    // Each call creates a fresh nested presenter. It passes that presenter through the members
    // injector and returns the same instance, so any member injection has happened before the
    // caller sees it.
    return MembersInjectors.injectMembers(
        privacyActivityPresenterMembersInjector, new PrivacyActivity.PrivacyActivityPresenter());
  }

  /**
   * A static entry point that only stores the members injector. Presenters are built lazily in
   * get.
   */
  public static Factory<PrivacyActivity.PrivacyActivityPresenter> create(
      MembersInjector<PrivacyActivity.PrivacyActivityPresenter>
          privacyActivityPresenterMembersInjector) {
    return new PrivacyActivity_PrivacyActivityPresenter_Factory(
        privacyActivityPresenterMembersInjector);
  }
}
