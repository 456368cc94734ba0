/*
 * Dagger factory that builds a DemoDeviceListPresenter and fills its injected members before
 * returning it.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DemoDeviceListPresenter_Factory implements Factory<DemoDeviceListPresenter> {
  private final MembersInjector<DemoDeviceListPresenter> demoDeviceListPresenterMembersInjector;

  public DemoDeviceListPresenter_Factory(
      MembersInjector<DemoDeviceListPresenter> demoDeviceListPresenterMembersInjector) {
    this.demoDeviceListPresenterMembersInjector = demoDeviceListPresenterMembersInjector;
  }

  @Override
  public DemoDeviceListPresenter get() {
    // Each call makes a new presenter, so callers never share one unless a scope above caches it.
    return MembersInjectors.injectMembers(
        demoDeviceListPresenterMembersInjector, new DemoDeviceListPresenter());
  }

  public static Factory<DemoDeviceListPresenter> create(
      MembersInjector<DemoDeviceListPresenter> demoDeviceListPresenterMembersInjector) {
    return new DemoDeviceListPresenter_Factory(demoDeviceListPresenterMembersInjector);
  }
}
