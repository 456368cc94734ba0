/*
 * Fills the injectable fields of an existing HomeApplianceActivity. create wraps the two
 * providers, and injectMembers passes the toolbar model provider to BaseActivity_MembersInjector
 * and assigns mPresenter from the presenter provider.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeApplianceActivity_MembersInjector
    implements MembersInjector<HomeApplianceActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<HomeAppliancePresenter> mPresenterProvider;

  public HomeApplianceActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeAppliancePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeApplianceActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeAppliancePresenter> mPresenterProvider) {
    return new HomeApplianceActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeApplianceActivity instance) {
    // Null is rejected up front with a clear message, before either field assignment can fail.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(
      instance, toolbarVMProvider);
    // The provider is asked on every injection, so whether activities share a presenter depends on
    // that provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}
