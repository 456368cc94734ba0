/*
 * Supplies PrivacyActivityPresenter instances. get builds a new presenter with its no-argument
 * constructor, then runs it through the members injector that was passed in before returning it.
 * The static create method wraps that members injector in this factory.
 */
package com.branoro.ai.toshiba.ui.activity.privacy;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PrivacyAgreeActivity_PrivacyActivityPresenter_Factory implements Factory<PrivacyAgreeActivity.PrivacyActivityPresenter> {
  private final MembersInjector<PrivacyAgreeActivity.PrivacyActivityPresenter> privacyActivityPresenterMembersInjector;

  public PrivacyAgreeActivity_PrivacyActivityPresenter_Factory(MembersInjector<PrivacyAgreeActivity.PrivacyActivityPresenter> privacyActivityPresenterMembersInjector) {
    this.privacyActivityPresenterMembersInjector = privacyActivityPresenterMembersInjector;
  }

  @Override
  public PrivacyAgreeActivity.PrivacyActivityPresenter get() {
    // Each call builds a fresh presenter and passes it through the injector, and this factory
    // keeps no instance between calls.
    return MembersInjectors.injectMembers(privacyActivityPresenterMembersInjector, new PrivacyAgreeActivity.PrivacyActivityPresenter());
  }

  public static Factory<PrivacyAgreeActivity.PrivacyActivityPresenter> create(MembersInjector<PrivacyAgreeActivity.PrivacyActivityPresenter> privacyActivityPresenterMembersInjector) {
    return new PrivacyAgreeActivity_PrivacyActivityPresenter_Factory(privacyActivityPresenterMembersInjector);
  }
}
