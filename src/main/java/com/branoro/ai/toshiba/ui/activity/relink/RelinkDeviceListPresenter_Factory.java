/*
 * Supplies RelinkDeviceListPresenter instances for Dagger. Each get() builds a presenter with its
 * no-argument constructor, then passes it to the members injector so its injected fields are
 * filled before it is returned.
 */
package com.branoro.ai.toshiba.ui.activity.relink;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RelinkDeviceListPresenter_Factory implements Factory<RelinkDeviceListPresenter> {
  private final MembersInjector<RelinkDeviceListPresenter> relinkDeviceListPresenterMembersInjector;

  public RelinkDeviceListPresenter_Factory(
      MembersInjector<RelinkDeviceListPresenter> relinkDeviceListPresenterMembersInjector) {
    this.relinkDeviceListPresenterMembersInjector = relinkDeviceListPresenterMembersInjector;
  }

  @Override
  public RelinkDeviceListPresenter get() {
    // Every call makes a fresh presenter, so this factory itself holds no shared instance.
    return MembersInjectors.injectMembers(
        relinkDeviceListPresenterMembersInjector, new RelinkDeviceListPresenter());
  }

  public static Factory<RelinkDeviceListPresenter> create(
      MembersInjector<RelinkDeviceListPresenter> relinkDeviceListPresenterMembersInjector) {
    return new RelinkDeviceListPresenter_Factory(relinkDeviceListPresenterMembersInjector);
  }
}
