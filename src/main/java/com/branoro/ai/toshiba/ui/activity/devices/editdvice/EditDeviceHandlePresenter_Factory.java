/*
 * Builds EditDeviceHandlePresenter instances for injection. Each get() creates a new presenter
 * with the no-argument constructor, then runs the stored members injector on it;
 * EditDeviceHandlePresenter_MembersInjector, for one, sets mModel. create only wraps the injector,
 * so no presenter exists until get() is called.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EditDeviceHandlePresenter_Factory implements Factory<EditDeviceHandlePresenter> {
  private final MembersInjector<EditDeviceHandlePresenter> editDeviceHandlePresenterMembersInjector;

  public EditDeviceHandlePresenter_Factory(MembersInjector<EditDeviceHandlePresenter> editDeviceHandlePresenterMembersInjector) {
    this.editDeviceHandlePresenterMembersInjector = editDeviceHandlePresenterMembersInjector;
  }

  @Override
  public EditDeviceHandlePresenter get() {
    return MembersInjectors.injectMembers(editDeviceHandlePresenterMembersInjector, new EditDeviceHandlePresenter());
  }

  public static Factory<EditDeviceHandlePresenter> create(MembersInjector<EditDeviceHandlePresenter> editDeviceHandlePresenterMembersInjector) {
    return new EditDeviceHandlePresenter_Factory(editDeviceHandlePresenterMembersInjector);
  }
}
