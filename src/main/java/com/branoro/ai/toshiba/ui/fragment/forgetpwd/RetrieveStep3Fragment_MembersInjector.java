/*
 * Fills RetrieveStep3Fragment's presenter field for dependency injection, taking a
 * RetrieveStep3Presenter from the stored provider on each injectMembers call. A null fragment is
 * rejected with NullPointerException before any assignment.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrieveStep3Fragment_MembersInjector implements MembersInjector<RetrieveStep3Fragment> {
  private final Provider<RetrieveStep3Presenter> mPresenterProvider;

  public RetrieveStep3Fragment_MembersInjector(
      Provider<RetrieveStep3Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RetrieveStep3Fragment> create(
      Provider<RetrieveStep3Presenter> mPresenterProvider) {
    return new RetrieveStep3Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RetrieveStep3Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already set, so injecting the same fragment twice replaces it with
    // whatever the provider returns.
    instance.mPresenter = mPresenterProvider.get();
  }
}
