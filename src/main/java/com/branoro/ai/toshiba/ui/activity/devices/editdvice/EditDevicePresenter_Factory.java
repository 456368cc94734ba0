/*
 * Supplies EditDevicePresenter instances for injection. Each call to get builds a new presenter
 * and passes it through the stored members injector, so mModel is already set when it is returned.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EditDevicePresenter_Factory implements Factory<EditDevicePresenter> {
  private final MembersInjector<EditDevicePresenter> editDevicePresenterMembersInjector;

  public EditDevicePresenter_Factory(
      MembersInjector<EditDevicePresenter> editDevicePresenterMembersInjector) {
    this.editDevicePresenterMembersInjector = editDevicePresenterMembersInjector;
  }

  @Override
  public EditDevicePresenter get() {
    // Injection runs before the presenter is returned, so callers never see one with mModel unset.
    return MembersInjectors.injectMembers(
        editDevicePresenterMembersInjector, new EditDevicePresenter());
  }

  public static Factory<EditDevicePresenter> create(
      MembersInjector<EditDevicePresenter> editDevicePresenterMembersInjector) {
    return new EditDevicePresenter_Factory(editDevicePresenterMembersInjector);
  }
}
