/*
 * Dagger members injector for RetrieveStep1Fragment. It throws NullPointerException for a null
 * fragment, otherwise sets mPresenter to a fresh value from the provider. create() is the static
 * way to build it from that provider.
 */
package com.branoro.ai.toshiba.ui.fragment.forgetpwd;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RetrieveStep1Fragment_MembersInjector
    implements MembersInjector<RetrieveStep1Fragment> {
  private final Provider<RetrieveStep1Presenter> mPresenterProvider;

  public RetrieveStep1Fragment_MembersInjector(
      Provider<RetrieveStep1Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RetrieveStep1Fragment> create(
      Provider<RetrieveStep1Presenter> mPresenterProvider) {
    return new RetrieveStep1Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RetrieveStep1Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, so mPresenter must stay non-private and reachable from this
    // package.
    instance.mPresenter = mPresenterProvider.get();
  }
}
