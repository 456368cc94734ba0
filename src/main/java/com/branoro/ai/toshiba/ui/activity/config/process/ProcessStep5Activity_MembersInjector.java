/*
 * Fills the injected fields of a ProcessStep5Activity from two providers. The toolbar view model
 * goes through the base-activity injector, and the presenter is assigned directly. create and the
 * constructor only store the providers. injectMembers rejects a null instance with
 * NullPointerException before touching either provider, then sets the toolbar view model first and
 * the presenter second.
 */
package com.branoro.ai.toshiba.ui.activity.config.process;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.config.process.base.ProcessBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessStep5Activity_MembersInjector implements MembersInjector<ProcessStep5Activity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ProcessBasePresenter> mPresenterProvider;

  public ProcessStep5Activity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ProcessStep5Activity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ProcessBasePresenter> mPresenterProvider) {
    return new ProcessStep5Activity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ProcessStep5Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
   BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // get is called on each injection, so the activity receives whatever instance the provider
    // returns at that moment.
    instance.mPresenter = mPresenterProvider.get();
  }
}
