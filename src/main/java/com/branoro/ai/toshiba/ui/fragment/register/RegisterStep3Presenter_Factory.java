/*
 * Dagger factory for RegisterStep3Presenter. Every get call constructs a fresh presenter and
 * passes it through the stored members injector before handing it out, so no instance is shared
 * between calls. The static create method wraps a given injector in a new factory.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class RegisterStep3Presenter_Factory implements Factory<RegisterStep3Presenter> {
  private final MembersInjector<RegisterStep3Presenter> registerStep3PresenterMembersInjector;

  public RegisterStep3Presenter_Factory(
      MembersInjector<RegisterStep3Presenter> registerStep3PresenterMembersInjector) {
    this.registerStep3PresenterMembersInjector = registerStep3PresenterMembersInjector;
  }

  @Override
  public RegisterStep3Presenter get() {
    return MembersInjectors.injectMembers(
        registerStep3PresenterMembersInjector, new RegisterStep3Presenter());
  }

  public static Factory<RegisterStep3Presenter> create(
      MembersInjector<RegisterStep3Presenter> registerStep3PresenterMembersInjector) {
    return new RegisterStep3Presenter_Factory(registerStep3PresenterMembersInjector);
  }
}
