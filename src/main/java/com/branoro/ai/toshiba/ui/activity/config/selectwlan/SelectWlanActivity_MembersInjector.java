/*
 * Fills the injectable fields of a SelectWlanActivity from three providers. The toolbar view model
 * goes through BaseActivity_MembersInjector, and the presenter and screen view model are assigned
 * straight from their providers. The constructor and create only store the providers, so each
 * object is fetched when injection runs, not when the injector is built.
 */
package com.branoro.ai.toshiba.ui.activity.config.selectwlan;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.bean.vm.SelectWlanVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectWlanActivity_MembersInjector implements MembersInjector<SelectWlanActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<SelectWlanPresenter> mPresenterProvider;

  private final Provider<SelectWlanVM> viewModelProvider;

  public SelectWlanActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<SelectWlanPresenter> mPresenterProvider,
      Provider<SelectWlanVM> viewModelProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SelectWlanActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<SelectWlanPresenter> mPresenterProvider,
      Provider<SelectWlanVM> viewModelProvider) {
    return new SelectWlanActivity_MembersInjector(
        toolbarVMProvider, mPresenterProvider, viewModelProvider);
  }

  /**
   * A null activity is rejected before any provider is touched. Each call then calls get once on
   * the presenter and view model providers, so the activity holds whatever those providers return
   * at that moment.
   */
  @Override
  public void injectMembers(SelectWlanActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
    instance.viewModel = viewModelProvider.get();
  }

  /**
   * Sets only the view model field, without the null check that injectMembers performs.
   */
  public static void injectViewModel(SelectWlanActivity instance,
      Provider<SelectWlanVM> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
