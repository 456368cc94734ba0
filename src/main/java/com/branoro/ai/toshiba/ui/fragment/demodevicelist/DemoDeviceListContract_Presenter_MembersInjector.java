/*
 * Dagger members injector that fills a Presenter's model field from a Provider of the model type.
 */
package com.branoro.ai.toshiba.ui.fragment.demodevicelist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DemoDeviceListContract_Presenter_MembersInjector<M extends DemoDeviceListContract.Model> implements MembersInjector<DemoDeviceListContract.Presenter<M>> {
    private final Provider<M> modelProvider;

    public DemoDeviceListContract_Presenter_MembersInjector(Provider<M> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static <M extends DemoDeviceListContract.Model> MembersInjector<DemoDeviceListContract.Presenter<M>> create(Provider<M> modelProvider) {
        return new DemoDeviceListContract_Presenter_MembersInjector<M>(modelProvider);
    }

    @Override
    public void injectMembers(DemoDeviceListContract.Presenter<M> instance) {
        // A null target fails with a NullPointerException before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.model = modelProvider.get();
    }

    /**
     * Static variant that needs no injector instance; it skips the null check, so a null instance
     * fails on the field assignment instead.
     */
    public static <M extends DemoDeviceListContract.Model> void injectModel(DemoDeviceListContract.Presenter<M> instance, Provider<M> modelProvider) {
        instance.model = modelProvider.get();
    }
}
