/*
 * Fills RegisterStep2Fragment's presenter field for dependency injection, taking a
 * RegisterStep2Presenter from the stored provider on each injectMembers call. A null fragment is
 * rejected with NullPointerException before any assignment.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterStep2Fragment_MembersInjector implements MembersInjector<RegisterStep2Fragment> {
  private final Provider<RegisterStep2Presenter> mPresenterProvider;

  public RegisterStep2Fragment_MembersInjector(
      Provider<RegisterStep2Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterStep2Fragment> create(
      Provider<RegisterStep2Presenter> mPresenterProvider) {
    return new RegisterStep2Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterStep2Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already set, so injecting the same fragment twice replaces it with
    // whatever the provider returns.
    instance.mPresenter = mPresenterProvider.get();
  }
}
