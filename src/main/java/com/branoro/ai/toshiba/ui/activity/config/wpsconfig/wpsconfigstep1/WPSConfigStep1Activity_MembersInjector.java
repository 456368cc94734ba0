/*
 * Fills the three injectable fields of a WPSConfigStep1Activity: first the toolbar view model
 * through the base-activity injector, then the presenter and the view model. injectMembers takes a
 * fresh value from each provider on every call. The static injectViewModel sets only the view
 * model, for callers that need just that field.
 */
package com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.bean.vm.WPSConfigStep1VM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WPSConfigStep1Activity_MembersInjector implements MembersInjector<WPSConfigStep1Activity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<WPSConfigStep1Presenter> mPresenterProvider;

  private final Provider<WPSConfigStep1VM> viewModelProvider;

  public WPSConfigStep1Activity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WPSConfigStep1Presenter> mPresenterProvider,
      Provider<WPSConfigStep1VM> viewModelProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<WPSConfigStep1Activity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WPSConfigStep1Presenter> mPresenterProvider,
      Provider<WPSConfigStep1VM> viewModelProvider) {
    return new WPSConfigStep1Activity_MembersInjector(toolbarVMProvider, mPresenterProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(WPSConfigStep1Activity instance) {
    // A null target fails fast before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, then the fields declared on the activity itself.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
    instance.viewModel = viewModelProvider.get();
  }

  /**
   * Unlike injectMembers, this method does no null check, so a null instance fails only at the
   * field write.
   */
  public static void injectViewModel(WPSConfigStep1Activity instance,
      Provider<WPSConfigStep1VM> viewModelProvider) {
    instance.viewModel = viewModelProvider.get();
  }
}
