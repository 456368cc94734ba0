/*
 * Dagger members injector for the About screen. It sets the lazy toolbar view model through the
 * base class injector and assigns the presenter from its provider. A null target raises
 * NullPointerException before any field is touched.
 */
package com.branoro.ai.toshiba.ui.activity.about;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<AboutPresenter> mPresenterProvider;

  public AboutActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<AboutPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AboutActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<AboutPresenter> mPresenterProvider) {
    return new AboutActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  /**
   * Each call takes a presenter from the provider. With AboutPresenter_Factory behind it, every
   * injected activity gets its own presenter.
   */
  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
