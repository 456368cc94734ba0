/*
 * Dagger injector that fills the injected fields of a CheckWlanActivity from two providers, with
 * create wrapping those providers in a new injector. The toolbar view model is passed on as a
 * provider through the base activity's injector. The presenter is taken from its provider with
 * get() at injection time.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CheckWlanActivity_MembersInjector
    implements MembersInjector<CheckWlanActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<WPSConfigStep1Presenter> mPresenterProvider;

  public CheckWlanActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WPSConfigStep1Presenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CheckWlanActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WPSConfigStep1Presenter> mPresenterProvider) {
    return new CheckWlanActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(CheckWlanActivity instance) {
    // A null target is rejected before any field is written, so no partial injection can happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base injector receives the provider itself, while the presenter is resolved here, so
    // each injectMembers call stores whatever instance the presenter provider returns at that
    // moment.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
