/*
 * Dagger factory that creates a new AboutPresenter on each get call. It passes the new presenter
 * through its members injector before returning it, so two callers never receive the same
 * instance.
 */
package com.branoro.ai.toshiba.ui.activity.about;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final MembersInjector<AboutPresenter>
      aboutPresenterMembersInjector;

  public AboutPresenter_Factory(
      MembersInjector<AboutPresenter>
          aboutPresenterMembersInjector) {
    this.aboutPresenterMembersInjector = aboutPresenterMembersInjector;
  }

  @Override
  public AboutPresenter get() {
    return MembersInjectors.injectMembers(
        aboutPresenterMembersInjector, new AboutPresenter());
  }

  /**
   * Static entry point the component uses to build this factory from the presenter's members
   * injector.
   */
  public static Factory<AboutPresenter> create(
      MembersInjector<AboutPresenter>
          aboutPresenterMembersInjector) {
    return new AboutPresenter_Factory(aboutPresenterMembersInjector);
  }
}
