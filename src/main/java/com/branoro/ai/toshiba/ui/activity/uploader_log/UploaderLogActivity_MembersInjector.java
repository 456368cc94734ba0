/*
 * Fills the injectable fields of the log-upload activity: the toolbar view-model through the
 * shared base-activity helper, and the log-upload presenter from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.uploader_log;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploaderLogActivity_MembersInjector implements MembersInjector<UploaderLogActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<UploaderLogPresenter> mPresenterProvider;

  public UploaderLogActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UploaderLogPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UploaderLogActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UploaderLogPresenter> mPresenterProvider) {
    return new UploaderLogActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(UploaderLogActivity instance) {
    // A null target throws a NullPointerException before either field is set, so the activity is
    // never left half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper takes the toolbar provider itself, while the presenter is resolved immediately
    // with get().
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
