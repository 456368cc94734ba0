/*
 * Dagger factory for UserInfoPresenter: each get builds a fresh presenter with its no-argument
 * constructor and runs the stored members injector on it before returning it, and create wraps an
 * injector in a new factory.
 */
package com.branoro.ai.toshiba.ui.activity.account.userinfo;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class UserInfoPresenter_Factory implements Factory<UserInfoPresenter> {
  /**
   * Supplies field injection for the presenters built by get.
   */
  private final MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector;

  public UserInfoPresenter_Factory(
      MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector) {
    this.userInfoPresenterMembersInjector = userInfoPresenterMembersInjector;
  }

  @Override
  public UserInfoPresenter get() {
    return MembersInjectors.injectMembers(
        userInfoPresenterMembersInjector, new UserInfoPresenter());
  }

  public static Factory<UserInfoPresenter> create(
      MembersInjector<UserInfoPresenter> userInfoPresenterMembersInjector) {
    return new UserInfoPresenter_Factory(userInfoPresenterMembersInjector);
  }
}
