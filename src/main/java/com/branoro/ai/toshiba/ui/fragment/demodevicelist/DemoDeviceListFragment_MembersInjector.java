/*
 * Dagger members injector that fills a DemoDeviceListFragment's mPresenter and mAdapter from their
 * providers. Both fields stay null until injectMembers runs, and initViewsAndEvents dereferences
 * mAdapter.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import com.branoro.ai.toshiba.ui.adapter.DemoDeviceListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoDeviceListFragment_MembersInjector implements MembersInjector<DemoDeviceListFragment> {
    private final Provider<DemoDeviceListPresenter> mPresenterProvider;
    private final Provider<DemoDeviceListAdapter> mAdapterProvider;

    public DemoDeviceListFragment_MembersInjector(Provider<DemoDeviceListPresenter> mPresenterProvider, Provider<DemoDeviceListAdapter> mAdapterProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    public static MembersInjector<DemoDeviceListFragment> create(Provider<DemoDeviceListPresenter> mPresenterProvider, Provider<DemoDeviceListAdapter> mAdapterProvider) {
        return new DemoDeviceListFragment_MembersInjector(mPresenterProvider, mAdapterProvider);
    }

    @Override
    public void injectMembers(DemoDeviceListFragment instance) {
        // A null target is rejected before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The presenter is assigned before the adapter, and each field takes whatever its provider
        // returns on this call.
        instance.mPresenter = mPresenterProvider.get();
        instance.mAdapter = mAdapterProvider.get();
    }
}
