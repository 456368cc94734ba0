/*
 * Fills the injectable fields of a DemoMainActivity on every injectMembers call: the toolbar view
 * model through the base-activity injector, then the presenter from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.demomain;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoMainActivity_MembersInjector implements MembersInjector<DemoMainActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<DemoMainPresenter> mPresenterProvider;

  public DemoMainActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<DemoMainPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DemoMainActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<DemoMainPresenter> mPresenterProvider) {
    return new DemoMainActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(DemoMainActivity instance) {
    // A null target fails fast before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are injected first, so the subclass presenter is set last.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
