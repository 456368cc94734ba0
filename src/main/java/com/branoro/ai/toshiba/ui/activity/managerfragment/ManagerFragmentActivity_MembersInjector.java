/*
 * A Dagger MembersInjector that fills a ManagerFragmentActivity's injected fields from two
 * providers: the toolbar view model held by the base class and the screen's presenter.
 */
package com.branoro.ai.toshiba.ui.activity.managerfragment;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManagerFragmentActivity_MembersInjector implements MembersInjector<ManagerFragmentActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ManagerFragmentPresenter> mPresenterProvider;

  public ManagerFragmentActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ManagerFragmentPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ManagerFragmentActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ManagerFragmentPresenter> mPresenterProvider) {
    return new ManagerFragmentActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ManagerFragmentActivity instance) {
    // Rejects a null target up front, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class lazy toolbar field is set through the base injector. The presenter is then
    // taken from its provider and stored straight into the field, which is why mPresenter must
    // stay non-private.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
