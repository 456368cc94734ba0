/*
 * Fills a SettingsActivity's injected members: first the lazy toolbar view model through the base
 * activity's helper, then the presenter from its provider. The constructor and create take the
 * toolbar provider first and the presenter provider second. injectMembers rejects a null activity.
 */
package com.branoro.ai.toshiba.ui.activity.settings;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector
    implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsPresenter> mPresenterProvider;

  private final Provider<CommonToolbarVM> toolbarVMProvider;

  public SettingsActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider, Provider<SettingsPresenter> mPresenterProvider) {

    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider, Provider<SettingsPresenter> mPresenterProvider) {
    return new SettingsActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is set first, then the presenter is taken eagerly from its provider at
    // injection time.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
