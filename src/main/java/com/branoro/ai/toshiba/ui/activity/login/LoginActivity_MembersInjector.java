/*
 * Fills the two injectable fields of a LoginActivity. The toolbar view model goes through the base
 * activity's helper, and the presenter comes from its provider, fetched once per injectMembers
 * call; create builds the injector the component uses.
 */
package com.branoro.ai.toshiba.ui.activity.login;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<LoginPresenter> mPresenterProvider;

  public LoginActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider, Provider<LoginPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider, Provider<LoginPresenter> mPresenterProvider) {
    return new LoginActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // A null target fails at once with a NullPointerException, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
