/*
 * Builds a WPSConfigStep1Presenter for the injector on each get call. It constructs a new
 * presenter, which runs initData, then applies the stored members injector to it and returns that
 * same instance. No instance is cached, so every request yields a new presenter.
 */
package com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class WPSConfigStep1Presenter_Factory implements Factory<WPSConfigStep1Presenter> {
  private final MembersInjector<WPSConfigStep1Presenter> wPSConfigStep1PresenterMembersInjector;

  public WPSConfigStep1Presenter_Factory(
      MembersInjector<WPSConfigStep1Presenter> wPSConfigStep1PresenterMembersInjector) {
    this.wPSConfigStep1PresenterMembersInjector = wPSConfigStep1PresenterMembersInjector;
  }

  @Override
  public WPSConfigStep1Presenter get() {
    return MembersInjectors.injectMembers(
        wPSConfigStep1PresenterMembersInjector, new WPSConfigStep1Presenter());
  }

  public static Factory<WPSConfigStep1Presenter> create(
      MembersInjector<WPSConfigStep1Presenter> wPSConfigStep1PresenterMembersInjector) {
    return new WPSConfigStep1Presenter_Factory(wPSConfigStep1PresenterMembersInjector);
  }
}
