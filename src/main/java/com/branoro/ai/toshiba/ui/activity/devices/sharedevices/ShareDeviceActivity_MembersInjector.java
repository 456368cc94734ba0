/*
 * Sets an activity's injected members from two providers. The toolbar view model provider goes to
 * the base activity's injector, and the presenter is fetched once from its provider. create is a
 * static factory that returns the same injector the constructor builds.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDeviceActivity_MembersInjector
    implements MembersInjector<ShareDeviceActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;
  private final Provider<ShareDevicePresenter> mPresenterProvider;

  public ShareDeviceActivity_MembersInjector(Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ShareDevicePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ShareDeviceActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ShareDevicePresenter> mPresenterProvider) {
    return new ShareDeviceActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ShareDeviceActivity instance) {
    // Fails fast with NullPointerException so that no provider is touched for a null activity.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Passes the provider itself, not an instance, so the base activity can create the toolbar
    // model lazily.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
  }
}
