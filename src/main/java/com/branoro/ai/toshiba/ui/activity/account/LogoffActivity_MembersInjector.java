/*
 * Fills the injectable fields of a LogoffActivity. Each injection hands the toolbar view-model
 * provider to the base activity's injector and then assigns a presenter fetched from its provider.
 * The two providers are captured once and reused for every activity injected.
 */
package com.branoro.ai.toshiba.ui.activity.account;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.account.LogoffActivity.LogoutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LogoffActivity_MembersInjector implements MembersInjector<LogoffActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<LogoutPresenter> mPresenterProvider;

  public LogoffActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<LogoutPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LogoffActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<LogoutPresenter> mPresenterProvider) {
    return new LogoffActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(LogoffActivity instance) {
    // Null targets are rejected before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // get() runs once per injection, so a provider that creates objects, such as
    // LogoffActivity_LogoutPresenter_Factory, gives each activity its own presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}
