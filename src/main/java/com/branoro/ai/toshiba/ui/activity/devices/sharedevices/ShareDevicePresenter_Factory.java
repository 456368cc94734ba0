/*
 * Builds ShareDevicePresenter instances for injection: each get call creates a fresh presenter
 * with its no-argument constructor, then passes it to the members injector, which fills its mModel
 * field.
 */
package com.branoro.ai.toshiba.ui.activity.devices.sharedevices;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ShareDevicePresenter_Factory implements Factory<ShareDevicePresenter> {
  private final MembersInjector<ShareDevicePresenter> shareDevicePresenterMembersInjector;

  public ShareDevicePresenter_Factory(
      MembersInjector<ShareDevicePresenter> shareDevicePresenterMembersInjector) {
    this.shareDevicePresenterMembersInjector = shareDevicePresenterMembersInjector;
  }

  @Override
  public ShareDevicePresenter get() {
    // Construction and injection happen together here, so a caller of get never receives a
    // presenter whose mModel is still unset.
    return MembersInjectors.injectMembers(
        shareDevicePresenterMembersInjector, new ShareDevicePresenter());
  }

  public static Factory<ShareDevicePresenter> create(
      MembersInjector<ShareDevicePresenter> shareDevicePresenterMembersInjector) {
    return new ShareDevicePresenter_Factory(shareDevicePresenterMembersInjector);
  }
}
