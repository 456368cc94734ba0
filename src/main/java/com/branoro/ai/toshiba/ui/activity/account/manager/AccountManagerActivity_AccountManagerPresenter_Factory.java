/*
 * Dagger factory that builds the account-manager presenter with its no-argument constructor and
 * then runs the given members injector on the new instance. A call to get returns a new presenter
 * each time, and create is the static entry point that wraps the injector in a factory.
 */
package com.branoro.ai.toshiba.ui.activity.account.manager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AccountManagerActivity_AccountManagerPresenter_Factory
    implements Factory<AccountManagerActivity.AccountManagerPresenter> {
  private final MembersInjector<AccountManagerActivity.AccountManagerPresenter>
      accountManagerPresenterMembersInjector;

  public AccountManagerActivity_AccountManagerPresenter_Factory(
      MembersInjector<AccountManagerActivity.AccountManagerPresenter>
          accountManagerPresenterMembersInjector) {
    this.accountManagerPresenterMembersInjector = accountManagerPresenterMembersInjector;
  }

  @Override
  public AccountManagerActivity.AccountManagerPresenter get() {
    // The presenter is built first and then passed through the members injector, so any injected
    // fields are set before the caller receives it.
    return MembersInjectors.injectMembers(
        accountManagerPresenterMembersInjector, new AccountManagerActivity.AccountManagerPresenter());
  }

  public static Factory<AccountManagerActivity.AccountManagerPresenter> create(
      MembersInjector<AccountManagerActivity.AccountManagerPresenter>
          accountManagerPresenterMembersInjector) {
    return new AccountManagerActivity_AccountManagerPresenter_Factory(
        accountManagerPresenterMembersInjector);
  }
}
