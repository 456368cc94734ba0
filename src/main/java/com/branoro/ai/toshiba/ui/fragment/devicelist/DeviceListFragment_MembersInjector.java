/*
 * Dagger members injector that sets a DeviceListFragment's presenter and adapter fields from two
 * providers once the fragment already exists.
 */
package com.branoro.ai.toshiba.ui.fragment.devicelist;

import com.branoro.ai.toshiba.ui.adapter.DeviceListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceListFragment_MembersInjector implements MembersInjector<DeviceListFragment> {
  private final Provider<DeviceListPresenter> mPresenterProvider;

  private final Provider<DeviceListAdapter> mAdapterProvider;

  public DeviceListFragment_MembersInjector(Provider<DeviceListPresenter> mPresenterProvider,
      Provider<DeviceListAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<DeviceListFragment> create(
      Provider<DeviceListPresenter> mPresenterProvider,
      Provider<DeviceListAdapter> mAdapterProvider) {
    return new DeviceListFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(DeviceListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call draws a value from each provider; whether that is a new object or a shared one
    // depends on how the providers are bound. The presenter is assigned before the adapter.
    instance.mPresenter = mPresenterProvider.get();
    instance.mAdapter = mAdapterProvider.get();
  }
}
