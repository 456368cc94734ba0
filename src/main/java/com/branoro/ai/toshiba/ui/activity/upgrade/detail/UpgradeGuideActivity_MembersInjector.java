/*
 * Fills the injectable fields of the upgrade guide activity: the toolbar view-model through the
 * shared base-activity helper, and the same upgrade detail presenter type used by the detail
 * screen, taken from its provider.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade.detail;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpgradeGuideActivity_MembersInjector implements MembersInjector<UpgradeGuideActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<UpgradeDetailPresenter> mPresenterProvider;

  public UpgradeGuideActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradeDetailPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<UpgradeGuideActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradeDetailPresenter> mPresenterProvider) {
    return new UpgradeGuideActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(UpgradeGuideActivity instance) {
    // A null target fails at once with a NullPointerException, before either field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The helper receives the provider, not a resolved toolbar view-model, whereas the presenter
    // is obtained immediately with get().
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
