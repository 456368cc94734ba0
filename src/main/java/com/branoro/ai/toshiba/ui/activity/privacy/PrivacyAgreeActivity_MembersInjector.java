/*
 * Fills the injectable fields of a PrivacyAgreeActivity that already exists. The toolbar view
 * model is handled by the base activity's injector first, and then the presenter field is set from
 * its provider. The object is built once through create, and injectMembers is then called on each
 * activity instance.
 */
package com.branoro.ai.toshiba.ui.activity.privacy;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyAgreeActivity_MembersInjector implements MembersInjector<PrivacyAgreeActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<PrivacyAgreeActivity.PrivacyActivityPresenter> mPresenterProvider;

  public PrivacyAgreeActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<PrivacyAgreeActivity.PrivacyActivityPresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PrivacyAgreeActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<PrivacyAgreeActivity.PrivacyActivityPresenter> mPresenterProvider) {
    return new PrivacyAgreeActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(PrivacyAgreeActivity instance) {
    // A null instance is rejected before either provider is touched, so no presenter is built for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this class's own field, and this helper receives the
    // provider itself rather than a value taken from it.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The provider is asked again on every injectMembers call, so each injected activity gets
    // whatever that provider returns at that moment.
    instance.mPresenter = mPresenterProvider.get();
  }
}
