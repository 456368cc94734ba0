/*
 * Fills the injectable fields of a SettingBleActivity from two providers: the toolbar view model,
 * through the base-activity injector, and the presenter. The presenter is a
 * WPSConfigStep1Presenter, the same type the step-one screen uses. The constructor and create only
 * store the providers, and injectMembers does the work on every call.
 */
package com.branoro.ai.toshiba.ui.activity.config.wpsconfig.setting_ble;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.wpsconfig.wpsconfigstep1.WPSConfigStep1Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingBleActivity_MembersInjector implements MembersInjector<SettingBleActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<WPSConfigStep1Presenter> mPresenterProvider;

  public SettingBleActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WPSConfigStep1Presenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingBleActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WPSConfigStep1Presenter> mPresenterProvider) {
    return new SettingBleActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingBleActivity instance) {
    // A null target fails fast with NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so the toolbar view model is in place before the
    // subclass presenter field is set.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
