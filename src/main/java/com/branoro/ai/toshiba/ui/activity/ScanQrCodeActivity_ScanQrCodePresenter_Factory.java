/*
 * Dagger factory for the scan screen presenter. Each get call creates a new presenter and runs the
 * members injector over it before returning it, so no instance is shared between calls.
 */
package com.branoro.ai.toshiba.ui.activity;

import com.branoro.ai.toshiba.ui.activity.ScanQrCodeActivity.ScanQrCodePresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ScanQrCodeActivity_ScanQrCodePresenter_Factory implements Factory<ScanQrCodePresenter> {
  private final MembersInjector<ScanQrCodePresenter>
      scanQrCodePresenterMembersInjector;

  public ScanQrCodeActivity_ScanQrCodePresenter_Factory(
      MembersInjector<ScanQrCodePresenter>
          scanQrCodePresenterMembersInjector) {
    this.scanQrCodePresenterMembersInjector = scanQrCodePresenterMembersInjector;
  }

  @Override
  public ScanQrCodePresenter get() {
    // injectMembers runs the members injector on the new presenter and returns that same
    // presenter.
    return MembersInjectors.injectMembers(
        scanQrCodePresenterMembersInjector, new ScanQrCodePresenter());
  }

  /**
   * Static entry point the component uses to build the factory from the presenter's members
   * injector.
   */
  public static Factory<ScanQrCodePresenter> create(
      MembersInjector<ScanQrCodePresenter>
          scanQrCodePresenterMembersInjector) {
    return new ScanQrCodeActivity_ScanQrCodePresenter_Factory(
        scanQrCodePresenterMembersInjector);
  }
}
