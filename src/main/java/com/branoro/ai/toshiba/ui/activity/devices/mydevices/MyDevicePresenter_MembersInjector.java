/*
 * Fills the presenter's model field from a provider after construction. injectMembers throws
 * NullPointerException for a null instance before it touches the provider, while the static
 * injectMModel assigns the same field without that check. Each call asks the provider again, so
 * whether presenters share one model depends on the provider's scope.
 */
package com.branoro.ai.toshiba.ui.activity.devices.mydevices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDevicePresenter_MembersInjector implements MembersInjector<MyDevicePresenter> {
  private final Provider<MyDeviceModel> mModelProvider;

  public MyDevicePresenter_MembersInjector(Provider<MyDeviceModel> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<MyDevicePresenter> create(Provider<MyDeviceModel> mModelProvider) {
      return new MyDevicePresenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(MyDevicePresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mModel = mModelProvider.get();
  }

  public static void injectMModel(MyDevicePresenter instance, Provider<MyDeviceModel> mModelProvider) {
    instance.mModel = mModelProvider.get();
  }
}
