/*
 * Fills the injectable fields of a RelinkDeviceListActivity in the same order as the privacy
 * screen's injector: the toolbar view model through the base activity's injector, then mPresenter
 * from the RelinkDeviceListPresenter provider. Both providers are fixed when the object is
 * constructed and reused for every instance passed to injectMembers.
 */
package com.branoro.ai.toshiba.ui.activity.relink;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelinkDeviceListActivity_MembersInjector implements MembersInjector<RelinkDeviceListActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<RelinkDeviceListPresenter> mPresenterProvider;

  public RelinkDeviceListActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<RelinkDeviceListPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RelinkDeviceListActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<RelinkDeviceListPresenter> mPresenterProvider) {
    return new RelinkDeviceListActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(RelinkDeviceListActivity instance) {
    // The null check runs before any provider is used, so a null activity fails without creating a
    // presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The presenter provider is called once per injected activity.
    instance.mPresenter = mPresenterProvider.get();
  }
}
