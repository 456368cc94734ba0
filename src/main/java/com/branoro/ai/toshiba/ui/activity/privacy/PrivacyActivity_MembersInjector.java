/*
 * A Dagger MembersInjector for PrivacyActivity that fills the same two fields as other screens on
 * the shared base: the lazy toolbar view model and a presenter, here the nested
 * PrivacyActivityPresenter type.
 */
package com.branoro.ai.toshiba.ui.activity.privacy;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyActivity_MembersInjector implements MembersInjector<PrivacyActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<PrivacyActivity.PrivacyActivityPresenter> mPresenterProvider;

  public PrivacyActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<PrivacyActivity.PrivacyActivityPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivacyActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<PrivacyActivity.PrivacyActivityPresenter> mPresenterProvider) {
    return new PrivacyActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivacyActivity instance) {
    // Fails fast on a null target, before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar field goes through the base injector first. The presenter is then fetched from
    // its provider and written into mPresenter.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
