/*
 * Builds EditDeviceInfoShowPresenter instances for dependency injection. create wraps a members
 * injector in a factory, and each get call constructs a new presenter and passes it to that
 * injector, so its injected members are filled before it is returned.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EditDeviceInfoShowPresenter_Factory implements Factory<EditDeviceInfoShowPresenter> {
  private final MembersInjector<EditDeviceInfoShowPresenter> editDeviceInfoShowPresenterMembersInjector;

  public EditDeviceInfoShowPresenter_Factory(MembersInjector<EditDeviceInfoShowPresenter> editDeviceInfoShowPresenterMembersInjector) {  
    this.editDeviceInfoShowPresenterMembersInjector = editDeviceInfoShowPresenterMembersInjector;
  }

  @Override
  public EditDeviceInfoShowPresenter get() {  
    // A fresh presenter is made on every call, so this factory never hands out a shared instance.
    return MembersInjectors.injectMembers(editDeviceInfoShowPresenterMembersInjector, new EditDeviceInfoShowPresenter());
  }

  public static Factory<EditDeviceInfoShowPresenter> create(MembersInjector<EditDeviceInfoShowPresenter> editDeviceInfoShowPresenterMembersInjector) {  
    return new EditDeviceInfoShowPresenter_Factory(editDeviceInfoShowPresenterMembersInjector);
  }
}
