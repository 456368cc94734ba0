/*
 * Dagger factory for RetrieveStep1Presenter. Each get() makes a new presenter with the no-argument
 * constructor and runs the members injector on it before returning it. The static create() wraps a
 * given injector, and the factory holds no other state.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RetrieveStep1Presenter_Factory implements Factory<RetrieveStep1Presenter> {
  private final MembersInjector<RetrieveStep1Presenter> retrieveStep1PresenterMembersInjector;

  public RetrieveStep1Presenter_Factory(
      MembersInjector<RetrieveStep1Presenter> retrieveStep1PresenterMembersInjector) {
    this.retrieveStep1PresenterMembersInjector = retrieveStep1PresenterMembersInjector;
  }

  @Override
  public RetrieveStep1Presenter get() {
    return MembersInjectors.injectMembers(
        retrieveStep1PresenterMembersInjector, new RetrieveStep1Presenter());
  }

  public static Factory<RetrieveStep1Presenter> create(
      MembersInjector<RetrieveStep1Presenter> retrieveStep1PresenterMembersInjector) {
    return new RetrieveStep1Presenter_Factory(retrieveStep1PresenterMembersInjector);
  }
}
