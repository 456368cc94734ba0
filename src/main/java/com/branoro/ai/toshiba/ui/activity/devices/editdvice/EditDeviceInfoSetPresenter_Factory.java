/*
 * Supplies EditDeviceInfoSetPresenter instances for injection. Each get builds a new presenter
 * with the no-argument constructor and runs it through the stored members injector before handing
 * it out.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EditDeviceInfoSetPresenter_Factory implements Factory<EditDeviceInfoSetPresenter> {
  private final MembersInjector<EditDeviceInfoSetPresenter> editDeviceInfoSetPresenterMembersInjector;

  public EditDeviceInfoSetPresenter_Factory(
      MembersInjector<EditDeviceInfoSetPresenter> editDeviceInfoSetPresenterMembersInjector) {
    this.editDeviceInfoSetPresenterMembersInjector = editDeviceInfoSetPresenterMembersInjector;
  }

  @Override
  public EditDeviceInfoSetPresenter get() {
    // injectMembers returns the instance it was given, now injected, so that instance is the
    // result of get.
    return MembersInjectors.injectMembers(
        editDeviceInfoSetPresenterMembersInjector, new EditDeviceInfoSetPresenter());
  }

  public static Factory<EditDeviceInfoSetPresenter> create(
      MembersInjector<EditDeviceInfoSetPresenter> editDeviceInfoSetPresenterMembersInjector) {
    return new EditDeviceInfoSetPresenter_Factory(editDeviceInfoSetPresenterMembersInjector);
  }
}
