/*
 * Dagger members injector that fills in a ConfigWpsGuideActivity after it is created: it sets the
 * lazy toolbar view model through BaseActivity's injector and the presenter from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.config.guide;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigWpsGuideActivity_MembersInjector
    implements MembersInjector<ConfigWpsGuideActivity> {
  /**
   * Supplies the view model behind the base class's lazy toolbar field.
   */
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ConfigWpsGuidePresenter> mPresenterProvider;

  public ConfigWpsGuideActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ConfigWpsGuidePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfigWpsGuideActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ConfigWpsGuidePresenter> mPresenterProvider) {
    return new ConfigWpsGuideActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfigWpsGuideActivity instance) {
    // A null target fails at once with NullPointerException, before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The presenter is taken from the provider at injection time, with one get() for each
    // injectMembers call.
    instance.mPresenter = mPresenterProvider.get();
  }
}
