/*
 * Dagger members injector that sets the presenter's model field from a provider.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoDeviceListPresenter_MembersInjector
    implements MembersInjector<DemoDeviceListPresenter> {
  private final Provider<DemoDeviceListModel> modelProvider;

  public DemoDeviceListPresenter_MembersInjector(Provider<DemoDeviceListModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  public static MembersInjector<DemoDeviceListPresenter> create(
      Provider<DemoDeviceListModel> modelProvider) {
    return new DemoDeviceListPresenter_MembersInjector(modelProvider);
  }

  @Override
  public void injectMembers(DemoDeviceListPresenter instance) {
    // A null instance fails at once instead of failing later while the field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider for a model each time, so every injected presenter gets whatever instance
    // that provider returns.
    instance.model = modelProvider.get();
  }
}
