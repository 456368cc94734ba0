/*
 * Fills the model field of a DeviceListContract.Presenter from a provider, either through an
 * injector instance or through the static injectModel helper.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListContract.Model;
import com.branoro.ai.toshiba.ui.fragment.devicelist.DeviceListContract.Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceListContract_Presenter_MembersInjector<M extends Model> implements MembersInjector<Presenter<M>> {
  private final Provider<M> modelProvider;

  public DeviceListContract_Presenter_MembersInjector(Provider<M> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static <M extends Model> MembersInjector<Presenter<M>> create(Provider<M> modelProvider) {
    return new DeviceListContract_Presenter_MembersInjector<M>(modelProvider);
  }

  @Override
  public void injectMembers(Presenter<M> instance) {
    // Rejects null up front, so a missing presenter fails with a clear message instead of at the
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.model = modelProvider.get();
  }

  /**
   * Does the same assignment as injectMembers but has no null check, so a null instance throws at
   * the field write.
   */
  public static <M extends Model> void injectModel(Presenter<M> instance, Provider<M> modelProvider) {
    instance.model = modelProvider.get();
  }
}
