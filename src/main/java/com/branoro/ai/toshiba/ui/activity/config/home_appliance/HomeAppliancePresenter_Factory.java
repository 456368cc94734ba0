/*
 * Supplies HomeAppliancePresenter instances on demand. Each get call constructs a new presenter
 * with the no-argument constructor and returns it after passing it through the members injector
 * given to create.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeAppliancePresenter_Factory implements Factory<HomeAppliancePresenter> {
  private final MembersInjector<HomeAppliancePresenter> homeAppliancePresenterMembersInjector;

  public HomeAppliancePresenter_Factory(
      MembersInjector<HomeAppliancePresenter> homeAppliancePresenterMembersInjector) {
    this.homeAppliancePresenterMembersInjector = homeAppliancePresenterMembersInjector;
  }

  @Override
  public HomeAppliancePresenter get() {
    // Because a new object is built per call, any reuse of the presenter has to come from a scope
    // wrapping this factory.
    return MembersInjectors.injectMembers(
        homeAppliancePresenterMembersInjector, new HomeAppliancePresenter());
  }

  public static Factory<HomeAppliancePresenter> create(
      MembersInjector<HomeAppliancePresenter> homeAppliancePresenterMembersInjector) {
    return new HomeAppliancePresenter_Factory(homeAppliancePresenterMembersInjector);
  }
}
