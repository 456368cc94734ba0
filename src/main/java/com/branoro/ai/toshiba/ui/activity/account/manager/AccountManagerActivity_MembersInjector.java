/*
 * Members injector for the account-manager screen: it fills the lazily provided toolbar view model
 * through the shared BaseActivity helper and sets the presenter field from its provider. It holds
 * two providers, handed over through the constructor or the static create method.
 */
package com.branoro.ai.toshiba.ui.activity.account.manager;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountManagerActivity_MembersInjector
    implements MembersInjector<AccountManagerActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<AccountManagerActivity.AccountManagerPresenter> mPresenterProvider;

  public AccountManagerActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<AccountManagerActivity.AccountManagerPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AccountManagerActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<AccountManagerActivity.AccountManagerPresenter> mPresenterProvider) {
    return new AccountManagerActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(AccountManagerActivity instance) {
    // A null instance fails at once with a NullPointerException instead of failing later partway
    // through the field writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar view model is set up before the presenter is set.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The presenter provider is asked once per injected activity, so each activity gets whatever
    // instance that provider yields at injection time.
    instance.mPresenter = mPresenterProvider.get();
  }
}
