/*
 * Supplies RetrieveStep2Presenter instances for dependency injection. Each get() builds a
 * presenter with its no-argument constructor, hands it to the stored members injector to fill its
 * injected fields, and then returns it.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RetrieveStep2Presenter_Factory implements Factory<RetrieveStep2Presenter> {
  private final MembersInjector<RetrieveStep2Presenter> retrieveStep2PresenterMembersInjector;

  public RetrieveStep2Presenter_Factory(
      MembersInjector<RetrieveStep2Presenter> retrieveStep2PresenterMembersInjector) {
    this.retrieveStep2PresenterMembersInjector = retrieveStep2PresenterMembersInjector;
  }

  @Override
  public RetrieveStep2Presenter get() {
    // A fresh presenter is made on every call and nothing is cached here, so any sharing has to
    // come from whatever wraps this factory.
    return MembersInjectors.injectMembers(
        retrieveStep2PresenterMembersInjector, new RetrieveStep2Presenter());
  }

  public static Factory<RetrieveStep2Presenter> create(
      MembersInjector<RetrieveStep2Presenter> retrieveStep2PresenterMembersInjector) {
    return new RetrieveStep2Presenter_Factory(retrieveStep2PresenterMembersInjector);
  }
}
