/*
 * Fills the injectable fields of a ClearDataActivity. injectMembers passes the toolbar view-model
 * provider to the base activity's injector and then sets the activity's presenter from its
 * provider. Both providers are fixed at construction, whether through the constructor or create,
 * and are reused for every activity this injector handles.
 */
package com.branoro.ai.toshiba.ui.activity.account;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.account.ClearDataActivity.ClearDataPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ClearDataActivity_MembersInjector implements MembersInjector<ClearDataActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ClearDataPresenter> mPresenterProvider;

  public ClearDataActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ClearDataPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ClearDataActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ClearDataPresenter> mPresenterProvider) {
    return new ClearDataActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ClearDataActivity instance) {
    // A null activity fails with NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // Fetched once per injection; with ClearDataActivity_ClearDataPresenter_Factory as the
    // provider, each activity would get a fresh presenter.
    instance.mPresenter = mPresenterProvider.get();
  }
}
