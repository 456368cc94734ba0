/*
 * Dagger members injector that fills RegisterStep3Fragment's mPresenter field from a provider.
 * injectMembers throws a NullPointerException for a null fragment. It asks the provider on every
 * call, so whether fragments share one presenter depends on that provider.
 */
package com.branoro.ai.toshiba.ui.fragment.register;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterStep3Fragment_MembersInjector
    implements MembersInjector<RegisterStep3Fragment> {
  private final Provider<RegisterStep3Presenter> mPresenterProvider;

  public RegisterStep3Fragment_MembersInjector(
      Provider<RegisterStep3Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RegisterStep3Fragment> create(
      Provider<RegisterStep3Presenter> mPresenterProvider) {
    return new RegisterStep3Fragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterStep3Fragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}
