/*
 * Dagger members injector for WelcomeActivity. It fills the toolbar view-model slot defined in
 * BaseActivity through that class's own injector helper, then sets the presenter from its
 * provider. A null instance is rejected before any field is touched.
 */
package com.branoro.ai.toshiba.ui.activity.welcome;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<WelcomePresenter> mPresenterProvider;

  public WelcomeActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WelcomePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<WelcomeActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<WelcomePresenter> mPresenterProvider) {
    return new WelcomeActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the base activity's injector so fields declared in BaseActivity are set the
    // same way for every subclass.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // Assigned after the base fields, so the presenter is in place before the activity's lifecycle
    // code calls mPresenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}
