/*
 * Injects MainFragmentActivity from two Dagger providers. Each injectMembers call rejects a null
 * target, passes the toolbar view-model provider to the base activity's injector, and then sets
 * mPresenter from the presenter provider.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentActivity_MembersInjector implements MembersInjector<MainFragmentActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<MainPresenter> mPresenterProvider;

  public MainFragmentActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<MainPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Returns a new injector bound to the given providers.
   */
  public static MembersInjector<MainFragmentActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider, Provider<MainPresenter> mPresenterProvider) {
    return new MainFragmentActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(MainFragmentActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base members are filled before the presenter, so the activity's own field is assigned last.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
