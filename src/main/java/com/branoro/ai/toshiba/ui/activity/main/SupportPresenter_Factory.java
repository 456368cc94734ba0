/*
 * Dagger factory that builds SupportPresenter with its no-argument constructor and runs the
 * members injector on the new instance before returning it.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SupportPresenter_Factory implements Factory<SupportPresenter> {
  private final MembersInjector<SupportPresenter> supportPresenterMembersInjector;

  public SupportPresenter_Factory(MembersInjector<SupportPresenter> supportPresenterMembersInjector) {
    this.supportPresenterMembersInjector = supportPresenterMembersInjector;
  }

  @Override
  public SupportPresenter get() {
    // No instance is cached, so two get calls return two different presenters.
    return MembersInjectors.injectMembers(supportPresenterMembersInjector, new SupportPresenter());
  }

  public static Factory<SupportPresenter> create(
      MembersInjector<SupportPresenter> supportPresenterMembersInjector) {
    return new SupportPresenter_Factory(supportPresenterMembersInjector);
  }
}
