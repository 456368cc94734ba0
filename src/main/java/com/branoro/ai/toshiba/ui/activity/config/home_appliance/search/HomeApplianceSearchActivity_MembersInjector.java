/*
 * Fills the injectable fields of an existing HomeApplianceSearchActivity. create wraps a toolbar
 * model provider and a HomeApplianceSearchPresenter provider, and injectMembers hands the first to
 * BaseActivity_MembersInjector and sets mPresenter from the second.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance.search;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeApplianceSearchActivity_MembersInjector
    implements MembersInjector<HomeApplianceSearchActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<HomeApplianceSearchPresenter> mPresenterProvider;

  public HomeApplianceSearchActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeApplianceSearchPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeApplianceSearchActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeApplianceSearchPresenter> mPresenterProvider) {
    return new HomeApplianceSearchActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeApplianceSearchActivity instance) {
    // Null is refused with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(
      instance, toolbarVMProvider);
    // The presenter is pulled from its provider on each injection, so it must exist before
    // initViewsAndEvents calls init on it.
    instance.mPresenter = mPresenterProvider.get();
  }
}
