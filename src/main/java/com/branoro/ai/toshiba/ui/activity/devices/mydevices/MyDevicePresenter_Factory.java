/*
 * Dagger factory for the presenter: get() calls the no-argument constructor and then runs the
 * members injector on the new object, so each instance it returns already has its model field set.
 * create only wraps the injector, and nothing is built until get() is called.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MyDevicePresenter_Factory implements Factory<MyDevicePresenter> {
  private final MembersInjector<MyDevicePresenter> myDevicePresenterMembersInjector;

  public MyDevicePresenter_Factory(MembersInjector<MyDevicePresenter> myDevicePresenterMembersInjector) {
    this.myDevicePresenterMembersInjector = myDevicePresenterMembersInjector;
  }

  @Override
  public MyDevicePresenter get() {
    return MembersInjectors.injectMembers(
        myDevicePresenterMembersInjector, new MyDevicePresenter());
  }

  public static Factory<MyDevicePresenter> create(MembersInjector<MyDevicePresenter> myDevicePresenterMembersInjector) {
    return new MyDevicePresenter_Factory(myDevicePresenterMembersInjector);
  }
}
