/*
 * Dagger factory for RegisterStep2Presenter. Each get call builds a new presenter and runs the
 * held members injector on it before returning it, so injected fields are already set when a
 * caller first uses the presenter. The static create method wraps an injector in a new factory.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RegisterStep2Presenter_Factory implements Factory<RegisterStep2Presenter> {
  private final MembersInjector<RegisterStep2Presenter> registerStep2PresenterMembersInjector;

  public RegisterStep2Presenter_Factory(
      MembersInjector<RegisterStep2Presenter> registerStep2PresenterMembersInjector) {
    this.registerStep2PresenterMembersInjector = registerStep2PresenterMembersInjector;
  }

  @Override
  public RegisterStep2Presenter get() {
    return MembersInjectors.injectMembers(
        registerStep2PresenterMembersInjector, new RegisterStep2Presenter());
  }

  public static Factory<RegisterStep2Presenter> create(
      MembersInjector<RegisterStep2Presenter> registerStep2PresenterMembersInjector) {
    return new RegisterStep2Presenter_Factory(registerStep2PresenterMembersInjector);
  }
}
