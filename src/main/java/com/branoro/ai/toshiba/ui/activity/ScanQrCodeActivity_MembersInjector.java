/*
 * Dagger members injector for the scan screen. It fills in the toolbar view model, which is taken
 * lazily through the base class injector, and the presenter, which is taken from its provider. The
 * activity component calls it when the activity runs its inject call.
 */
package com.branoro.ai.toshiba.ui.activity;

import com.branoro.ai.toshiba.base.BaseActivity_MembersInjector;
import com.branoro.ai.toshiba.bean.vm.CommonToolbarVM;
import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity.ScanQrCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanQrCodeActivity_MembersInjector implements MembersInjector<ScanQrCodeActivity> {
  private final Provider<CommonToolbarVM> toolbarVMProvider;

  private final Provider<ScanQrCodePresenter> mPresenterProvider;

  /**
   * The providers are stored and are only used later, inside injectMembers.
   */
  public ScanQrCodeActivity_MembersInjector(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ScanQrCodePresenter> mPresenterProvider) {
    this.toolbarVMProvider = toolbarVMProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ScanQrCodeActivity> create(
      Provider<CommonToolbarVM> toolbarVMProvider,
      Provider<ScanQrCodePresenter> mPresenterProvider) {
    return new ScanQrCodeActivity_MembersInjector(toolbarVMProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(ScanQrCodeActivity instance) {
    // A null target fails fast with NullPointerException instead of failing partway through
    // injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The toolbar view model is passed as a provider, so the base class injector can wrap it for
    // lazy creation.
    BaseActivity_MembersInjector.injectLazyToolbarVM(instance, toolbarVMProvider);
    // The presenter field is assigned directly, so it must stay visible to this package. Each
    // injection calls provider get once.
    instance.mPresenter = mPresenterProvider.get();
  }
}
