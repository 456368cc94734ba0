/*
 * Fills the injectable fields of the upgrade loading activity: the toolbar view-model through the
 * shared base-activity helper, and an upgrade detail presenter from its provider, the same
 * presenter type the detail and guide screens use.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeLoadingActivity_MembersInjector implements MembersInjector<UpgradeLoadingActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<UpgradeDetailPresenter> mPresenterProvider;

  public UpgradeLoadingActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradeDetailPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UpgradeLoadingActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradeDetailPresenter> mPresenterProvider) {
    return new UpgradeLoadingActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(UpgradeLoadingActivity instance) {
    // A null target throws a NullPointerException before any assignment, so no partial injection
    // happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar provider is passed on unresolved, while the presenter is fetched right away with
    // get().
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
