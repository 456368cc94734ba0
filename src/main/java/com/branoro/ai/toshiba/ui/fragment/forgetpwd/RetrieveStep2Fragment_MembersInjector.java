/*
 * Dagger members injector for RetrieveStep2Fragment. It rejects a null fragment with
 * NullPointerException and otherwise sets mPresenter from the provider on each call.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrieveStep2Fragment_MembersInjector
    implements MembersInjector<RetrieveStep2Fragment> {
  private final Provider<RetrieveStep2Presenter> mPresenterProvider;

  public RetrieveStep2Fragment_MembersInjector(
      Provider<RetrieveStep2Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RetrieveStep2Fragment> create(
      Provider<RetrieveStep2Presenter> mPresenterProvider) {
    return new RetrieveStep2Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RetrieveStep2Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A direct field write, so mPresenter must remain non-private and visible in this package.
    instance.mPresenter = mPresenterProvider.get();
  }
}
