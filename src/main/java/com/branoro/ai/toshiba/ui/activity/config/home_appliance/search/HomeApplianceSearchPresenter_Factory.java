/*
 * Dagger factory that builds a HomeApplianceSearchPresenter with its no-argument constructor and
 * then runs it through the stored members injector, so field injection is done before get returns
 * it.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance.search;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HomeApplianceSearchPresenter_Factory implements Factory<HomeApplianceSearchPresenter> {
  private final MembersInjector<HomeApplianceSearchPresenter> homeApplianceSearchPresenterMembersInjector;

  public HomeApplianceSearchPresenter_Factory(
      MembersInjector<HomeApplianceSearchPresenter> homeApplianceSearchPresenterMembersInjector) {
    this.homeApplianceSearchPresenterMembersInjector = homeApplianceSearchPresenterMembersInjector;
  }

  @Override
  public HomeApplianceSearchPresenter get() {
    // Each get() builds a new presenter, and no instance is kept.
    return MembersInjectors.injectMembers(
        homeApplianceSearchPresenterMembersInjector, new HomeApplianceSearchPresenter());
  }

  public static Factory<HomeApplianceSearchPresenter> create(
      MembersInjector<HomeApplianceSearchPresenter> homeApplianceSearchPresenterMembersInjector) {
    return new HomeApplianceSearchPresenter_Factory(homeApplianceSearchPresenterMembersInjector);
  }
}
