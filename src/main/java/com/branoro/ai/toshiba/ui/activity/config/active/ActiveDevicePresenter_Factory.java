/*
 * Dagger factory for ActiveDevicePresenter: get creates a new presenter through its
 * package-private constructor, reachable because the factory shares its package, and returns it
 * after the stored members injector has filled its fields. create wraps an injector in a new
 * factory.
 */
package com.branoro.ai.toshiba.ui.activity.config.active;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ActiveDevicePresenter_Factory implements Factory<ActiveDevicePresenter> {
  private final MembersInjector<ActiveDevicePresenter> activeDevicePresenterMembersInjector;

  public ActiveDevicePresenter_Factory(
      MembersInjector<ActiveDevicePresenter> activeDevicePresenterMembersInjector) {
    this.activeDevicePresenterMembersInjector = activeDevicePresenterMembersInjector;
  }

  @Override
  public ActiveDevicePresenter get() {
    return MembersInjectors.injectMembers(
        activeDevicePresenterMembersInjector, new ActiveDevicePresenter());
  }

  public static Factory<ActiveDevicePresenter> create(
      MembersInjector<ActiveDevicePresenter> activeDevicePresenterMembersInjector) {
    return new ActiveDevicePresenter_Factory(activeDevicePresenterMembersInjector);
  }
}
