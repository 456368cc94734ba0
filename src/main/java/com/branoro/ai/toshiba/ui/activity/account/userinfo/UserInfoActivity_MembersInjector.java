/*
 * Members injector for the profile screen, setting the lazily provided toolbar view model through
 * the shared BaseActivity helper and the UserInfoPresenter field from its provider. The two
 * providers arrive through the constructor or the static create method and are kept for each
 * injectMembers call.
 */
package com.branoro.ai.toshiba.ui.activity.account.userinfo;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoActivity_MembersInjector implements MembersInjector<UserInfoActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<UserInfoPresenter> mPresenterProvider;

  public UserInfoActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UserInfoPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UserInfoActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UserInfoPresenter> mPresenterProvider) {
    return new UserInfoActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(UserInfoActivity instance) {
    // A null activity is rejected with a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The presenter provider is asked once per injected activity; the toolbar view model stays
    // lazy until the activity first calls get on it.
    instance.mPresenter = mPresenterProvider.get();
  }
}
