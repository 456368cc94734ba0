/*
 * Fills the injected mModel field of a RelinkDeviceListPresenter from a MyDeviceModel provider.
 * The factory calls injectMembers right after construction, while injectMModel sets the same field
 * on its own.
 */
package com.branoro.ai.toshiba.ui.activity.relink;

import com.branoro.ai.toshiba.ui.activity.devices.mydevices.MyDeviceModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelinkDeviceListPresenter_MembersInjector
    implements MembersInjector<RelinkDeviceListPresenter> {
  private final Provider<MyDeviceModel> mModelProvider;

  public RelinkDeviceListPresenter_MembersInjector(Provider<MyDeviceModel> mModelProvider) {
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<RelinkDeviceListPresenter> create(
      Provider<MyDeviceModel> mModelProvider) {
    return new RelinkDeviceListPresenter_MembersInjector(mModelProvider);
  }

  @Override
  public void injectMembers(RelinkDeviceListPresenter instance) {
    // A null target fails at once with a NullPointerException, so no field is left silently unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mModel = mModelProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper does not check instance for null.
   */
  public static void injectMModel(
      RelinkDeviceListPresenter instance, Provider<MyDeviceModel> mModelProvider) {
    instance.mModel = mModelProvider.get();
  }
}
