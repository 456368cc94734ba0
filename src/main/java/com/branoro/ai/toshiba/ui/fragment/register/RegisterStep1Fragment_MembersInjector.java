/*
 * Fills RegisterStep1Fragment's presenter field for dependency injection, taking a
 * RegisterStep1Presenter from the stored provider on each injectMembers call. A null fragment is
 * rejected with NullPointerException before any assignment.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterStep1Fragment_MembersInjector implements MembersInjector<RegisterStep1Fragment> {
  private final Provider<RegisterStep1Presenter> mPresenterProvider;

  public RegisterStep1Fragment_MembersInjector(
      Provider<RegisterStep1Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterStep1Fragment> create(
      Provider<RegisterStep1Presenter> mPresenterProvider) {
    return new RegisterStep1Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterStep1Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already set, so injecting the same fragment twice replaces it with
    // whatever the provider returns.
    instance.mPresenter = mPresenterProvider.get();
  }
}
