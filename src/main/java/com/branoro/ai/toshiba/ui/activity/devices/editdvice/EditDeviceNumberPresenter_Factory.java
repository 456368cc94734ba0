/*
 * Supplies EditDeviceNumberPresenter for injection. create wraps a members injector, and get
 * builds a new presenter through its public no-argument constructor, then passes it through that
 * injector before returning it.
 */
package com.branoro.ai.toshiba.ui.activity.devices.editdvice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EditDeviceNumberPresenter_Factory implements Factory<EditDeviceNumberPresenter> {
  private final MembersInjector<EditDeviceNumberPresenter> editDeviceNumberPresenterMembersInjector;

  public EditDeviceNumberPresenter_Factory(MembersInjector<EditDeviceNumberPresenter> editDeviceNumberPresenterMembersInjector) {  
    this.editDeviceNumberPresenterMembersInjector = editDeviceNumberPresenterMembersInjector;
  }

  @Override
  public EditDeviceNumberPresenter get() {  
    // Each call yields a separate presenter instance; nothing is cached here.
    return MembersInjectors.injectMembers(editDeviceNumberPresenterMembersInjector, new EditDeviceNumberPresenter());
  }

  public static Factory<EditDeviceNumberPresenter> create(MembersInjector<EditDeviceNumberPresenter> editDeviceNumberPresenterMembersInjector) {  
    return new EditDeviceNumberPresenter_Factory(editDeviceNumberPresenterMembersInjector);
  }
}
