/*
 * Dagger factory for SearchDevicePresenter: each get() call creates a new presenter with its
 * no-argument constructor and runs it through the supplied members injector before returning it.
 */
package com.branoro.ai.toshiba.ui.activity.config.finddevice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SearchDevicePresenter_Factory implements Factory<SearchDevicePresenter> {
  private final MembersInjector<SearchDevicePresenter> searchDevicePresenterMembersInjector;

  public SearchDevicePresenter_Factory(
      MembersInjector<SearchDevicePresenter> searchDevicePresenterMembersInjector) {
    this.searchDevicePresenterMembersInjector = searchDevicePresenterMembersInjector;
  }

  @Override
  public SearchDevicePresenter get() {
    return MembersInjectors.injectMembers(
        searchDevicePresenterMembersInjector, new SearchDevicePresenter());
  }

  /**
   * Wraps the given members injector in a new factory, the same as calling the constructor
   * directly.
   */
  public static Factory<SearchDevicePresenter> create(
      MembersInjector<SearchDevicePresenter> searchDevicePresenterMembersInjector) {
    return new SearchDevicePresenter_Factory(searchDevicePresenterMembersInjector);
  }
}
