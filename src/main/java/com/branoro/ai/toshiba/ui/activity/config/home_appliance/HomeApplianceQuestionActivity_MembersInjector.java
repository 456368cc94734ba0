/*
 * Fills the injectable fields of an existing HomeApplianceQuestionActivity. create builds the
 * injector from two providers, and injectMembers passes the toolbar model provider to
 * BaseActivity_MembersInjector and assigns mPresenter from the other.
 */
package com.branoro.ai.toshiba.ui.activity.config.home_appliance;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeApplianceQuestionActivity_MembersInjector
    implements MembersInjector<HomeApplianceQuestionActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<HomeAppliancePresenter> mPresenterProvider;

  public HomeApplianceQuestionActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeAppliancePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeApplianceQuestionActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<HomeAppliancePresenter> mPresenterProvider) {
    return new HomeApplianceQuestionActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeApplianceQuestionActivity instance) {
    // A null instance fails fast here with a readable message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(
      instance, toolbarVMProvider);
    // The presenter comes from a new get call each time, so sharing across activities depends on
    // the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }
}
