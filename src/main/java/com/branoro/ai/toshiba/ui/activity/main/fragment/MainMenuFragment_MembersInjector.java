/*
 * Supplies a MainMenuFragment's presenter. The provider passed to create or to the constructor is
 * kept, and each injectMembers call sets the fragment's mPresenter from a new provider lookup.
 */
package com.branoro.ai.toshiba.ui.activity.main.fragment;

import com.branoro.ai.toshiba.ui.fragment.devicetype.DeviceTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainMenuFragment_MembersInjector implements MembersInjector<MainMenuFragment> {
  private final Provider<DeviceTypePresenter> mPresenterProvider;

  public MainMenuFragment_MembersInjector(Provider<DeviceTypePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MainMenuFragment> create(
      Provider<DeviceTypePresenter> mPresenterProvider) {
    return new MainMenuFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MainMenuFragment instance) {
    // A null fragment fails at once with a NullPointerException, before any field write is
    // attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }
}
