/*
 * Fills the injectable fields of the upgrade detail activity. The toolbar view-model is set
 * through the shared base-activity helper, and the presenter is taken from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeDetailActivity_MembersInjector implements MembersInjector<UpgradeDetailActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<UpgradeDetailPresenter> mPresenterProvider;

  public UpgradeDetailActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradeDetailPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UpgradeDetailActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradeDetailPresenter> mPresenterProvider) {
    return new UpgradeDetailActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(UpgradeDetailActivity instance) {
    // Rejects a null target with a NullPointerException before any field is touched, so the
    // injection never half-completes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is handed to the helper rather than a value taken from it, while the
    // presenter below is resolved right away with get().
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
