/*
 * Dagger members injector for SupportActivity. injectMembers rejects a null instance and passes
 * the toolbar model provider to the base activity's injector. It then sets mPresenter to an
 * instance taken from the presenter provider.
 */
package com.branoro.ai.toshiba.ui.activity.main;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SupportActivity_MembersInjector implements MembersInjector<SupportActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<SupportPresenter> mPresenterProvider;

  public SupportActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<SupportPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SupportActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<SupportPresenter> mPresenterProvider) {
    return new SupportActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(SupportActivity instance) {
    // A null instance fails at once with a NullPointerException instead of injecting nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The presenter is taken from its provider once per injection, so each activity gets whatever
    // instance the provider returns at that moment.
    instance.mPresenter = mPresenterProvider.get();
  }
}
