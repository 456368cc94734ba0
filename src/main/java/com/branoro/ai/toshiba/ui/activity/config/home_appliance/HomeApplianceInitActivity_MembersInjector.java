/*
 * Fills the injectable fields of an existing HomeApplianceInitActivity. create wraps a toolbar
 * model provider and a presenter provider, and injectMembers hands the first to
 * BaseActivity_MembersInjector and sets mPresenter from the second.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeApplianceInitActivity_MembersInjector
    implements MembersInjector<HomeApplianceInitActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<HomeAppliancePresenter> mPresenterProvider;

  public HomeApplianceInitActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeAppliancePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeApplianceInitActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeAppliancePresenter> mPresenterProvider) {
    return new HomeApplianceInitActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeApplianceInitActivity instance) {
    // Null is refused with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(
      instance, toolbarVMProvider);
    // A fresh get call is made for each activity injected; reuse of the presenter depends on the
    // provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}
