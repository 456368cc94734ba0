/*
 * Builds LogoutPresenter instances. Each get() creates a new presenter and passes it through the
 * stored members injector before returning it, so callers never share an instance.
 */
package com.branoro.ai.toshiba.ui.activity.account;

import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity.LogoutPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogoffActivity_LogoutPresenter_Factory implements Factory<LogoutPresenter> {
  private final MembersInjector<LogoutPresenter> logoutPresenterMembersInjector;

  public LogoffActivity_LogoutPresenter_Factory(
      MembersInjector<LogoutPresenter> logoutPresenterMembersInjector) {
    this.logoutPresenterMembersInjector = logoutPresenterMembersInjector;
  }

  @Override
  public LogoutPresenter get() {
    // injectMembers hands back the same presenter it injected.
    return MembersInjectors.injectMembers(logoutPresenterMembersInjector, new LogoutPresenter());
  }

  // Static entry point equivalent to the constructor, taking the members injector applied to every
  // presenter this factory creates.
  public static Factory<LogoutPresenter> create(
      MembersInjector<LogoutPresenter> logoutPresenterMembersInjector) {
    return new LogoffActivity_LogoutPresenter_Factory(logoutPresenterMembersInjector);
  }
}
