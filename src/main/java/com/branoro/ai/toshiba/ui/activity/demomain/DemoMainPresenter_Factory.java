/*
 * Supplies a DemoMainPresenter for the injector: each get builds a new presenter, applies the
 * stored members injector to it and returns that instance, with nothing cached between calls.
 */
package com.branoro.ai.toshiba.ui.activity.demomain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DemoMainPresenter_Factory implements Factory<DemoMainPresenter> {
  private final MembersInjector<DemoMainPresenter> demoMainPresenterMembersInjector;

  public DemoMainPresenter_Factory(
      MembersInjector<DemoMainPresenter> demoMainPresenterMembersInjector) {
    this.demoMainPresenterMembersInjector = demoMainPresenterMembersInjector;
  }

  @Override
  public DemoMainPresenter get() {
    return MembersInjectors.injectMembers(demoMainPresenterMembersInjector, new DemoMainPresenter());
  }

  public static Factory<DemoMainPresenter> create(
      MembersInjector<DemoMainPresenter> demoMainPresenterMembersInjector) {
    return new DemoMainPresenter_Factory(demoMainPresenterMembersInjector);
  }
}
