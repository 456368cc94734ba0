/*
 * Injects UpgradeActivity's members in order: the lazy toolbar view model through the base
 * activity's helper, then the presenter taken at once from its provider, then the adapter wrapped
 * as a Lazy so it is not built until first used. injectUpgradeAdapter sets only the adapter field
 * and skips the null check that injectMembers makes.
 */
package com.branoro.ai.toshiba.ui.activity.upgrade;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.adapter.UpgradeAdapter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class UpgradeActivity_MembersInjector
    implements MembersInjector<UpgradeActivity> {
  private final Provider<UpgradePresenter> mPresenterProvider;

  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<UpgradeAdapter> upgradeAdapterProvider;

  public UpgradeActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradePresenter> mPresenterProvider,
      Provider<UpgradeAdapter> upgradeAdapterProvider) {

    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.upgradeAdapterProvider = upgradeAdapterProvider;
  }

  public static MembersInjector<UpgradeActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<UpgradePresenter> mPresenterProvider,
      Provider<UpgradeAdapter> upgradeAdapterProvider) {
    return new UpgradeActivity_MembersInjector(
        toolbarVMProvider, mPresenterProvider, upgradeAdapterProvider);
  }

  @Override
  public void injectMembers(UpgradeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
    // DoubleCheck.lazy builds the adapter on the first get() and returns that same instance after
    // that, with locking so that concurrent first calls still create only one.
    instance.upgradeAdapter = DoubleCheck.lazy(upgradeAdapterProvider);
  }

  public static void injectUpgradeAdapter(
      UpgradeActivity instance, Provider<UpgradeAdapter> upgradeAdapterProvider) {
    instance.upgradeAdapter = DoubleCheck.lazy(upgradeAdapterProvider);
  }
}
