/*
 * Fills the injected fields of ShareDevicesActivity from three providers: the toolbar view-model,
 * the presenter and the shared-user adapter. All three must be set before initViewsAndEvents,
 * which uses each of them.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.adapter.SharedUserAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareDevicesActivity_MembersInjector
    implements MembersInjector<ShareDevicesActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ShareDevicePresenter> mPresenterProvider;

  private final Provider<SharedUserAdapter> sharedUserAdapterProvider;

  public ShareDevicesActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ShareDevicePresenter> mPresenterProvider,
      Provider<SharedUserAdapter> sharedUserAdapterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.sharedUserAdapterProvider = sharedUserAdapterProvider;
  }

  public static MembersInjector<ShareDevicesActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ShareDevicePresenter> mPresenterProvider,
      Provider<SharedUserAdapter> sharedUserAdapterProvider) {
    return new ShareDevicesActivity_MembersInjector(
        toolbarVMProvider, mPresenterProvider, sharedUserAdapterProvider);
  }

  @Override
  public void injectMembers(ShareDevicesActivity instance) {
    // A null activity is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar view-model goes through BaseActivity_MembersInjector.injectLazyToolbarVM, which
    // receives the provider itself rather than a value.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    instance.mPresenter = mPresenterProvider.get();
    instance.sharedUserAdapter = sharedUserAdapterProvider.get();
  }

  /**
   * Sets only the adapter field, with no null check on instance.
   */
  public static void injectSharedUserAdapter(
      ShareDevicesActivity instance, Provider<SharedUserAdapter> sharedUserAdapterProvider) {
    instance.sharedUserAdapter = sharedUserAdapterProvider.get();
  }
}
