/*
 * Fills the injected members of an EditDeviceNumberActivity from two providers supplied at
 * creation. The toolbar view model provider goes to the base activity's lazy toolbar injection,
 * and the presenter provider supplies mPresenter. create and the constructor only store both
 * providers; injectMembers does the work.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditDeviceNumberActivity_MembersInjector implements MembersInjector<EditDeviceNumberActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;
  private final Provider<EditDeviceNumberPresenter> mPresenterProvider;

  public EditDeviceNumberActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider, Provider<EditDeviceNumberPresenter> mPresenterProvider) {  
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<EditDeviceNumberActivity> create(Provider<CommonToolbarVM> toolbarVMProvider, Provider<EditDeviceNumberPresenter> mPresenterProvider) {  
      return new EditDeviceNumberActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(EditDeviceNumberActivity instance) {  
    // A null activity is rejected with NullPointerException before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // A presenter is fetched from the provider on each injection.
    instance.mPresenter = mPresenterProvider.get();
  }

}
